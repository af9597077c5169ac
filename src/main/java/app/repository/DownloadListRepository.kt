/*
 * Reads and writes the download queue through the DAO. A blocking query returns the queued rows in
 * id order, and update writes one row back.
 */
package app.repository

import androidx.room.RoomSQLiteQuery
import app.database.dao.DownloadListQuery
import app.entity.DownloadListEntity
import app.work.store.DownloadDao

/** The download queue (table downloadqueue): status 1 queued, 3 saved, -1 failed. */
class DownloadListRepository(val dao: DownloadDao) {

    // The queued entries, oldest first.
    @Suppress("UNCHECKED_CAST")
    fun pendingDownloads(): List<DownloadListEntity> =
        DownloadListQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = 1 ORDER BY id", 0), 0)
            .call() as List<DownloadListEntity>

    /**
     * Writes the entry back through the DAO on the calling thread.
     */
    fun update(entry: DownloadListEntity) = dao.updateDownload(entry)
}
