/*
 * Drives an endless refresh loop by starting one ProgressAnimationJob per step in the given scope.
 * All steps share one animatable, item index and rotation, so a new step starts only after the
 * previous step has been awaited.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class RefreshLaunchCoroutine(
    val animatable: Animatable<Float, AnimationVector1D>,
    val items: List<Any>,
    val state: MutableIntState,
    val rotation: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The spring has damping ratio 0.6, stiffness 200 and visibility threshold 0.1.
        val spec = SpringSpec(0.6f, 200.0f, 0.1f)
        // Starts a step, lets it run for 650 ms, then waits for it to end before the next one.
        do {
            val deferred = scope.async(block = ProgressAnimationJob(animatable, spec, items, state, rotation))
            delay(650L)
            // The loop ends only when the scope is cancelled; await rethrows any failure of the
            // step and so ends the loop as well.
            deferred.await()
        } while (true)
    }
}
