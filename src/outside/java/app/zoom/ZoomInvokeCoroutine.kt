/*
 * Calls the node's suspending onTransform callback with the given offset.
 */
package app.zoom

import androidx.compose.ui.geometry.Offset

internal suspend fun ZoomModifierNode.invokeTransform(change: Offset) {
                onTransform(change)
}
