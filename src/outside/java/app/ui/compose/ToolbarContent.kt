/*
 * Recomposes a toolbar by forwarding every stored field to ToolbarLayout, together with three flag
 * words rebuilt from modifier1, trailingIcon1 and header1. There is no skip check, so each invoke
 * calls ToolbarLayout.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

class ToolbarContent(
    val kind: String,
    val action: (String) -> Unit,
    val content: Modifier,
    val modifier: Boolean,
    val foam: Boolean,
    val width: TextStyle,
    val color: ((Composer, Int) -> Unit)?,
    val tint: ((Composer, Int) -> Unit)?,
    val text: ((Composer, Int) -> Unit)?,
    val spacing: ((Composer, Int) -> Unit)?,
    val border: ((Composer, Int) -> Unit)?,
    val shape: ((Composer, Int) -> Unit)?,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val trailingIcon: Boolean,
    val header: VisualTransformation,
    val footer: KeyboardOptions,
    val actions: KeyboardActions,
    val title: Boolean,
    val leadingIcon1: Int,
    val count: Int,
    val interactionSource: MutableInteractionSource,
    val shape1: Shape,
    val colors: LocalColors,
    val modifier1: Int,
    val trailingIcon1: Int,
    val header1: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // As with header in ContentSwitch, the first word gets its lowest bit set before
        // updateChangedFlags; the other two words only go through updateChangedFlags.
        val counter: Int = updateChangedFlags(modifier1 or 1)
        val counter1: Int = updateChangedFlags(trailingIcon1)
        val counter2: Int = updateChangedFlags(header1)
        // The arguments follow the order in which the properties are declared, so adding or
        // reordering a property must keep this call in step with ToolbarLayout's parameters.
        // leadingIcon1 and count are ordinary Int arguments placed before the composer.
        ToolbarLayout(
            kind,
            action,
            content,
            modifier,
            foam,
            width,
            color,
            tint,
            text,
            spacing,
            border,
            shape,
            leadingIcon,
            trailingIcon,
            header,
            footer,
            actions,
            title,
            leadingIcon1,
            count,
            interactionSource,
            shape1,
            colors,
            composer,
            counter,
            counter1,
            counter2
        )
    }
}
