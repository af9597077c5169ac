/*
 * Stores all the values BackupStatusPanel needs and draws that panel when it is called as a
 * composable. The three BackupToggleAction handlers, the status, the running text, both flag ints
 * and the pending upload list are passed to it unchanged.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.sync.ui.BackupStatus
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// Composable lambda — helper class (invoke wraps BackupStatusPanel call)
class BackupStatusContent(private val onEnableBackup: BackupToggleAction, private val onDisableBackup: BackupToggleAction, private val onStartBackup: BackupToggleAction, private val status: BackupStatus, private val runningStatus: BackupRunningText, private val flags: Int, private val flags2: Int, private val pendingUploadListFromDb: List<PhotoItemEntity>) : @Composable () -> Unit {
    @Composable
    override fun invoke() { BackupStatusPanel(onEnableBackup, onDisableBackup, onStartBackup, status, runningStatus, flags, flags2, pendingUploadListFromDb) }
}
