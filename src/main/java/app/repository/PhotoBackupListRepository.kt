/*
 * Manages the photo backup queue. It offers blocking insert, update and pending reads, a LiveData
 * of rows not yet backed up, and suspending calls that open the database or empty the table.
 * Pending means any status other than 3, so the blocking list and the LiveData see the same rows.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.database.dao.BackupDao
import app.database.dao.DatabaseTask
import app.entity.PhotoBackupListEntity
import java.util.concurrent.Callable

/** The phone's photos queued for backup (table photobackuplist); status 3 marks one backed up. */
class PhotoBackupListRepository(val dao: BackupDao) {

    fun insertAll(items: List<PhotoBackupListEntity>) = dao.insertAll(items)

    fun update(item: PhotoBackupListEntity) = dao.update(item)

    /**
     * Runs on the calling thread through call(). The query has no ORDER BY, so row order is not
     * fixed.
     */
    @Suppress("UNCHECKED_CAST")
    fun pendingItems(): List<PhotoBackupListEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM photobackuplist WHERE status != 3", 0)
        // An empty table gives an empty list, not null.
        return DatabaseTask(3, dao, query).call() as List<PhotoBackupListEntity>
    }

    /**
     * Uses the same query as pendingItems, but the invalidation tracker reruns it each time
     * photobackuplist changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchNotBackedUpAsLiveData(): LiveData<List<PhotoBackupListEntity>> =
        dao.database.invalidationTracker.createLiveData(arrayOf("photobackuplist"), false,
            DatabaseTask(3, dao, RoomSQLiteQuery.acquire("SELECT * FROM photobackuplist WHERE status != 3", 0))
        ) as LiveData<List<PhotoBackupListEntity>>

    // Opens the database on Room's executor, so a later write does not wait on the first open.
    suspend fun awaitReady() {
        // Asking for writableDatabase opens the database on first use. The false flag means this
        // runs outside a transaction.
        CoroutinesRoom.execute(dao.database, false, Callable { dao.database.openHelper.writableDatabase })
    }

    // Empties the queue (at logout) in one transaction on Room's transaction executor.
    suspend fun deleteAll() {
        // The statement is compiled before the transaction begins. Without
        // setTransactionSuccessful, endTransaction rolls the delete back.
        CoroutinesRoom.execute(dao.database, true, Callable {
            val statement = dao.database.compileStatement("DELETE FROM photobackuplist")
            dao.database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                dao.database.setTransactionSuccessful()
            } finally {
                // Runs in finally, so the transaction ends even when the delete throws.
                dao.database.endTransaction()
            }
        })
    }
}
