/*
 * Delegates straight to awaitGestureEnd and returns its result unchanged.
 */
package app.zoom

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.frameLoop() = awaitGestureEnd()
