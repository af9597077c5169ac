/*
 * Wraps ResourceLambda.StopDownloadButton, which takes the composer directly, as an ordinary
 * composable lambda.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Content of the top bar button that stops the download queue
object TopBarIcons {
    val icon: @Composable () -> Unit = { ResourceLambda.StopDownloadButton.invoke(currentComposer, 0) }
}
