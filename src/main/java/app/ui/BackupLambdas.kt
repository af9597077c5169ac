/*
 * Holds three composable lambdas, created once with the object, for the backup screen's buttons
 * and top bar: two localized button labels and a localized back-arrow icon.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mt.io.syncforicloud.R

/** Labels and icons of the photo-backup screen's buttons. */
object BackupLambdas {
    /**
     * The RowScope receiver matches the content slot of Material buttons, which lay their content
     * out in a Row.
     */
    val textButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.disable_photo_back_up)) }
    val buttonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.start_syncing)) }
    /**
     * The AutoMirrored arrow flips in right-to-left layouts.
     */
    val navigationIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
    }
}
