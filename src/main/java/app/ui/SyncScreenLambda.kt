/*
 * Draws one of twenty-four fixed pieces of composable content, chosen by the id given at
 * construction: tab labels, button texts, icons, a progress bar or an empty slot. The companion
 * object builds one shared instance for each id from 0 to 23, and callers pass these fields as
 * content slots. No branch reads the scope argument. The three-argument invoke passes the
 * instance, together with the scope, composer and changed values, to ComposeBridge and returns
 * that call's result.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import mt.io.syncforicloud.R

public class SyncScreenLambda(private val id: Int) : @Composable (Any?) -> Unit {
    @Composable
    public override fun invoke(scope: Any?) {
        // Two id groups draw the same three labels with identical padding and style: ids 0 to 2,
        // and ids 21, 22 and the else branch. A change to one group's look needs the matching edit
        // in the other.
        when (id) {
            0 -> {
                Text(text = "Pending", modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.bodyMedium)
            }
            1 -> {
                Text(text = "Completed", modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.bodyMedium)
            }
            2 -> {
                Text(text = "Errors", modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.bodyMedium)
            }
            3 -> {
                // The text is resolved from the app's string resources for the current
                // configuration, while ids 17 and 18 use fixed English literals.
                val logoutText = stringResource(R.string.logout)
                Text(logoutText, style = MaterialTheme.typography.bodySmall)
            }
            4 -> {
                itemDestructiveInfoRow()
            }
            5 -> {
                Text(stringResource(R.string.confirm))
            }
            6 -> {
                Text(stringResource(R.string.cancel))
            }
            7 -> {
                Text(stringResource(R.string.log_in))
            }
            8 -> {
                Text(stringResource(R.string.cancel))
            }
            9 -> {
                Text(stringResource(R.string.confirm))
            }
            10 -> {
                // No progress value is passed, so the bar is indeterminate, and fillMaxWidth
                // stretches it across its parent.
                LinearProgressIndicator(Modifier.fillMaxWidth())
            }
            11 -> {
                // With contentDescription null, the icon gives accessibility services no label, so
                // any label has to come from the surrounding control.
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
            12 -> {
                Icon(imageVector = Icons.Filled.FileDownload, contentDescription = null)
            }
            13 -> {
                Text(stringResource(R.string.disable_photo_back_up))
            }
            14 -> {
                Text(stringResource(R.string.start_syncing))
            }
            15 -> {
                Text(stringResource(R.string.give_permission))
            }
            16 -> {
                Text(stringResource(R.string.enable_photo_back_up))
            }
            17 -> {
                Text("Agree")
            }
            18 -> {
                Text("Decline")
            }
            19 -> {
                // the top app bar slot shows nothing
            }
            20 -> {
                Text(stringResource(R.string.upload_here))
            }
            21 -> {
                Text(text = "Pending", modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.bodyMedium)
            }
            22 -> {
                Text(text = "Completed", modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.bodyMedium)
            }
            else -> {
                // This branch runs for id 23 and also for any id outside 0 to 22. An unexpected
                // id, say 99, therefore draws the Errors label instead of failing.
                Text(text = "Errors", modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    // The erased Function3 call that the holders' ComposableLambdaImpl make (see ComposeBridge).
    public fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        ComposeBridge.draw(this, scope, composer, changed)

    public companion object {
        @JvmField public val pendingStatusItem: SyncScreenLambda = SyncScreenLambda(0)
        
        @JvmField public val completedStatusItem: SyncScreenLambda = SyncScreenLambda(1)
        
        @JvmField public val errorsStatusItem: SyncScreenLambda = SyncScreenLambda(2)
        
        @JvmField public val logoutButton: SyncScreenLambda = SyncScreenLambda(3)
        
        @JvmField public val itemInfoRow: SyncScreenLambda = SyncScreenLambda(4)
        
        @JvmField public val confirmTextButton: SyncScreenLambda = SyncScreenLambda(5)
        
        @JvmField public val cancelTextButton: SyncScreenLambda = SyncScreenLambda(6)
        
        @JvmField public val loginButton: SyncScreenLambda = SyncScreenLambda(7)
        
        @JvmField public val dismissTextButton: SyncScreenLambda = SyncScreenLambda(8)
        
        @JvmField public val confirmDismissButton: SyncScreenLambda = SyncScreenLambda(9)
        
        @JvmField public val progressItem: SyncScreenLambda = SyncScreenLambda(10)
        
        @JvmField public val closeIcon: SyncScreenLambda = SyncScreenLambda(11)
        
        @JvmField public val downloadIcon: SyncScreenLambda = SyncScreenLambda(12)
        
        @JvmField public val disablePhotoBackupButton: SyncScreenLambda = SyncScreenLambda(13)
        
        @JvmField public val startSyncingButton: SyncScreenLambda = SyncScreenLambda(14)
        
        @JvmField public val givePermissionButton: SyncScreenLambda = SyncScreenLambda(15)
        
        @JvmField public val enablePhotoBackupButton: SyncScreenLambda = SyncScreenLambda(16)
        
        @JvmField public val agreeTextButton: SyncScreenLambda = SyncScreenLambda(17)
        
        @JvmField public val declineTextButton: SyncScreenLambda = SyncScreenLambda(18)
        
        @JvmField public val topAppBar: SyncScreenLambda = SyncScreenLambda(19)
        
        @JvmField public val uploadHereButton: SyncScreenLambda = SyncScreenLambda(20)
        
        @JvmField public val pendingItemAlt: SyncScreenLambda = SyncScreenLambda(21)
        
        @JvmField public val completedItemAlt: SyncScreenLambda = SyncScreenLambda(22)
        
        @JvmField public val errorsItemDefault: SyncScreenLambda = SyncScreenLambda(23)
    }
}
