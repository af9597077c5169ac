/*
 * Checks the application's wiring. A repository provider must hand out one shared instance whose
 * DAO belongs to the graph's database, and WorkManager must run each worker class through the
 * app's own factory to SUCCEEDED. freshSingletons runs before each test, and only the worker test
 * touches the network state.
 */
package mt.io.syncforicloud

import mt.io.syncforicloud.testing.withInternet
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.repository.UploadListRepository
import mt.io.syncforicloud.workmanagers.workers.DownloadQueueWorker
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupPreparationWorker
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupWorker
import mt.io.syncforicloud.workmanagers.workers.UploadQueueWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import mt.io.syncforicloud.testing.freshSingletons
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()

    @Before fun fresh() = freshSingletons()

    @Test fun applicationBuildsItsGraphWithOneDatabase() {
        val component = app.generatedComponent() as AppComponent
        val uploads = component.uploadListRepositoryProvider.get() as UploadListRepository
        // Two gets returning the same object show the repository is shared; its DAO's database
        // must be the graph's database.
        assertSame(uploads, component.uploadListRepositoryProvider.get())
        assertSame(component.appDatabaseProvider.get(), uploads.dao.database)
    }

    /**
     * Enqueues one request for the class and waits until the enqueue is accepted. It then idles
     * the main looper and polls the request's WorkInfo every 20 ms. It returns the first finished
     * state, or RUNNING after 10 seconds, which fails the caller's SUCCEEDED assertion.
     */
    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State {
        val workManager = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.from(worker)
        workManager.enqueue(request).result.get()
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished) return info.state
            Thread.sleep(20)
        }
        return WorkInfo.State.RUNNING
    }

    // WorkManager's default factory cannot build these workers (their constructors take
    // repositories), so a successful run shows that the app's factory built and injected them.
    @Test fun workManagerCreatesEachWorkerThroughTheAppsFactory() {
        // Without a network the preparation ends as success before any request.
        assertEquals(WorkInfo.State.SUCCEEDED, run(PhotoBackupPreparationWorker::class.java))
        // withInternet is called only after the preparation run, so that run sees no network and
        // the later three do.
        withInternet(app)
        // With empty queues the other three finish at once.
        for (worker in listOf(DownloadQueueWorker::class.java, PhotoBackupWorker::class.java, UploadQueueWorker::class.java)) {
            assertEquals(worker.simpleName, WorkInfo.State.SUCCEEDED, run(worker))
        }
    }
}
