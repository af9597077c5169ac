/*
 * Maps a null modifier to the empty Modifier and a tint of 0 to LocalContentColor.current; any
 * other Long is read as packed colour bits.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Material 3 Icon in a form the Java composable holders can call: the tint as its packed Long (0 = default). */
object ButtonWithIcon {
    @JvmStatic
    @Composable
    fun show(icon: ImageVector, label: String?, modifier: Modifier? = null, tint: Long = 0L) {
        // label becomes the content description, so a null label leaves the icon unannounced to
        // accessibility services.
        Icon(icon, label, modifier ?: Modifier, if (tint == 0L) LocalContentColor.current else Color(tint.toULong()))
    }
}
