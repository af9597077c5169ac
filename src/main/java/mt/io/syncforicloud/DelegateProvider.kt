/*
 * Builds one kind of background worker for WorkManager's Hilt integration, chosen by the index
 * given at construction. Each create call makes a new worker and hands it the repositories it
 * needs from AppComponent's providers. It also sets the worker's syncConditionsFactory before
 * returning it, so the field is in place before the worker runs. Those repositories sit behind
 * DoubleCheck providers, so all workers and view models share the same instances.
 */
package mt.io.syncforicloud

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.repository.DownloadListRepository
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.UploadListRepository
import mt.io.syncforicloud.workmanagers.workers.DownloadQueueWorker
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupPreparationWorker
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupWorker
import mt.io.syncforicloud.workmanagers.workers.UploadQueueWorker

/**
 * Hilt's assisted factory of one worker, by index: 0 download queue, 1 photo-backup preparation,
 * 2 photo backup, 3 upload queue. Each worker gets its repositories and, by field injection, the
 * sync conditions factory.
 */
class DelegateProvider(private val provider: DependencyProvider, private val index: Int) :
    WorkerAssistedFactory<ListenableWorker> {

    override fun create(appContext: Context, parameters: WorkerParameters): ListenableWorker {
        val component = provider.component
        // Fetched once per call, before the branch, and cast because AppComponent's providers are
        // typed Object.
        val conditions = component.syncConditionsFactoryProvider.get() as SyncConditionsFactory
        // An index outside 0 to 3 throws AssertionError carrying that index.
        return when (index) {
            0 -> DownloadQueueWorker(appContext, parameters,
                component.downloadListRepositoryProvider.get() as DownloadListRepository)
                .also { it.syncConditionsFactory = conditions }
            1 -> PhotoBackupPreparationWorker(appContext, parameters,
                component.photoBackupListRepositoryProvider.get() as PhotoBackupListRepository)
                .also { it.syncConditionsFactory = conditions }
            // Takes the same shared list repository that the preparation worker receives, plus the
            // audit repository.
            2 -> PhotoBackupWorker(appContext, parameters,
                component.photoBackupListRepositoryProvider.get() as PhotoBackupListRepository,
                component.photoBackupAuditRepositoryProvider.get() as PhotoBackupAuditRepository)
                .also { it.syncConditionsFactory = conditions }
            3 -> UploadQueueWorker(appContext, parameters,
                component.uploadListRepositoryProvider.get() as UploadListRepository)
                .also { it.syncConditionsFactory = conditions }
            else -> throw AssertionError(index)
        }
    }
}
