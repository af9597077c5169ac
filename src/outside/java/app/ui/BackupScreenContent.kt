/*
 * Draws the backup screen body inside innerPadding, picking one branch in a fixed order:
 * isBackupRunning shows BackupRunningContent, else a true preparingState shows a progress element
 * and the preparing_for_backup text, else a true loadingState shows BackupItemList, else an
 * optional BackupAuditCard above BackupSettingsPanel. Each node is set up by the same run of
 * calls: read P and m(), build the materialized modifier, call U, then l(nodeFactory) or e0(),
 * pass each L0.i setter and its value to M1_2.a, emit the children, and call p(true). State
 * holders are read at each invoke.
 */
package app.ui

import V.o1_2
import V.s1_2
import V.t1_2
import Z.M1_2
import Z.q1_2
import Z.r1_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.entity.PhotoBackupAuditEntity
import app.sync.ui.BackupContentViewModel
import app.sync.ui.BackupStateViewModel
import mt.io.syncforicloud.R

/**
 * onFirstAction, onSecondAction, onThirdAction, contentState, stateHolder and sizeState2 reach
 * only BackupSettingsPanel, typeState and titleState reach only BackupItemList, and modifier
 * reaches only BackupRunningContent; sizeState and itemsState feed both the list and the panel.
 */
