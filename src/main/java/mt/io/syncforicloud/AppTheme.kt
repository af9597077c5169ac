/*
 * Wraps a screen's composable content in MaterialTheme, choosing Material 3's default dark or
 * light color scheme from the flag. Typography and shapes keep MaterialTheme's defaults.
 */
package mt.io.syncforicloud

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The app's Material 3 theme around each screen's content. */
object AppTheme {
    @JvmStatic
    @Composable
    fun apply(darkTheme: Boolean, content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
    }
}
