/*
 * Each factory builds a new view model on every create call, using its ViewModelProvider. It
 * passes the application cast to SyncForiCloudFilesApp and the single repository and database
 * instances kept by AppComponent. The account and download view models also get the
 * SavedStateHandle from the provider's holder. Because the repositories come from DoubleCheck
 * providers, view models and workers see the same repository objects.
 */
package mt.io.syncforicloud

import app.async.PhotosSyncViewModel
import app.repository.DownloadListRepository
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.PhotosRepository
import app.repository.UploadListRepository
import app.sync.ui.AccountViewModel
import app.sync.ui.BackupStatusViewModel
import app.sync.ui.DownloadViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import mt.io.syncforicloud.database.AppDatabase

// Hilt's implementations of the assisted view-model factories, one per view model that takes the
// application; ViewModelProvider ids 7, 9, 10 and 11 hand them out.

private val ViewModelProvider.app: SyncForiCloudFilesApp
    get() = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule) as SyncForiCloudFilesApp

/**
 * The cast is needed because AppComponent's providers are typed Object; every read returns the one
 * shared database.
 */
private val ViewModelProvider.database: AppDatabase
    get() = component.appDatabaseProvider.get() as AppDatabase

class AccountViewModelFactory(private val provider: ViewModelProvider) : AccountViewModel.Factory {
    override fun create() = AccountViewModel(provider.app, provider.savedStateHolder.savedStateHandle)
}

class DownloadViewModelFactory(private val provider: ViewModelProvider) : DownloadViewModel.Factory {
    override fun create() = DownloadViewModel(provider.app,
        provider.component.photosRepositoryProvider.get() as PhotosRepository,
        provider.component.uploadListRepositoryProvider.get() as UploadListRepository,
        provider.component.downloadListRepositoryProvider.get() as DownloadListRepository,
        provider.savedStateHolder.savedStateHandle)
}

class BackupStatusViewModelFactory(private val provider: ViewModelProvider) : BackupStatusViewModel.Factory {
    /**
     * Receives the database itself alongside the two photo-backup repositories, and no
     * SavedStateHandle.
     */
    override fun create() = BackupStatusViewModel(provider.app, provider.database,
        provider.component.photoBackupListRepositoryProvider.get() as PhotoBackupListRepository,
        provider.component.photoBackupAuditRepositoryProvider.get() as PhotoBackupAuditRepository)
}

class PhotosSyncViewModelFactory(private val provider: ViewModelProvider) : PhotosSyncViewModel.Factory {
    /**
     * Takes only the application and the photos repository, with no saved state.
     */
    override fun create() = PhotosSyncViewModel(provider.app,
        provider.component.photosRepositoryProvider.get() as PhotosRepository)
}
