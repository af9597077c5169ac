package app.sync

import androidx.room.CoroutinesRoom
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.database.dao.DatabaseTask
import app.entity.DownloadListEntity
import app.work.store.DatabaseHolder
import mt.io.syncforicloud.activities.FileActivity
import mt.io.syncforicloud.workmanagers.workers.DownloadQueueWorker

/**
 * Wraps one download-list entry as a single-element array so it can be passed to DatabaseTask.
 */
class DatabaseTaskCoroutine (private val activity: FileActivity, private val holder: DownloadListEntity) {

    suspend fun run() {
        val viewModelHolder = activity.getFileViewModel()
        val databaseHolder = viewModelHolder.downloadListRepository.dao as DatabaseHolder
        val entities = arrayOf(holder)

        // Runs the database task on the holder's database
        CoroutinesRoom.execute(databaseHolder.database, true, DatabaseTask(0, databaseHolder, entities))
        // Called only after the insert returns, so the download queue runs with the new entry;
        // the tag is the one the download queue screen's stop action cancels.
        WorkManager.getInstance(activity).enqueueUniqueWork("download_queue", ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequest.Builder(DownloadQueueWorker::class.java).addTag("download-queue").build())
    }
}
