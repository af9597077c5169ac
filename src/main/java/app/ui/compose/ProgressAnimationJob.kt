/*
 * Runs one step of a cycling progress animation as a coroutine block: it springs the shared
 * animatable to 1 and, on a normal finish, advances the shared item index, resets the animatable
 * to 0 and turns the shared rotation.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class ProgressAnimationJob(
    val animatable: Animatable<Float, AnimationVector1D>,
    val options: SpringSpec<Float>,
    val items: List<Any>,
    val state: MutableIntState,
    val rotation: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val progress = animatable.animateTo(1.0f, options)
        // Only a fully finished step moves on to the next item and turns a quarter.
        if (progress.endReason == AnimationEndReason.Finished) {
            // items must not be empty; with 3 items the index moves 0, 1, 2 and then wraps back to
            // 0.
            state.intValue = (state.intValue + 1) % items.size
            animatable.snapTo(0.0f)
            // The rotation stays in the range 0 up to 360, so 270 plus 90 gives 0 rather than 360.
            rotation.floatValue = (rotation.floatValue + 90.0f) % 360.0f
        }
    }
}
