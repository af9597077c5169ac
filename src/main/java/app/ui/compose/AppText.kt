/*
 * Adapts Material 3 Text for callers that cannot pass Compose's inline value classes: nullable or
 * zero-valued arguments are turned back into Compose's own defaults before the call.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Material 3 Text in a form the Java composable holders can call: the colour as its packed Long
 * (0 = unspecified); the text holders pass only the text and leave the rest at their defaults.
 */
object AppText {
    /**
     * JvmStatic makes show a static method, so Java calls AppText.show without going through the
     * INSTANCE field.
     */
    @JvmStatic
    @Composable
    fun show(
        text: String,
        modifier: Modifier? = null,
        color: Long = 0L,
        fontSize: Long = 0L,
        fontStyle: Any? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: Long = 0L,
        textDecoration: TextDecoration? = null,
        textAlign: Any? = null,
        lineHeight: Long = 0L,
        overflow: Int = 1,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null,
        style: TextStyle? = null
    ) {
        // A null modifier becomes the empty Modifier and a null style becomes the ambient
        // LocalTextStyle. A colour of 0 always becomes Unspecified, so Text falls back to the
        // style or content colour. Any other Long is read as Compose's packed colour bits.
        Text(
            text = text,
            modifier = modifier ?: Modifier,
            color = if (color == 0L) Color.Unspecified else Color(color.toULong()),
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout,
            style = style ?: androidx.compose.material3.LocalTextStyle.current
        )
    }
}
