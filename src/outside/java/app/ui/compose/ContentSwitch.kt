/*
 * Recomposes one action card from a fixed set of callbacks, slots, colors and options. width
 * chooses the layout: any nonzero value calls ActionCard and 0 calls IconSet.ActionBox. Both
 * layouts receive the same arguments, followed by the composer and two flag words rebuilt from the
 * stored header and footer.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui.window.WindowOptions

class ContentSwitch(
    val description: (() -> Unit)?,
    val changed: ComposableLambda?,
    val modifier: Modifier?,
    val foam: ((Composer, Int) -> Unit)?,
    val contentDescription: ((Composer, Int) -> Unit)?,
    val label: ((Composer, Int) -> Unit)?,
    val text: ((Composer, Int) -> Unit)?,
    val trailingContent: Shape?,
    val actionContainerColor: Long,
    val actionContentColor: Long,
    val actionLabelColor: Long,
    val background: Long,
    val leadingIcon: Float,
    val trailingIcon: WindowOptions?,
    val header: Int,
    val footer: Int,
    val width: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {

        // Negative widths also take this branch, because only exactly 0 leads to
        // IconSet.ActionBox.
        if (width != 0) {
            // header is the first flag word; its lowest bit is set before it goes through
            // updateChangedFlags.
            val counter: Int = updateChangedFlags(header or 1)
            // footer goes through updateChangedFlags unmasked.
            val menuExpanded: Int = updateChangedFlags(footer)
            // this.changed is the stored ComposableLambda, not the Int parameter of invoke that
            // shadows it; dropping the prefix would pass the wrong value.
            ActionCard(
                description,
                this.changed,
                modifier,
                foam,
                contentDescription,
                label,
                text,
                trailingContent,
                actionContainerColor,
                actionContentColor,
                actionLabelColor,
                background,
                leadingIcon,
                trailingIcon,
                composer,
                counter,
                menuExpanded
            )
        } else {
            // Derives the flags the same way as the other branch, so the two branches differ only
            // in which layout they call.
            val counter: Int = updateChangedFlags(header or 1)
            val menuExpanded: Int = updateChangedFlags(footer)
            IconSet.ActionBox(
                description,
                this.changed,
                modifier,
                foam,
                contentDescription,
                label,
                text,
                trailingContent,
                actionContainerColor,
                actionContentColor,
                actionLabelColor,
                background,
                leadingIcon,
                trailingIcon,
                composer,
                counter,
                menuExpanded
            )
        }
    }

}
