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
}
