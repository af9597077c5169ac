/*
 * Runs the zoom node's gesture handling for each gesture in its pointer-input scope, turning the
 * node's callbacks and ZoomState calls into lambdas for runGesture.
 */
package app.zoom

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.collectGestures(node: ZoomModifierNode) {
            // These are read once when collectGestures starts, so later reassignments on the node
            // are not seen by this call.
            val onGesture = node.onGesture
            val onDoubleTap = node.onDoubleTap
            val panEnabled = node.panEnabled
            val onEnd: () -> Unit = { node.zoomState.endGesture() }
            val onChange: (Offset, Offset, Float) -> Unit = { centroid, pan, zoom ->
                node.zoomState.applyGesture(centroid, pan, zoom)
            }
            val onStart: () -> Unit = { node.zoomState.startGesture() }
            // Once the gesture is over, zoom back in or settle the offset
            val onDone: () -> Unit = { node.coroutineScope.launch { node.resetZoom() } }
            // onTransform is suspending, so it is launched in the node's coroutineScope.
            val onCancel: (Offset) -> Unit = { position ->
                node.coroutineScope.launch { node.invokeTransform(position) }
            }
            awaitEachGesture {
                // Arguments are positional: onGesture fills localOnUpdate, onDoubleTap fills
                // localOnFinish and panEnabled fills localAnimated.
                runGesture(onStart, onEnd, onChange, onGesture, onCancel, onDoubleTap, panEnabled, onDone)
            }
}
