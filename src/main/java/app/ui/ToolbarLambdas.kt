/*
 * Holds one composable lambda, built once with the object, that draws the filled Close icon with
 * the close string as its description; a surrounding button must supply the click.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mt.io.syncforicloud.R

/** The close icon of a screen's top bar. */
object ToolbarLambdas {
    val navigationIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, stringResource(R.string.close))
    }
}
