/*
 * Adapts ResourceLambda.StopUploadButton, which is called with the current composer, into an
 * ordinary composable lambda.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Content of the top bar button that stops the upload queue
object TopBarIconsSecondary {
    val icon: @Composable () -> Unit = { ResourceLambda.StopUploadButton.invoke(currentComposer, 0) }
}
