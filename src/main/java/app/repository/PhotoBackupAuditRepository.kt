/*
 * Stores one audit row per backup run and exposes the newest row as LiveData. The LiveData reruns
 * its newest-first LIMIT 1 query whenever the invalidation tracker sees photobackupaudit change.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.database.dao.AuditDao
import app.database.dao.DatabaseTask
import app.entity.PhotoBackupAuditEntity

/** One row per photo-backup run (table photobackupaudit). */
class PhotoBackupAuditRepository(val dao: AuditDao) {

    /**
     * The true flag makes CoroutinesRoom run the insert inside a transaction, so the caller
     * suspends until it commits.
     */
    suspend fun insert(audit: PhotoBackupAuditEntity) {
        CoroutinesRoom.execute(dao.database, true, DatabaseTask(1, dao, arrayOf(audit)))
    }

    // The latest run, or null before the first one.
    @Suppress("UNCHECKED_CAST")
    fun fetchLastAuditAsLiveData(): LiveData<PhotoBackupAuditEntity?> =
        dao.database.invalidationTracker.createLiveData(arrayOf("photobackupaudit"), false,
            DatabaseTask(2, dao, RoomSQLiteQuery.acquire("SELECT * FROM photobackupaudit ORDER BY id DESC LIMIT 1", 0))
        ) as LiveData<PhotoBackupAuditEntity?>
}
