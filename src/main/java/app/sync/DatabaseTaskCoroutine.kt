package app.sync

import androidx.room.CoroutinesRoom
import app.database.dao.DatabaseTask
import app.entity.DownloadListEntity
import app.util.AppUtils
import mt.io.syncforicloud.activities.FileActivity

/**
 * Wraps one download-list entry as a single-element array so it can be passed to DatabaseTask.
 */
class DatabaseTaskCoroutine (private val activity: FileActivity, private val holder: DownloadListEntity) {

    suspend fun run() {
        val viewModelHolder = activity.getFileViewModel()
        val downloadDao = viewModelHolder.downloadListRepository.dao
        val entities = arrayOf(holder)

        // Runs the database task on the holder's database
        CoroutinesRoom.execute(downloadDao.database, true, DatabaseTask(0, downloadDao, entities))
        // Called only after the insert returns, so the download queue runs with the new entry.
        AppUtils.startDownloadJob(activity)
    }
}
