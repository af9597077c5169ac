/*
 * Two composable lambdas for the sign-in top bar: the localized title text and a refresh icon.
 */
package app.sync

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mt.io.syncforicloud.R

/** Pieces of the sign-in screens' top bar. */
object LoginComposables {
    val title: @Composable () -> Unit = { Text(stringResource(R.string.log_in)) }
    /**
     * Screen readers announce the literal text Refresh as the icon's description.
     */
    val actionIcon: @Composable () -> Unit = { Icon(Icons.Filled.Refresh, "Refresh") }
}
