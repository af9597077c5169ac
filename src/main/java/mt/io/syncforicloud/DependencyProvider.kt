/*
 * Acts as one Provider whose fixed providerId decides what get() builds, so each instance stands
 * for one binding of the AppComponent. Id 1 creates the shared Room database. The repository ids
 * fetch that database through component.appDatabaseProvider, take one DAO from it and wrap it in a
 * new repository on every call. Ids 0, 2, 3, 5 and 7 return a DelegateProvider or
 * SyncConditionsFactory that holds this provider instead of a built object. Any id outside 0 to 10
 * throws an AssertionError.
 */
package mt.io.syncforicloud

import androidx.room.Room
import app.repository.DownloadListRepository
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.PhotosRepository
import app.repository.UploadListRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import mt.io.syncforicloud.database.AppDatabase

class DependencyProvider
internal constructor(
  val component: AppComponent,
  private val providerId: Int
) : Provider<Any> {

  override fun get(): Any {
    when (providerId) {
      0 -> return DelegateProvider(this, 0)
      1 -> {
        val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule)
        Preconditions.checkNotNullFromProvides(application)
        // Single database instance, created under the companion's lock.
        var database: AppDatabase? = AppDatabase.instance
        // The first read avoids the lock once the instance exists, and the second read inside the
        // lock stops two threads that both saw null from building two databases.
        if (database == null) {
          synchronized(AppDatabase.Companion) {
            database = AppDatabase.instance
            if (database == null) {
              // The file is named "db", and fallbackToDestructiveMigration makes Room drop and
              // recreate the tables instead of failing when a schema version has no migration
              // path.
              database = Room.databaseBuilder(application, AppDatabase::class.java, "db")
                .fallbackToDestructiveMigration()
                .build()
              AppDatabase.instance = database
            }
          }
        }
        // Both paths leave database assigned by this point, so the non-null assertion holds.
        return database!!
      }
      2 -> return SyncConditionsFactory(this)
      3 -> return DelegateProvider(this, 1)
      4 -> {
        // Each call builds a new repository around the DAO, so callers that need one shared
        // repository must cache the result themselves.
        val database = component.appDatabaseProvider.get() as AppDatabase
        val backupDao = database.getBackupDao()
        Preconditions.checkNotNullFromProvides(backupDao)
        return PhotoBackupListRepository(backupDao)
      }
      5 -> return DelegateProvider(this, 2)
      6 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val photoBackupAuditDao = database.getPhotoBackupAuditDao()
        Preconditions.checkNotNullFromProvides(photoBackupAuditDao)
        return PhotoBackupAuditRepository(photoBackupAuditDao)
      }
      7 -> return DelegateProvider(this, 3)
      8 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val uploadDao = database.getUploadDao()
        Preconditions.checkNotNullFromProvides(uploadDao)
        return UploadListRepository(uploadDao)
      }
      9 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val downloadDao = database.getDownloadDao()
        Preconditions.checkNotNullFromProvides(downloadDao)
        return DownloadListRepository(downloadDao)
      }
      10 -> {
        val database = component.appDatabaseProvider.get() as AppDatabase
        val photosDao = database.getPhotosDao()
        Preconditions.checkNotNullFromProvides(photosDao)
        return PhotosRepository(photosDao)
      }
      else -> throw AssertionError(providerId)
    }
  }
}
