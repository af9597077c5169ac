/*
 * Draws one of three composable blocks, picked by kind, and reads state as a different type in
 * each: kind 0 is a top-bar icon button, kind 1 is a card summarising one backup run from a
 * PhotoBackupAuditEntity, and any other kind is a notice with a button that runs a
 * BackupToggleAction. The scope argument is never read. ComposeScreenContent builds a kind 0
 * instance inside a top app bar's actions slot and passes that slot's scope. If state has the
 * wrong type for its kind, a ClassCastException is thrown during composition.
 */
package app.sync

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.Holder
import app.entity.PhotoBackupAuditEntity
import app.ui.BackupLambdas
import app.ui.BackupToggleAction
import mt.io.syncforicloud.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

// Scoped content selected by kind: top bar action (0), latest backup card (1), enabled photo backup card (other)
class BackupCardContent(
    private val state: Any,
    private val kind: Int,
) : @Composable (Any) -> Unit {

    /**
     * Everything is rebuilt from state and kind on each composition, and no remembered values are
     * kept between frames.
     */
    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Only the cast to Ref.ObjectRef is checked here; the star projection leaves the
                // element's type open.
                IconButton(onClick = Holder(state as Ref.ObjectRef<*>, 8), content = LoginComposables.actionIcon)
            }
            1 -> {
                val task = state as PhotoBackupAuditEntity
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.latest_backup_information),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Row {
                        // A run's status is above zero only when it completed without errors; only
                        // then the success title and icon show.
                        val runStatus = task.status
                        // A status of 0 or below picks the error resources, so status 0 gives the
                        // error title and the error icon. Title and icon test the same value, so
                        // they always agree.
                        val titleRes = if (runStatus > 0) R.string.back_up_successful else R.string.back_up_error
                        // The 8 dp end padding sits inside the 30 dp size, so the picture gets 22
                        // dp of width and the gap before the text comes out of the icon's own box.
                        Image(
                            painter = painterResource(if (runStatus > 0) R.drawable.upload_successful else R.drawable.upload_error),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp).padding(end = 8.dp),
                        )
                        Column {
                            Text(
                                text = stringResource(titleRes),
                                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = "Last ran on:",
                                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            // The run's creationDate is read as epoch milliseconds and formatted in the
                            // device's default time zone and locale. For example, 0 gives
                            // 1970-01-01 00:00:00 in UTC. A new formatter is built on every
                            // recomposition.
                            val dateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(task.creationDate))
                            Text(
                                text = dateStr,
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }

            else -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.photo_back_up_is_enabled),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Here the action itself is the click handler, with no Holder around it as in
                    // ComposeScreenContent kind 3.
                    Button(onClick = state as BackupToggleAction, content = BackupLambdas.buttonLabel)
                }
            }
        }
    }
}
