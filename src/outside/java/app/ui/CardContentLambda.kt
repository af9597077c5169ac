/*
 * Renders composable content for one of three cases chosen by variant, and reads its three untyped
 * fields with casts that differ per case. Variants 0 and 1 emit an outer layout node that holds an
 * inner node and a text. The inner node shows an optional icon and an optional progress indicator,
 * whose value is wrapped in a remembered lambda. Any other variant reads two Boolean states and
 * emits a single call with a context action only when either state is true. Each node is set up in
 * a fixed order: start, create or reuse, then set measure policy, locals, hash and modifier, and
 * finally close with endNode.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import android.content.Context
import app.ui.compose.AppIcons
import app.ui.preview.PreviewIcons
import app.util.ValueLambda
import V.o1_2
import V.s1_2
import V.t1_2
import Z.M1_2
import kotlin.jvm.functions.Function3

/**
 * The meaning of each field depends on variant. In 0 and 1, first is the text, second an optional
 * icon name and third an optional progress value (a Double in 0, an Int in 1). In any other
 * variant, first and second are State objects holding Booleans and third is a Context.
 */
class CardContentLambda(
  val first: Any?,
  val variant: Int,
  val second: Any?,
  val third: Any?,
) : Function3<Any, Composer, Int, Unit> {
  @OptIn(InternalComposeApi::class)
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    scope: Any,
    composer: Composer,
    changed: Int,
  ) {
    // Any variant other than 0 and 1, including negative values, takes the else branch.
    when (this.variant) {
      0 -> {
        // The body is skipped only when the composer is skipping and changed masked with 0x51
        // equals 16. For example, changed 0x12 masks to 0x10 and may skip, while 0x11 masks to
        // 0x11 and always recomposes.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val modifier = Modifier
        val columnModifier = androidx.compose.foundation.layout.a_2.g(
            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 16f)
        val columnPolicy = D.W_2.a(D.k_2.f, m0.b_2.t, composer, 54)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = m0.a_2.d(composer, columnModifier)
        val constructor = L0.i.b
        // While inserting, a fresh node is created from constructor; otherwise the existing node
        // at this position is reused, and the setters below update it either way.
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = L0.i.e
        M1_2.a(setMeasurePolicy, composer, columnPolicy)
        val setLocals = L0.i.d
        M1_2.a(setLocals, composer, columnLocals)
        val setHash = L0.i.f
        // The hash setter runs only on first insertion or when the remembered value differs from
        // columnHash, so an unchanged hash causes no node update.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
          nodes.A_2.h(columnHash, composer as Z.l_2, columnHash, setHash)
        }
        val setModifier = L0.i.c
        M1_2.a(setModifier, composer, columnMaterialized)
        // This second node is nested inside the outer one and set up in the same order; it holds
        // the icon and the progress indicator.
        val boxPolicy = D.r_2.e(m0.b_2.g, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = m0.a_2.d(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        M1_2.a(setMeasurePolicy, composer, boxPolicy)
        M1_2.a(setLocals, composer, boxLocals)
        if (composer.inserting || composer.rememberedValue() != boxHash) {
          nodes.A_2.h(boxHash, composer as Z.l_2, boxHash, setHash)
        }
        M1_2.a(setModifier, composer, boxMaterialized)
        // The conditional content sits in a replace group with a fixed key, so an icon switching
        // between null and non-null changes only this group and later slots stay aligned.
        composer.startReplaceGroup(772880786)
        val icon = this.second as String?
        if (icon != null) {
          AppIcons.caption(icon, composer, 0)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(772884678)
        // This cast fails if third holds anything other than a Double, such as the Int that
        // variant 1 expects.
        val progress = this.third as Double?
        if (progress != null) {
          val trackColor = t0.t_2.c
          val indicatorModifier = androidx.compose.foundation.layout.c_2.g(modifier, 40f)
          val color = (composer.consume(V.N_2.a) as V.M_2).a
          val strokeWidth = 4f
          composer.startReplaceGroup(772887664)
          // The lambda is rebuilt only when progress changed or nothing is stored yet. Otherwise
          // the stored instance is passed again, so equal progress values give the indicator call
          // the same lambda across recompositions.
          val progressChanged = composer.changed(progress as Any)
          var progressLambda = composer.rememberedValue()
          if (progressChanged || progressLambda === Composer.Empty) {
            progressLambda = ProgressLambda(0, progress)
            composer.updateRememberedValue(progressLambda)
          }
          composer.endReplaceGroup()
          V.K0_2.b(progressLambda as () -> Float, indicatorModifier, color, strokeWidth, trackColor, 0, 0.0f,
              composer, 27696)
        }
        composer.endReplaceGroup()
        // The inner node is closed before the text, so the text becomes a sibling of the inner
        // node inside the outer one; the last endNode closes the outer node.
        composer.endNode()
        val textStyle = (composer.consume(t1_2.a) as s1_2).k
        val padding = 8f
        val textModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), padding, 0.0f, padding, 0.0f, 10)
        val textAlign = f1.i(5)
        // first must hold a non-null String here, or the cast throws.
        o1_2.b(this.first as String, textModifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false,
            0, 0, null, textStyle, composer, 48, 0, 65020)
        composer.endNode()
      }
      // This branch has the same structure as variant 0, except that the inner node gets its own
      // modifier built with 50f, the icon comes from PreviewIcons, and progress is an Int wrapped
      // in a ValueLambda with 23 instead of a ProgressLambda.
      1 -> {
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val modifier = Modifier
        val columnModifier = androidx.compose.foundation.layout.a_2.g(
            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 16f)
        val columnPolicy = D.W_2.a(D.k_2.f, m0.b_2.t, composer, 54)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = m0.a_2.d(composer, columnModifier)
        val constructor = L0.i.b
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = L0.i.e
        M1_2.a(setMeasurePolicy, composer, columnPolicy)
        val setLocals = L0.i.d
        M1_2.a(setLocals, composer, columnLocals)
        val setHash = L0.i.f
        if (composer.inserting || composer.rememberedValue() != columnHash) {
          nodes.A_2.h(columnHash, composer as Z.l_2, columnHash, setHash)
        }
        val setModifier = L0.i.c
        M1_2.a(setModifier, composer, columnMaterialized)
        val boxAlignment = m0.b_2.g
        val boxModifier = androidx.compose.foundation.layout.c_2.g(modifier, 50f)
        val boxPolicy = D.r_2.e(boxAlignment, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = m0.a_2.d(composer, boxModifier)
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        M1_2.a(setMeasurePolicy, composer, boxPolicy)
        M1_2.a(setLocals, composer, boxLocals)
        if (composer.inserting || composer.rememberedValue() != boxHash) {
          nodes.A_2.h(boxHash, composer as Z.l_2, boxHash, setHash)
        }
        M1_2.a(setModifier, composer, boxMaterialized)
        composer.startReplaceGroup(-1233349848)
        val icon = this.second as String?
        if (icon != null) {
          PreviewIcons.icon(icon, composer, 0)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1233346020)
        // A Double in third, as variant 0 takes, makes this cast fail.
        val progress = this.third as Int?
        if (progress != null) {
          val trackColor = t0.t_2.c
          val indicatorModifier = androidx.compose.foundation.layout.c_2.g(modifier, 40f)
          val color = (composer.consume(V.N_2.a) as V.M_2).a
          val strokeWidth = 4f
          composer.startReplaceGroup(-1233343034)
          val progressChanged = composer.changed(progress as Any)
          var progressLambda = composer.rememberedValue()
          if (progressChanged || progressLambda === Composer.Empty) {
            progressLambda = ValueLambda(progress, 23)
            composer.updateRememberedValue(progressLambda)
          }
          composer.endReplaceGroup()
          V.K0_2.b(progressLambda as () -> Float, indicatorModifier, color, strokeWidth, trackColor, 0, 0.0f,
              composer, 27696)
        }
        composer.endReplaceGroup()
        composer.endNode()
        val textStyle = (composer.consume(t1_2.a) as s1_2).k
        val padding = 8f
        val textModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), padding, 0.0f, padding, 0.0f, 10)
        val textAlign = f1.i(5)
        o1_2.b(this.first as String, textModifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false,
            0, 0, null, textStyle, composer, 48, 0, 65020)
        // Closes the outer node opened at the start of this branch.
        composer.endNode()
      }
      else -> {
        // This branch does not return after skipping; the else-if chain alone keeps the rest from
        // running.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else if ((this.first as State<*>).value as Boolean ||
            (this.second as State<*>).value as Boolean) {
          // The action is a ContextAction built from the Context in third together with 7, and the
          // icon comes from TopBarSingletons.actionIcon.
          androidx.compose.material3.a_2.a(
            ContextAction(this.third as Context, 7),
            null,
            false,
            null,
            null,
            null,
            TopBarSingletons.actionIcon,
            composer,
            1572864
          )
        }
      }
    }
  }
}
