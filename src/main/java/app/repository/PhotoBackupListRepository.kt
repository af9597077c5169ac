package app.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.database.dao.BackupDao
import app.database.dao.DatabaseTask
import app.entity.PhotoBackupListEntity

/** The phone's photos queued for backup (table photobackuplist); status 3 marks one backed up. */
class PhotoBackupListRepository(val dao: BackupDao) {

    fun insertAll(items: List<PhotoBackupListEntity>) = dao.insertAll(items)

    fun update(item: PhotoBackupListEntity) = dao.update(item)

    @Suppress("UNCHECKED_CAST")
    fun pendingItems(): List<PhotoBackupListEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM photobackuplist WHERE status != 3", 0)
        return DatabaseTask(3, dao, query).call() as List<PhotoBackupListEntity>
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchNotBackedUpAsLiveData(): LiveData<List<PhotoBackupListEntity>> =
        dao.database.invalidationTracker.createLiveData(arrayOf("photobackuplist"), false,
            DatabaseTask(3, dao, RoomSQLiteQuery.acquire("SELECT * FROM photobackuplist WHERE status != 3", 0))
        ) as LiveData<List<PhotoBackupListEntity>>
}
