/*
 * Builds an indicator box. Its content is a kind-1 ScaffoldContent that places the stored action
 * slot and the expanded lambda inside the scaffold box. The other slots, the shape and the colors
 * go straight to IconSet.IndicatorBox, together with a color looked up for ColorKey.ACTION.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Shape
import app.ui.tokens.ColorKey

class IndicatorContent(
    val width: ((Composer, Int) -> Unit)?,
    val color: ((Composer, Int) -> Unit)?,
    val modifier: ((Composer, Int) -> Unit)?,
    val shape: Shape,
    val border: Long,
    val leadingIcon: Float,
    val tint: Long,
    val textColor: Long,
    val trailingIcon: Long,
    val action: ((Composer, Int) -> Unit)?,
    val expanded: ComposableLambda,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the same skip rule as the other content lambdas, written the other way round:
        // work happens unless the low two bits are 2 and the composer is skipping.
        if (changed and 3 != 2 || !composer.skipping) {
            val changedValue = expanded
            val actionIcons: ((Composer, Int) -> Unit)? = action
            // Kind 1 makes ScaffoldContent wrap the pair in IconSet.ScaffoldBox rather than
            // emitting it inline.
            val content: ComposableLambda = composableLambda(
                composer,
                1163543932,
                true,
                ScaffoldContent(actionIcons, changedValue, 1)
            )
            // The ACTION color is looked up again on every recomposition and passed in the slot
            // right after leadingIcon, ahead of tint.
            val indicatorColor: Long = LocalPhotoColors3.current(ColorKey.ACTION, composer)
            IconSet.IndicatorBox(
                content,
                null,
                width,
                color,
                modifier,
                shape,
                border,
                leadingIcon,
                indicatorColor,
                tint,
                textColor,
                trailingIcon,
                composer,
                6,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
