/*
 * Shows the delete string resource as one Text tinted with the colour scheme's error colour, and
 * adds no click handling of its own.
 */
package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mt.io.syncforicloud.R

/** The label of a destructive item action, in the theme's error colour. */
@Composable
fun itemDestructiveInfoRow() {
    Text(stringResource(R.string.delete), color = MaterialTheme.colorScheme.error)
}
