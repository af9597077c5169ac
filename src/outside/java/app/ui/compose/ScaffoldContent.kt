/*
 * Renders an optional body followed by a required content lambda. With kind 0 the pair is emitted
 * inline; with any other kind the class nests a kind-0 copy of itself as the content of
 * IconSet.ScaffoldBox.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

class ScaffoldContent(
    val body: ((Composer, Int) -> Unit)?,
    val content: ComposableLambda,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 != 2 || !composer.skipping) {
            when (kind) {
                0 -> {
                    // The replaceable group holds body on its own, so a null body, which emits
                    // nothing, takes the same group position as a present one, and content's state
                    // stays where it is.
                    composer.startReplaceableGroup(1497073574)
                    body?.invoke(composer, 0)
                    composer.endReplaceableGroup()
                    // content is not nullable and is always invoked, after body.
                    content.invoke(composer, 0)
                }

                else -> {
                    IconSet.spacing
                    // Wraps the same pair of slots (kind 0) into the box layout.
                    IconSet.ScaffoldBox(
                        composableLambda(composer, 1887135077, true, ScaffoldContent(body, content, 0)),
                        composer,
                        6 or 432
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
