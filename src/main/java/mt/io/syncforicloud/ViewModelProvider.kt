/*
 * Builds the view model chosen by providerId. It pulls repositories from the AppComponent's
 * providers and the SavedStateHandle from savedStateHolder. For the download and upload queue view
 * models, it registers Room queries on the database's invalidation tracker for the downloadqueue
 * or uploadlist table, so each LiveData reruns its query when that table changes. Ids 7, 9, 10 and
 * 11 return factories that wrap this provider. Id 8 and every other unlisted id throw an
 * AssertionError.
 */
package mt.io.syncforicloud

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.database.dao.BackupDao
import app.database.dao.DownloadListQuery
import app.database.dao.UploadQueryCallable
import app.entity.DownloadListEntity
import app.repository.DownloadListRepository
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.PhotosRepository
import app.repository.UploadListRepository
import javax.inject.Provider
import mt.io.syncforicloud.database.AppDatabase_Impl
import app.login.DownloadQueueViewModel
import app.login.UploadQueueViewModel
import mt.io.syncforicloud.viewmodels.FileShare.FileShareViewModel
import mt.io.syncforicloud.viewmodels.FileShare.FileShareAccountInfoViewModel
import app.sync.ui.FileViewModel
import app.sync.ui.InitialChecksViewModel
import mt.io.syncforicloud.viewmodels.FileUploadViewModel

class ViewModelProvider
internal constructor(
  val component: AppComponent,
  val savedStateHolder: ServiceComponent,
  private val providerId: Int
) : Provider<Any> {

  override fun get(): Any {
    when (providerId) {
      0 -> {
        val downloadListRepository = component.downloadListRepositoryProvider.get() as DownloadListRepository
        val viewModel = DownloadQueueViewModel()
        // Registers the download queue queries with the database's invalidation tracker.
        val downloadDao = downloadListRepository.dao
        // The cast to AppDatabase_Impl is needed to reach invalidationTracker, and it fails if the
        // DAO holds another database type.
        val database = downloadDao.database as AppDatabase_Impl
        // acquire takes a pooled statement with zero bind arguments, and only the status literal
        // in each query separates the completed, failed and inProgress lists.
        val completedQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = 3", 0)
        // The arguments are the tables to watch, false for running the query outside a
        // transaction, and the callable that runs the query each time the table is invalidated.
        viewModel.completed = database.invalidationTracker.createLiveData(arrayOf("downloadqueue"), false,
            DownloadListQuery(downloadDao, completedQuery, 1)) as LiveData<List<DownloadListEntity>>
        val failedQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = -1", 0)
        viewModel.failed = database.invalidationTracker.createLiveData(arrayOf("downloadqueue"), false,
            DownloadListQuery(downloadDao, failedQuery, 0)) as LiveData<List<DownloadListEntity>>
        val inProgressQuery = RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue WHERE status = 1", 0)
        viewModel.inProgress = database.invalidationTracker.createLiveData(arrayOf("downloadqueue"), false,
            DownloadListQuery(downloadDao, inProgressQuery, 3)) as LiveData<List<DownloadListEntity>>
        return viewModel
      }
      1 -> {
        // The repository is fetched, but only the SavedStateHandle is passed to this view model.
        component.uploadListRepositoryProvider.get()
        return FileShareAccountInfoViewModel(savedStateHolder.savedStateHandle)
      }
      2 -> {
        return FileShareViewModel(component.uploadListRepositoryProvider.get() as UploadListRepository,
            savedStateHolder.savedStateHandle)
      }
      3 -> {
        val uploadListRepository = component.uploadListRepositoryProvider.get() as UploadListRepository
        val viewModel = FileUploadViewModel(uploadListRepository, savedStateHolder.savedStateHandle)
        // loadUploads runs after construction and its result is dropped here, whereas id 6 stores
        // it in uploads.
        uploadListRepository.loadUploads()
        return viewModel
      }
      4 -> return FileViewModel(
          component.downloadListRepositoryProvider.get() as DownloadListRepository,
          savedStateHolder.savedStateHandle)
      // Each of the five repositories comes from its own provider in the component, in this fixed
      // constructor order.
      5 -> return InitialChecksViewModel(
          component.photosRepositoryProvider.get() as PhotosRepository,
          component.uploadListRepositoryProvider.get() as UploadListRepository,
          component.downloadListRepositoryProvider.get() as DownloadListRepository,
          component.photoBackupAuditRepositoryProvider.get() as PhotoBackupAuditRepository,
          component.photoBackupListRepositoryProvider.get() as PhotoBackupListRepository,
          savedStateHolder.savedStateHandle)
      6 -> {
        val uploadListRepository = component.uploadListRepositoryProvider.get() as UploadListRepository
        val viewModel = UploadQueueViewModel()
        // Registers the upload list queries with the database's invalidation tracker.
        val uploadDao = uploadListRepository.dao as BackupDao
        val database = uploadDao.database as AppDatabase_Impl
        val completedQuery = RoomSQLiteQuery.acquire("SELECT * FROM uploadlist WHERE status = 3", 0)
        viewModel.completed = database.invalidationTracker.createLiveData(arrayOf("uploadlist"), false,
            UploadQueryCallable(uploadDao, completedQuery, 0))
        val failedQuery = RoomSQLiteQuery.acquire("SELECT * FROM uploadlist WHERE status = -1", 0)
        viewModel.failed = database.invalidationTracker.createLiveData(arrayOf("uploadlist"), false,
            UploadQueryCallable(uploadDao, failedQuery, 3))
        // uploads is filled directly from the repository, unlike completed and failed, which are
        // tracker-driven LiveData.
        viewModel.uploads = uploadListRepository.loadUploads()
        return viewModel
      }
      // Ids 7, 9, 10 and 11 wrap this provider instead of building a view model.
      7 -> return AccountViewModelFactory(this)
      9 -> return DownloadViewModelFactory(this)
      10 -> return BackupStatusViewModelFactory(this)
      11 -> return PhotosSyncViewModelFactory(this)
      else -> throw AssertionError(providerId)
    }
  }
}