class BackupScreenContent(
    private val isBackupRunning: Boolean,
    private val modifier: G2.q_2,
    private val preparingState: Z.p0_2<Boolean>,
    private val loadingState: Z.p0_2<Boolean>,
    private val itemsState: Z.p0_2<List<Any>>,
    private val titleState: Z.p0_2<String>,
    private val typeState: Z.n0_2,
    private val sizeState: Z.m0_2,
    private val onFirstAction: BackupToggleAction,
    private val onSecondAction: BackupToggleAction,
    private val onThirdAction: BackupToggleAction,
    private val contentState: BackupContentViewModel,
    private val stateHolder: BackupStateViewModel,
    private val detailState: Z.p0_2<PhotoBackupAuditEntity?>,
    private val sizeState2: Z.m0_2
) : Function3<D.P_2, Z.k_2, Int, Unit> {
    override fun invoke(innerPadding: D.P_2, composer: Z.k_2, changed: Int) {
        val composerImpl = composer as Z.l_2
        var dirty = changed
        // When the caller leaves the bits under mask 0xe clear, they are filled from
        // composerImpl.f(innerPadding): 4 if it returns true, else 2.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composerImpl.f(innerPadding)) 4 else 2)
        }
        // Skip when the padding is unchanged and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composerImpl.x()) {
            // Worked example: changed 16 with f returning false gives dirty 18, and 18 and 0x5b is
            // 18, so L() is called and nothing is drawn when x() is true; changed 0 gives dirty 2
            // or 4, never 18, so the body runs.
            composerImpl.L()
        } else {
            val centerHorizontally = m0.b_2.u
            // baseModifier is the start of every modifier below, including the text and the audit
            // box, which do not add innerPadding.
            val baseModifier = m0.l_2.b
            // A running backup takes precedence, and preparingState and loadingState are not read
            // in this branch.
            if (isBackupRunning) {
                composerImpl.Q(1768011634)
                val columnModifier = D0.c_2.f0(
                    androidx.compose.foundation.layout.a_2.f(baseModifier, innerPadding),
                    D0.c_2.Y(composerImpl)
                )
                val measurePolicy = D.v_2.a(D.k_2.c, centerHorizontally, composerImpl, 0)
                val keyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = m0.a_2.d(composerImpl, columnModifier)
                val nodeFactory = L0.i.b
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                // measurePolicy and localMap are applied before the key-hash check and the
                // materialized modifier after it; all five node setups keep this order.
                M1_2.a(L0.i.e, composerImpl, measurePolicy)
                M1_2.a(L0.i.d, composerImpl, localMap)
                val setKeyHash = L0.i.f
                // nodes.A_2.h runs when O is true or when G() differs from the keyHash captured
                // before U().
                if (composerImpl.O || composerImpl.G() != keyHash) {
                    nodes.A_2.h(keyHash, composerImpl, keyHash, setKeyHash)
                }
                M1_2.a(L0.i.c, composerImpl, materialized)
                BackupRunningContent(modifier, composerImpl, 0)
                // p(true) pairs with the U() above and p(false) with Q(1768011634) at the start of
                // the branch.
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                // This Q pairs with the final p(false) of the else branch, which runs after
                // whichever of the three inner branches is taken.
                composerImpl.Q(1768329756)
                // preparingState wins over loadingState, which is not read while preparingState is
                // true.
                if (preparingState.value) {
                    composerImpl.Q(1768321603)
                    val columnModifier = D0.c_2.f0(
                        androidx.compose.foundation.layout.a_2.f(baseModifier, innerPadding),
                        D0.c_2.Y(composerImpl)
                    )
                    val measurePolicy = D.v_2.a(D.k_2.c, centerHorizontally, composerImpl, 0)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = m0.a_2.d(composerImpl, columnModifier)
                    val nodeFactory = L0.i.b
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.e0()
                    }
                    M1_2.a(L0.i.e, composerImpl, measurePolicy)
                    M1_2.a(L0.i.d, composerImpl, localMap)
                    val setKeyHash = L0.i.f
                    if (composerImpl.O || composerImpl.G() != keyHash) {
                        nodes.A_2.h(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    M1_2.a(L0.i.c, composerImpl, materialized)
                    val progressAlignment = m0.b_2.v
                    V.v_2.f(
                        androidx.compose.foundation.layout.c_2.g(HorizontalAlignElement(progressAlignment), 50f),
                        0L,
                        null,
                        composerImpl,
                        0
                    )
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                    val padding = 16f
                    // The text spans the full width (fraction 1.0f) with 16f as the first three
                    // padding values and 8f as the last.
                    val textModifier = androidx.compose.foundation.layout.a_2.j(fullWidth, padding, padding, padding, 8f)
                    // The value composerImpl.k returns for t1_2.a must be an s1_2, or this cast
                    // throws ClassCastException.
                    val textStyle = (composerImpl.k(t1_2.a) as s1_2).v
                    o1_2.b(
                        G2.x_2.L(composerImpl, R.string.preparing_for_backup), textModifier, 0L, 0L, null, null, null,
                        0L, null, f1.i(3), 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65020
                    )
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    val isLoading = loadingState.value
                    if (isLoading) {
                        composerImpl.Q(1769167748)
                        // Unlike the running, preparing and settings branches, this modifier is
                        // only the padded baseModifier and is not passed through D0.c_2.f0 with
                        // D0.c_2.Y(composerImpl).
                        val columnModifier = androidx.compose.foundation.layout.a_2.f(baseModifier, innerPadding)
                        val measurePolicy = D.v_2.a(D.k_2.c, centerHorizontally, composerImpl, 0)
                        val keyHash = composerImpl.P
                        val localMap = composerImpl.m()
                        val materialized = m0.a_2.d(composerImpl, columnModifier)
                        val nodeFactory = L0.i.b
                        composerImpl.U()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.e0()
                        }
                        M1_2.a(L0.i.e, composerImpl, measurePolicy)
                        M1_2.a(L0.i.d, composerImpl, localMap)
                        val setKeyHash = L0.i.f
                        if (composerImpl.O || composerImpl.G() != keyHash) {
                            nodes.A_2.h(keyHash, composerImpl, keyHash, setKeyHash)
                        }
                        M1_2.a(L0.i.c, composerImpl, materialized)
                        // typeState must be an r1_2 and sizeState a q1_2, or these casts throw;
                        // all four values are read fresh at this call.
                        BackupItemList(
                            itemsState.value,
                            titleState.value,
                            (typeState as r1_2).i(),
                            (sizeState as q1_2).i(),
                            composerImpl,
                            8
                        )
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Q(1769603732)
                        val columnModifier = D0.c_2.f0(
                            androidx.compose.foundation.layout.a_2.f(baseModifier, innerPadding),
                            D0.c_2.Y(composerImpl)
                        )
                        val measurePolicy = D.v_2.a(D.k_2.c, centerHorizontally, composerImpl, 0)
                        val keyHash = composerImpl.P
                        val localMap = composerImpl.m()
                        val materialized = m0.a_2.d(composerImpl, columnModifier)
                        val nodeFactory = L0.i.b
                        composerImpl.U()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.e0()
                        }
                        val setMeasurePolicy = L0.i.e
                        M1_2.a(setMeasurePolicy, composerImpl, measurePolicy)
                        val setLocalMap = L0.i.d
                        M1_2.a(setLocalMap, composerImpl, localMap)
                        val setKeyHash = L0.i.f
                        if (composerImpl.O || composerImpl.G() != keyHash) {
                            nodes.A_2.h(keyHash, composerImpl, keyHash, setKeyHash)
                        }
                        val setModifier = L0.i.c
                        M1_2.a(setModifier, composerImpl, materialized)
                        // This Q pairs with the p(false) after the if, so it is balanced whether
                        // or not the audit box is emitted.
                        composerImpl.Q(2011942967)
                        // The audit card is only shown once an audit entry is available.
                        if (detailState.value != null) {
                            val horizontalPadding = 16f
                            val boxModifier = androidx.compose.foundation.layout.a_2.k(
                                baseModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10
                            )
                            // boxPolicy comes from D.r_2.e with m0.b_2.c and false instead of
                            // D.v_2.a; the box node otherwise shares the outer node's factory and
                            // setters.
                            val boxPolicy = D.r_2.e(m0.b_2.c, false)
                            val boxKeyHash = composerImpl.P
                            val boxLocalMap = composerImpl.m()
                            val boxMaterialized = m0.a_2.d(composerImpl, boxModifier)
                            composerImpl.U()
                            if (composerImpl.O) {
                                composerImpl.l(nodeFactory)
                            } else {
                                composerImpl.e0()
                            }
                            M1_2.a(setMeasurePolicy, composerImpl, boxPolicy)
                            M1_2.a(setLocalMap, composerImpl, boxLocalMap)
                            if (composerImpl.O || composerImpl.G() != boxKeyHash) {
                                nodes.A_2.h(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                            }
                            M1_2.a(setModifier, composerImpl, boxMaterialized)
                            val audit = detailState.value!!
                            BackupAuditCard(audit, composerImpl, 8)
                            composerImpl.p(true)
                        }
                        composerImpl.p(false)
                        // sizeState2 is passed ahead of sizeState in the panel's argument list.
                        val secondSize = (sizeState2 as q1_2).i()
                        val firstSize = (sizeState as q1_2).i()
                        val items = itemsState.value
                        BackupSettingsPanel(
                            onFirstAction,
                            onSecondAction,
                            onThirdAction,
                            contentState,
                            stateHolder,
                            secondSize,
                            firstSize,
                            items,
                            composerImpl,
                            16777216
                        )
                        // p(true) pairs with this branch's U() and p(false) with its
                        // Q(1769603732).
                        composerImpl.p(true)
                        composerImpl.p(false)
                    }
                }
                // Pairs with the Q(1768329756) from when isBackupRunning was false.
                composerImpl.p(false)
            }
        }
    }
}
