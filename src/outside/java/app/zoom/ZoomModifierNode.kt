/*
 * A Compose modifier node that both measures its content and routes pointer input to the zoom
 * gesture code. Measuring places the child unchanged at the origin and copies the measured size
 * into zoomState before calling update. Pointer events and cancellation are passed to a delegated
 * SuspendingPointerInputModifierNode, whose block runs collectGestures with this node.
 */
package app.zoom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

internal class ZoomModifierNode(
    var zoomState: ZoomState,
    var zoomEnabled: Boolean,
    var panEnabled: Boolean,
    var alignment: ZoomAlignment,
    var onGesture: (Offset) -> Unit,
    var onTransform: suspend (Offset) -> Unit,
    var onDoubleTap: (Offset) -> Unit,
) : DelegatingNode(), LayoutModifierNode, PointerInputModifierNode {

    /**
     * Latest measured size; it is written on each measure and starts as Size.Zero.
     */
    private var lastSize: Size = Size.Zero

    /**
     * Delegating attaches this node to the outer node's lifecycle; its block is the gesture
     * coroutine.
     */
    private val pointerInputNode = delegate(
        SuspendingPointerInputModifierNode { collectGestures(this@ZoomModifierNode) },
    )

    override fun onCancelPointerInput() {
        pointerInputNode.onCancelPointerInput()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Example: a 300 by 200 placeable gives Size(300f, 200f).
        lastSize = IntSize(placeable.measuredWidth, placeable.measuredHeight).toSize()
        zoomState.size = lastSize
        zoomState.update()

        // The layout takes the child's own size and places it at (0, 0); zoom and offset are not
        // applied in this step.
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }
}
