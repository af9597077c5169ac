/*
 * Holds one composable lambda, built once with the object, that draws the auto-mirrored back arrow
 * with the back string as its description; it handles no clicks itself.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mt.io.syncforicloud.R

/** The back arrow of a screen's top bar. */
object NavigationLambdas {
    val navigationIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
    }
}
