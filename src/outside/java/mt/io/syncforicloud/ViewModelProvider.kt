package mt.io.syncforicloud

import androidx.room.RoomSQLiteQuery
import app.database.dao.BackupDao
import app.database.dao.DownloadListQuery
import dao.UploadQueueCallable
import data.DownloadListRepository
import data.PhotoBackupAuditRepository
import data.PhotoBackupListRepository
import data.PhotosRepository
import data.UploadListRepository
import javax.inject.Provider
import mt.io.syncforicloud.database.AppDatabase_Impl
import app.login.LoginWarningVariantA
import app.login.LoginWarningVariantB
import app.work.store.DatabaseHolder
import upload.UploadHistoryViewModel
import upload.UploadStatusViewModel
import app.sync.ui.ActivityViewModelHolder
import app.sync.ui.PhotoBackupViewModel
import viewmodel.UploadViewModel

/**
 * Builds view models or view-model providers per providerId. savedStateHolder supplies the
 * SavedStateHandle for ids 4 and 5.
 */
class ViewModelProvider
internal constructor(
  private val component: AppComponent,
  private val savedStateHolder: ServiceComponent,
  private val providerId: Int
) : Provider<Any> {

  override fun get(): Any {
    when (providerId) {
      0 -> {
        val downloadListRepository = component.downloadListRepositoryProvider.get() as DownloadListRepository
        val viewModel = LoginWarningVariantA()
        // Registers the download queue queries with the database's invalidation tracker.
        val downloadDao = downloadListRepository.dao as DatabaseHolder
        val database = downloadDao.database as AppDatabase_Impl
        // The argument count is zero because the SQL binds no parameters.
        val completedQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = 3", 0)
        // The LiveData re-runs its query whenever the downloadqueue table is invalidated. false
        // means the query is not run inside a transaction.
        database.invalidationTracker.createLiveData(arrayOf("downloadqueue"), false,
            DownloadListQuery(downloadDao, completedQuery, 1))
        // Same table with status -1. The last DownloadListQuery argument differs for each of the
        // three queries.
        val failedQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = -1", 0)
        database.invalidationTracker.createLiveData(arrayOf("downloadqueue"), false,
            DownloadListQuery(downloadDao, failedQuery, 0))
        val inProgressQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = 1", 0)
        database.invalidationTracker.createLiveData(arrayOf("downloadqueue"), false,
            DownloadListQuery(downloadDao, inProgressQuery, 3))
        return viewModel
      }
      1 -> {
        component.uploadListRepositoryProvider.get()
        return UploadStatusViewModel()
      }
      2 -> {
        component.uploadListRepositoryProvider.get()
        return UploadHistoryViewModel()
      }
      3 -> {
        val uploadListRepository = component.uploadListRepositoryProvider.get() as UploadListRepository
        val viewModel = UploadViewModel()
        // The upload list is loaded before the view model is returned.
        uploadListRepository.loadUploads()
        return viewModel
      }
      4 -> return ActivityViewModelHolder(
          component.downloadListRepositoryProvider.get() as DownloadListRepository,
          savedStateHolder.savedStateHandle)
      // All five repositories come from the application component, so this view model shares their
      // single database.
      5 -> return PhotoBackupViewModel(
          component.photosRepositoryProvider.get() as PhotosRepository,
          component.uploadListRepositoryProvider.get() as UploadListRepository,
          component.downloadListRepositoryProvider.get() as DownloadListRepository,
          component.photoBackupAuditRepositoryProvider.get() as PhotoBackupAuditRepository,
          component.photoBackupListRepositoryProvider.get() as PhotoBackupListRepository,
          savedStateHolder.savedStateHandle)
      6 -> {
        val uploadListRepository = component.uploadListRepositoryProvider.get() as UploadListRepository
        val viewModel = LoginWarningVariantB()
        // Registers the upload list queries with the database's invalidation tracker.
        val uploadDao = uploadListRepository.dao as BackupDao
        val database = uploadDao.database as AppDatabase_Impl
        // Same pattern as id 0, but against uploadlist and its DAO, with only status 3 and -1.
        val completedQuery = RoomSQLiteQuery.acquire("SELECT * FROM uploadlist WHERE status = 3", 0)
        database.invalidationTracker.createLiveData(arrayOf("uploadlist"), false,
            UploadQueueCallable(uploadDao, completedQuery, 0))
        val failedQuery = RoomSQLiteQuery.acquire("SELECT * FROM uploadlist WHERE status = -1", 0)
        database.invalidationTracker.createLiveData(arrayOf("uploadlist"), false,
            UploadQueueCallable(uploadDao, failedQuery, 3))
        // Loading runs after both queries are registered.
        uploadListRepository.loadUploads()
        return viewModel
      }
      // Ids 7 to 12 wrap this provider instead of building a view model.
      7 -> return StatusProvider(this)
      8 -> return QueueProvider(this)
      9 -> return HistoryProvider(this)
      10 -> return BackupProvider(this)
      11 -> return PhotoProvider(this)
      12 -> return ExternalProvider(this)
      else -> throw AssertionError(providerId)
    }
  }
}
