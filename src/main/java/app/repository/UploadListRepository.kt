/*
 * Reads and writes the upload queue. It offers a LiveData of every row, which is rerun when the
 * tracker sees uploadlist change, a blocking query for status 1 rows in id order, and a one-row
 * update.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.database.dao.BackupDao
import app.database.dao.UploadQueryCallable
import app.entity.UploadListEntity

/** The upload queue (table uploadlist). */
class UploadListRepository(val dao: BackupDao) {

    // Every entry of the queue, kept current by the database's invalidation tracker.
    fun loadUploads(): LiveData<List<UploadListEntity>> =
        dao.database.invalidationTracker.createLiveData(arrayOf("uploadlist"), false,
            UploadQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM uploadlist", 0), 0))

    // The entries still waiting in the queue (status 1), oldest first.
    @Suppress("UNCHECKED_CAST")
    fun pendingUploads(): List<UploadListEntity> =
        UploadQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM uploadlist WHERE status = 1 ORDER BY id", 0), 0).call() as List<UploadListEntity>

    /**
     * Writes the entry back through the DAO on the calling thread, which notifies the loadUploads
     * observers.
     */
    fun update(entry: UploadListEntity) = dao.updateUpload(entry)
}
