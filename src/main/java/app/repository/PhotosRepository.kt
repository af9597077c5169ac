/*
 * Wraps the photo item DAO. It has a suspending delete for logout, a LiveData of all items,
 * blocking lookups by record name, a blocking clear and bulk insert for a full sync, and a
 * record-name rename. All blocking calls run on the caller's thread.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import app.database.dao.PhotosDao
import java.util.concurrent.Callable
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

/** The photo items synced from iCloud Photos (table photoitem). */
class PhotosRepository(val dao: PhotosDao) {

    // Empties the table (at logout) on Room's transaction executor.
    suspend fun deleteAll() {
        // Runs the same delete as clearPhotos, but suspends while it runs in a transaction on
        // Room's executor.
        CoroutinesRoom.execute(dao.database, true, Callable { dao.deleteAll() })
    }

    // Every synced item, kept current by the database's invalidation tracker.
    fun loadPhotos(): LiveData<List<PhotoItemEntity>> = dao.getAll()

    // The CPLAsset whose master record has the given record name, or null.
    fun getPhotoItemByRecordName(recordName: String): PhotoItemEntity? = dao.getPhotoItemByRecordName(recordName)

    // Empties the table before a full sync stores the library again; blocking.
    fun clearPhotos() = dao.deleteAll()

    // Stores one fetched page; a record stored before is replaced. Blocking.
    fun putItems(items: List<PhotoItemEntity>) = dao.insertAll(items)

    /**
     * Direct lookup by record name that returns the row or null, with no observation.
     */
    fun getRecordNoLiveData(recordName: String): PhotoItemEntity? = dao.getRecord(recordName)

    /**
     * The new record name comes first and the old one second, in the same order the DAO takes
     * them.
     */
    fun updatePhotoItemRecId(newRecordName: String, oldRecordName: String) = dao.updatePhotoItemRecId(newRecordName, oldRecordName)
}
