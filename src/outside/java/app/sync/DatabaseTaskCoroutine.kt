package app.sync

import app.database.dao.DatabaseTask
import app.entity.DownloadListEntity
import app.util.ActivityHelper
import app.work.store.DatabaseHolder
import mt.io.syncforicloud.activities.FileActivity

/**
 * Wraps one download-list entry as a single-element array so it can be passed to DatabaseTask.
 */
class DatabaseTaskCoroutine (private val activity: FileActivity, private val holder: DownloadListEntity) {

    suspend fun run() {
        val viewModelHolder = activity.getFileViewModel()
        val databaseHolder = viewModelHolder.repository.dao as DatabaseHolder
        val entities = arrayOf(holder)

        // Runs the database task on the holder's database
        r2.i.b(databaseHolder.database, DatabaseTask(0, databaseHolder, entities))
        // Called only after r2.i.b returns, so the activity update follows the database call.
        ActivityHelper.onDownloadListUpdated(activity)
    }
}
