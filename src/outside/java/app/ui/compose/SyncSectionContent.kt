/*
 * Serves as a text field's decoration lambda: it receives the inner field as content and passes it
 * to Padding.SyncSectionLayout, along with the stored label, flags, slot lambdas, shape and
 * colors. It works out whether content changed, uses that to decide between skipping and
 * recomposing, and passes the result on in the callee's flag word.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation

class SyncSectionContent(
    val label: String,
    val expanded: Boolean,
    val checked: Boolean,
    val modifier: VisualTransformation,
    val right: MutableInteractionSource,
    val hasAction: Boolean,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val trailingIcon: ((Composer, Int) -> Unit)?,
    val header: ((Composer, Int) -> Unit)?,
    val footer: ((Composer, Int) -> Unit)?,
    val body: ((Composer, Int) -> Unit)?,
    val actions: ((Composer, Int) -> Unit)?,
    val bottomBar: ((Composer, Int) -> Unit)?,
    val brush: Shape,
    val typography: LocalColors,
) : Function3<(Composer, Int) -> Unit, Composer, Int, Unit> {
    override fun invoke(content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        // When bits 1 and 2 of changed are both clear, the code asks the composer whether content
        // changed, and ORs in 4 if it did or 2 if it did not.
        val isDirty: Int =
            if (changed and 6 == 0) changed or (if (composer.changed(content)) 4 else 2) else changed
        // Skipping requires bits 0, 1 and 4 to read exactly 18. For example, changed = 16 with the
        // same content gives isDirty = 18, and 18 and 19 is 18, so the group can skip; a changed
        // content gives 20, which recomposes.
        if (isDirty and 19 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // isDirty shl 3 and 112 moves content's bits into the second parameter's slot; for
            // example, 4 becomes 32.
            Padding.SyncSectionLayout(
                label,
                content,
                expanded,
                checked,
                modifier,
                right,
                hasAction,
                leadingIcon,
                trailingIcon,
                header,
                footer,
                body,
                actions,
                bottomBar,
                brush,
                typography,
                null,
                null,
                composer,
                isDirty shl 3 and 112,
                48 shl 21
            )
        }
    }
}
