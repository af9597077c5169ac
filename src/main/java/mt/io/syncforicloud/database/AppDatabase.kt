/*
 * Room database whose abstract getters Room implements; callers reach every DAO through them.
 */
package mt.io.syncforicloud.database

import androidx.room.RoomDatabase
import app.database.dao.AuditDao
import app.database.dao.BackupDao
import app.database.dao.PhotosDao
import app.work.store.DownloadDao

/**
 * The app's one Room database "db" (the schema is written out in AppDatabase_Impl): the download
 * queue, the upload list, the photo-backup list and audit, and the synced photo items.
 */
abstract class AppDatabase : RoomDatabase() {
    // The upload list and the photo-backup list share one DAO.
    abstract fun getBackupDao(): BackupDao
    abstract fun getUploadDao(): BackupDao
    abstract fun getPhotoBackupAuditDao(): AuditDao
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getPhotosDao(): PhotosDao

    companion object {
        /**
         * Volatile so a database written by one thread is seen at once by readers on other
         * threads.
         */
        @Volatile
        var instance: AppDatabase? = null
    }
}
