/*
 * Runs one of three backup actions chosen by idx. 0 and 1 save the photo backup switch as on or
 * off through Cupboard, then ask the view model to refresh its status. Any other idx starts a
 * backup: it asks WorkManager for work tagged for the backup worker and returns if any is
 * unfinished. Otherwise it queues a preparation worker and the backup worker as a chain, and
 * WorkManager starts the backup only after preparation succeeds.
 */
package app.ui

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.sync.ui.BackupStatusViewModel
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupPreparationWorker
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupWorker
import java.util.concurrent.TimeUnit

class BackupToggleAction(private val owner: BackupStatusViewModel, private val idx: Int) : () -> Unit {
    override fun invoke() { when (idx) {
        0 -> { Cupboard.setPhotoBackupEnabled(true, owner.getApplication<SyncForiCloudFilesApp>()); owner.updateBackupStatus() }
        1 -> { Cupboard.setPhotoBackupEnabled(false, owner.getApplication<SyncForiCloudFilesApp>()); owner.updateBackupStatus() }
        else -> {
            val wm = WorkManager.getInstance(owner.getApplication<SyncForiCloudFilesApp>())
            // get() blocks until WorkManager answers; a null result counts as not running. Any
            // unfinished work (enqueued, blocked behind its preparation, or running) blocks a new start.
            val running = wm.getWorkInfosByTag("sync-photos-backup").get()?.any { !it.state.isFinished } ?: false
            // A backup that is already queued or running is not started again
            if (running) return
            // Both requests retry with linear backoff from WorkManager's minimum delay, need no
            // network, and run as ordinary work once the expedited quota is used up.
            val prep = OneTimeWorkRequest.Builder(PhotoBackupPreparationWorker::class.java).addTag("photo-backup-preparation").setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS).setConstraints(Constraints(requiredNetworkType = NetworkType.NOT_REQUIRED)).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
            val backup = OneTimeWorkRequest.Builder(PhotoBackupWorker::class.java).addTag("sync-photos-backup").setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS).setConstraints(Constraints(requiredNetworkType = NetworkType.NOT_REQUIRED)).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
            // The backup request is queued in the same call as preparation, so its tag is visible
            // to the check above while it waits.
            wm.beginWith(listOf(prep)).then(backup).enqueue()
        }
    }}
}
