/*
 * Composes a single text field with error support. It reads the error text from resources, adds
 * error semantics and a minimum size to the modifier, and picks the cursor color from whether the
 * field is in error. It then hands everything to BasicTextField. The field's decoration box is a
 * SyncSectionContent that holds the label, icons and supporting slots, with message passed in as
 * its error flag.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.dimens.FieldDimens
import mt.io.syncforicloud.R

class ErrorBannerContent(
    val modifier: Modifier,
    val message: Boolean,
    val style: LocalColors,
    val label: String,
    val onClick: (String) -> Unit,
    val enabled: Boolean,
    val selected: Boolean,
    val typography: TextStyle,
    val shape: KeyboardOptions,
    val elevation: KeyboardActions,
    val content: Boolean,
    val minLines: Int,
    val maxLines: Int,
    val content1: VisualTransformation,
    val content2: MutableInteractionSource,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val trailingIcon: ((Composer, Int) -> Unit)?,
    val header: ((Composer, Int) -> Unit)?,
    val footer: ((Composer, Int) -> Unit)?,
    val action: ((Composer, Int) -> Unit)?,
    val supportingText: ((Composer, Int) -> Unit)?,
    val trailingContent: ((Composer, Int) -> Unit)?,
    val brush: Shape,
) : Function2<Composer, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Only when the two lowest bits of changed equal 2 and the composer allows skipping is the
        // previous output reused; any other value, for example 0 or 3, recomposes the field.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading LocalConfiguration here ties this group to configuration changes, so a
            // change recomposes it and fetches the fallback error text from the current context
            // again.
            composer.consume(LocalConfiguration)
            val fallbackError = composer.consume(LocalContext).resources
                .getString(R.string.default_error_message)
            FieldDimens.size

            // The error description is attached only while message is true, and mergeDescendants =
            // false keeps the children's semantics separate from it.
            val iconColor: Modifier =
                if (message) modifier.semantics(mergeDescendants = false) { error(fallbackError) } else modifier
            // Padding.start becomes the minimum width and Padding.end becomes the minimum height.
            val containerColor: Modifier = iconColor.defaultMinSize(Padding.start, Padding.end)

            // The cursor takes the error color while the field is in error.
            val containerShadow: Long = if (message) style.errorCursorColor else style.cursorColor

            // The decoration box is created as a tracked composable lambda under a fixed key;
            // SyncSectionContent receives the inner field as its content when BasicTextField calls
            // it.
            val decoration = composableLambda(
                composer,
                -288211827,
                true,
                SyncSectionContent(
                    label,
                    enabled,
                    content,
                    content1,
                    content2,
                    message,
                    leadingIcon,
                    trailingIcon,
                    header,
                    footer,
                    action,
                    supportingText,
                    trailingContent,
                    brush,
                    style
                )
            )

            // label is the text shown in the field, and onClick receives each edited value. The
            // cursor brush is a solid color, built by turning the packed Long back into a Color
            // through its ULong bits.
            BasicTextField(
                label,
                onClick,
                containerColor,
                enabled,
                selected,
                typography,
                shape,
                elevation,
                content,
                minLines,
                maxLines,
                content1,
                null,
                content2,
                SolidColor(Color(containerShadow.toULong())),
                decoration,
                composer,
                0,
                0x30000
            )
        }
    }
}
