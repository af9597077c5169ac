package app.zoom

import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset

// Zoomed out below 1x: animate back to full scale; otherwise settle the offset.
internal suspend fun ZoomModifierNode.resetZoom() {
        val state = zoomState
        // Scales below 1x spring back to exactly 1x around Offset.Zero.
        if (state.scale < 1f) {
            state.changeScale(1f, Offset.Zero, spring())
        } else {
            state.settleOffset()
        }
}
