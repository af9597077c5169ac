package app.ui

import android.content.Context

/**
 * Holds ContentPanel's arguments. The incoming changed value is ignored, and changedFlags is
 * passed on with bit 0 set, so 6 becomes 7.
 */
class ContentPanelLambda(
    private val label: String,
    private val paramA: Int,
    private val paramB: Int,
    private val context: Context,
    private val stateA: h0.i,
    private val stateB: h0.i,
    private val stateC: h0.i,
    private val stateD: h0.i,
    private val stateE: h0.i,
    private val stateF: h0.i,
    private val changedFlags: Int,
    private val mode: Int
) : Function2<Z.k_2, Int, Unit> {
    override fun invoke(composer: Z.k_2, changed: Int) {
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
            stateF,
            composer,
            Z.L0_2.a(changedFlags or 1)
        )
    }
}
