/*
 * Captures a fixed set of ContentPanel arguments as a composable function value, so the panel can
 * be passed around and drawn later with exactly the values given at construction.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Holds ContentPanel's arguments. The compiled form takes the composer and changed flags;
 * changedFlags is no longer read.
 */
class ContentPanelLambda(
    private val label: String,
    private val paramA: Int,
    private val paramB: Int,
    private val context: Context,
    private val stateA: ComposableLambda,
    private val stateB: ComposableLambda,
    private val stateC: ComposableLambda,
    private val stateD: ComposableLambda,
    private val stateE: ComposableLambda,
    private val stateF: ComposableLambda,
    private val changedFlags: Int,
    private val mode: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Argument order must follow ContentPanel's parameters: paramA and paramB are both Int,
        // and stateA to stateF all share one type, so a swap would still compile.
        ContentPanel(
            label,
            paramA,
            paramB,
            context,
            stateA,
            stateB,
            stateC,
            stateD,
            stateE,
            stateF
        )
    }
}
