/*
 * Emits one of two layouts through the composer passed to invoke, and returns F3.C_2.a either way.
 * The public constructors fix the variant through their parameter types, and the five fields are
 * then reinterpreted per variant. Both branches follow the same pattern: a skip check on the
 * changed flags, then nested containers. Each container is opened with U() and closed by a
 * matching p(true), and each Q(key) is closed by a p(false).
 */
package app.ui

import V.j1_2
import V.o1_2
import V.s1_2
import V.t1_2
import Z.M1_2
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Card content. Variant 0 is a text input with two buttons, variant 1 is an item row with
 * thumbnail, progress, name, date and extra info.
 */
class ItemCardContent private constructor(
    val variant: Int,
    val title: String?,
    val subtitle: String,
    val value: Any?,
    val action: Any?,
    val callback: Any?
) : U3.f_2 {

    /**
     * Selects variant 1. Here title is the optional thumbnail, value the nullable progress,
     * subtitle the name, action an epoch-millisecond string and callback the info text. The
     * parameter order differs from the primary constructor: value comes second.
     */
    constructor(title: String?, value: Double?, subtitle: String, action: String?, callback: String?) :
        this(1, title, subtitle, value, action, callback)

    /**
     * Selects variant 0. Here value is the text state, action is wrapped in DialogDismissAction,
     * and callback is wrapped together with the text state into the submit handler.
     */
    constructor(title: String?, subtitle: String, value: Z.p0_2?, action: U3.a_2?, callback: U3.c_2?) :
        this(0, title, subtitle, value, action, callback)

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Z.k_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x51) == 16 && (composer as Z.l_2).x()) {
                    composer.L()
                } else {
                    val modifier = m0.l_2.b
                    val columnModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val arrangement = D.k_2.e
                    val columnPolicy = D.v_2.a(arrangement, m0.b_2.v, composer, 54)
                    val impl = composer as Z.l_2
                    val columnKeyHash = impl.P
                    val columnLocals = impl.m()
                    val columnMaterialized = m0.a_2.d(composer, columnModifier)
                    val nodeFactory = L0.i.b
                    // Opens the column. After U(), l(nodeFactory) runs when impl.O is true and
                    // e0() runs otherwise. The M1_2.a calls then pass the measure policy, locals
                    // and materialized modifier. The key-hash setter runs only when O is true or
                    // G() returns something other than columnKeyHash. Every container in this file
                    // repeats this exact order.
                    impl.U()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.e0()
                    }
                    val setMeasurePolicy = L0.i.e
                    M1_2.a(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = L0.i.d
                    M1_2.a(setLocals, composer, columnLocals)
                    val setKeyHash = L0.i.f
                    if (impl.O || impl.G() != columnKeyHash) {
                        nodes.A_2.h(columnKeyHash, impl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = L0.i.c
                    M1_2.a(setModifier, composer, columnMaterialized)
                    val titleModifier = androidx.compose.foundation.layout.a_2.g(modifier, 16f)
                    val localTypography = t1_2.a
                    val titleStyle = (impl.k(localTypography) as s1_2).h
                    // The title goes through title!!, so variant 0 throws a NullPointerException
                    // if it was built with a null title.
                    o1_2.b(title!!, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 48, 0, 65532)
                    val subtitleStyle = (impl.k(localTypography) as s1_2).l
                    o1_2.b(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65534)
                    val textState = value as Z.p0_2
                    val text = textState.value as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 0.7f)
                    // This Q call is closed by the p(false) a few lines below. The three such
                    // pairs in this branch must stay balanced when code is moved.
                    impl.Q(-1241175668)
                    // A StateValueSetter over textState is built only when G() returns the empty
                    // sentinel. Any other returned value is cast and used as it is, which works
                    // because the setter holds the state object itself rather than the current
                    // text.
                    var onValueChange = impl.G()
                    val empty = Z.k_2.a_2.a
                    if (onValueChange === empty) {
                        onValueChange = StateValueSetter(textState, 0)
                        impl.b0(onValueChange)
                    }
                    val onValueChangeFn = onValueChange as U3.c_2
                    impl.p(false)
                    val label = ItemCardLambdas.inputLabel
                    j1_2.a(text, onValueChangeFn, fieldModifier, false, false, null, label, null, null, null, null,
                        null, null, false, null, null, null, true, 1, 0, null, null, null, composer, 1573296,
                        113246208, 0)
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val rowPolicy = D.W_2.a(arrangement, m0.b_2.s, composer, 6)
                    val rowKeyHash = impl.P
                    val rowLocals = impl.m()
                    val rowMaterialized = m0.a_2.d(composer, rowModifier)
                    impl.U()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.e0()
                    }
                    M1_2.a(setMeasurePolicy, composer, rowPolicy)
                    M1_2.a(setLocals, composer, rowLocals)
                    if (impl.O || impl.G() != rowKeyHash) {
                        nodes.A_2.h(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    M1_2.a(setModifier, composer, rowMaterialized)
                    impl.Q(-2097288078)
                    val onAction = action as U3.a_2
                    // Unlike the setter above, the click handler is also rebuilt when f(onAction)
                    // returns true. A different action passed in therefore gets a fresh
                    // DialogDismissAction instead of the one built for the previous action.
                    val actionChanged = impl.f(onAction)
                    var actionClick = impl.G()
                    if (actionChanged || actionClick === empty) {
                        actionClick = DialogDismissAction(onAction, 5)
                        impl.b0(actionClick)
                    }
                    val actionClickFn = actionClick as U3.a_2
                    impl.p(false)
                    val buttonPadding = 8f
                    V.v_2.i(actionClickFn, androidx.compose.foundation.layout.a_2.g(modifier, buttonPadding), false,
                        null, null, null, null, null, null, ItemCardLambdas.actionButtonContent, composer, 805306416,
                        508)
                    impl.Q(-2097279080)
                    val onSubmit = callback as U3.c_2
                    val submitChanged = impl.f(onSubmit)
                    var submitClick = impl.G()
                    if (submitChanged || submitClick === empty) {
                        // The submit handler follows the same rebuild rule, keyed on onSubmit
                        // only. textState is captured but never compared.
                        submitClick = S2.d_2(1, onSubmit, textState)
                        impl.b0(submitClick)
                    }
                    val submitClickFn = submitClick as U3.a_2
                    impl.p(false)
                    // Submit is only enabled when the input is not empty
                    V.v_2.i(submitClickFn, androidx.compose.foundation.layout.a_2.g(modifier, buttonPadding),
                        (textState.value as String).length > 0, null, null, null, null, null, null,
                        ItemCardLambdas.submitButtonContent, composer, 805306416, 504)
                    // These two p(true) calls close the row first and then the column, the reverse
                    // of the order they were opened.
                    impl.p(true)
                    impl.p(true)
                }
                return F3.C_2.a
            }
            else -> {
                val composer = composerArg as Z.k_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x51) == 16 && (composer as Z.l_2).x()) {
                    composer.L()
                } else {
                    val modifier = m0.l_2.b
                    val rowModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 16f)
                    val rowPolicy = D.W_2.a(D.k_2.f, m0.b_2.t, composer, 54)
                    val impl = composer as Z.l_2
                    val rowKeyHash = impl.P
                    val rowLocals = impl.m()
                    val rowMaterialized = m0.a_2.d(composer, rowModifier)
                    val nodeFactory = L0.i.b
                    impl.U()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.e0()
                    }
                    val setMeasurePolicy = L0.i.e
                    M1_2.a(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = L0.i.d
                    M1_2.a(setLocals, composer, rowLocals)
                    val setKeyHash = L0.i.f
                    if (impl.O || impl.G() != rowKeyHash) {
                        nodes.A_2.h(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = L0.i.c
                    M1_2.a(setModifier, composer, rowMaterialized)
                    // The box inside the row gets the plain modifier, with no width or padding of
                    // its own.
                    val boxPolicy = D.r_2.e(m0.b_2.g, false)
                    val boxKeyHash = impl.P
                    val boxLocals = impl.m()
                    val boxMaterialized = m0.a_2.d(composer, modifier)
                    impl.U()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.e0()
                    }
                    M1_2.a(setMeasurePolicy, composer, boxPolicy)
                    M1_2.a(setLocals, composer, boxLocals)
                    if (impl.O || impl.G() != boxKeyHash) {
                        nodes.A_2.h(boxKeyHash, impl, boxKeyHash, setKeyHash)
                    }
                    M1_2.a(setModifier, composer, boxMaterialized)
                    impl.Q(75871457)
                    // The Q and p(false) pair around this check runs whether title is null or not.
                    // Only the thumbnail call itself is skipped when title is null.
                    val thumbnail = title
                    if (thumbnail != null) {
                        D4.b_2.i(thumbnail, composer, 0)
                    }
                    impl.p(false)
                    impl.Q(75875349)
                    val progress = value as Double?
                    if (progress != null) {
                        val trackColor = t0.t_2.c
                        val indicatorModifier = androidx.compose.foundation.layout.c_2.g(modifier, 40f)
                        val localColors = V.N_2.a
                        val indicatorColor = (impl.k(localColors) as V.M_2).a
                        val strokeWidth = 4f
                        impl.Q(75878335)
                        // ProgressProvider(1, progress) is rebuilt when f(progress) returns true
                        // or when G() returns the sentinel. Otherwise the returned object is used
                        // as it is.
                        val progressChanged = impl.f(progress)
                        var progressLambda = impl.G()
                        if (progressChanged || progressLambda === Z.k_2.a_2.a) {
                            progressLambda = ProgressProvider(1, progress)
                            impl.b0(progressLambda)
                        }
                        val progressFn = progressLambda as U3.a_2
                        impl.p(false)
                        V.K0_2.b(progressFn, indicatorModifier, indicatorColor, strokeWidth, trackColor, 0, 0.0f,
                            composer, 27696)
                    }
                    // This p(false) closes the Q opened before the progress check, and the p(true)
                    // after it closes the box. The column that follows is therefore opened inside
                    // the row, not inside the box.
                    impl.p(false)
                    impl.p(true)
                    val columnPolicy = D.v_2.a(D.k_2.c, m0.b_2.u, composer, 0)
                    val columnKeyHash = impl.P
                    val columnLocals = impl.m()
                    val columnMaterialized = m0.a_2.d(composer, modifier)
                    impl.U()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.e0()
                    }
                    M1_2.a(setMeasurePolicy, composer, columnPolicy)
                    M1_2.a(setLocals, composer, columnLocals)
                    if (impl.O || impl.G() != columnKeyHash) {
                        nodes.A_2.h(columnKeyHash, impl, columnKeyHash, setKeyHash)
                    }
                    M1_2.a(setModifier, composer, columnMaterialized)
                    val localTypography = t1_2.a
                    val nameStyle = (impl.k(localTypography) as s1_2).k
                    val nameWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val horizontalPadding = 8f
                    val nameModifier = androidx.compose.foundation.layout.a_2.k(nameWidth, horizontalPadding, 0.0f,
                        horizontalPadding, 0.0f, 10)
                    val nameAlign = f1.i(5)
                    o1_2.b(subtitle, nameModifier, 0L, 0L, null, null, null, 0L, null, nameAlign, 0L, 0, false, 0, 0,
                        null, nameStyle, composer, 48, 0, 65020)
                    // The timestamp is stored as epoch milliseconds
                    val date = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
                        .format(LocalDateTime.ofInstant(Instant.ofEpochMilli((action as String).toLong()),
                            ZoneId.systemDefault()))
                    // The date string above is rebuilt on every pass. action must parse as a Long,
                    // or toLong throws a NumberFormatException. For example, "86400000" becomes
                    // 02/01/1970 00:00:00 when the system zone is UTC, and HH gives a 24-hour
                    // clock.
                    val dateStyle = (impl.k(localTypography) as s1_2).l
                    // The date and info lines use the same modifier chain: full width, 8
                    // horizontal padding, then F2.M_2.n with 0.7f.
                    o1_2.b(date,
                        F2.M_2.n(androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), horizontalPadding, 0.0f,
                            horizontalPadding, 0.0f, 10), 0.7f), 0L, 0L, null, null, null, 0L, null, f1.i(5),
                        0L, 0, false, 0, 0, null, dateStyle, composer, 48, 0, 65020)
                    val infoStyle = (impl.k(localTypography) as s1_2).l
                    val infoModifier = F2.M_2.n(androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), horizontalPadding, 0.0f,
                        horizontalPadding, 0.0f, 10), 0.7f)
                    val infoAlign = f1.i(5)
                    // callback is typed String? by the variant 1 constructor, so a null info value
                    // throws at this cast.
                    o1_2.b(callback as String, infoModifier, 0L, 0L, null, null, null, 0L, null, infoAlign, 0L, 0,
                        false, 0, 0, null, infoStyle, composer, 48, 0, 65020)
                    // These close the column and then the row. Together with the p(true) after the
                    // box, they match the three U() openings in this branch.
                    impl.p(true)
                    impl.p(true)
                }
                return F3.C_2.a
            }
        }
    }
}
