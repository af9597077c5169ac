/*
 * Exercises the download queue against an ICloudStandIn server and a FakeMediaStore. Opening
 * FileActivity queues a file, the queue work fetches it and saves it to the media store, and the
 * row's status in downloadqueue records the outcome. Rows are read with a direct query run on its
 * own single-thread executor. Other tests go through the Drive tab of FilesListActivity and the
 * tabs of DownloadQueueActivity.
 */
package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.waitFor
import mt.io.syncforicloud.testing.MainLooperDrain
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.entity.DownloadListEntity
import app.database.dao.DownloadListQuery
import androidx.room.RoomSQLiteQuery
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.AppComponent
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.testing.FakeMediaStore
import mt.io.syncforicloud.testing.freshSingletons
import mt.io.syncforicloud.testing.signIn
import mt.io.syncforicloud.util.Cupboard
import app.repository.DownloadListRepository
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    @get:Rule(order = 0) val drained = MainLooperDrain()
    private val server = ICloudStandIn.start()
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()
    private lateinit var repository: DownloadListRepository

    @Before fun signedIn() {
        freshSingletons()
        repository = (app.generatedComponent() as AppComponent).downloadListRepositoryProvider.get() as DownloadListRepository
        signIn(app, server)
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stop() {
        // A queue run still finishing would hold back the next test's run.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        server.shutdown()
    }

    /**
     * Reads every downloadqueue row by running DownloadListQuery's call on a new single-thread
     * executor and blocking until it returns.
     */
    private fun entries(): List<DownloadListEntity> = Executors.newSingleThreadExecutor().submit<List<DownloadListEntity>> {
        @Suppress("UNCHECKED_CAST")
        DownloadListQuery(repository.dao, RoomSQLiteQuery.acquire("SELECT * FROM downloadqueue", 0), 0).call() as List<DownloadListEntity>
    }.get()

    /**
     * Puts the file name, the account's docws URL, the document id and a fixed zone string into
     * extras 1 to 4; getWebServices needs a value, so this runs after signIn.
     */
    private fun queue(fileName: String, docwsid: String) {
        val intent = Intent(app, FileActivity::class.java).putExtra("1", fileName)
            .putExtra("2", Cupboard.getWebServices(app)!!.docws.url).putExtra("3", docwsid).putExtra("4", "com.apple.CloudDocs")
        // Opening the file's screen queues it.
        Robolectric.buildActivity(FileActivity::class.java, intent).setup()
    }


    @Test fun queuedDriveFileIsSavedInDownloadsAndCompleted() {
        val readme = server.files("user@example.com").first { it.name == "Readme" }
        queue("Readme.txt", readme.docwsid)
        // Waits for the first row to reach status 3, then checks that it is the only row and that
        // the saved bytes equal the server's.
        waitFor { entries().firstOrNull()?.status == 3 }
        assertEquals(3, entries().single().status)
        assertArrayEquals(server.fileBytes("user@example.com", "Readme.txt"), FakeMediaStore.saved("Readme.txt"))
    }

    @Test fun fileTheServerDoesNotHaveEndsFailed() {
        // A document id the server does not know must leave the row at status -1.
        queue("Gone.txt", "no-such-document")
        waitFor { entries().firstOrNull()?.status == -1 }
        assertEquals(-1, entries().single().status)
    }

    @Test fun queueScreenListsTheCompletedAndTheFailedEntry() {
        queue("Readme.txt", server.files("user@example.com").first { it.name == "Readme" }.docwsid)
        queue("Gone.txt", "no-such-document")
        // Sorting keeps the check independent of which download finishes first.
        waitFor { entries().map { it.status }.sorted() == listOf(-1, 3) }
        // The status 3 row must show under Completed and the -1 row under Errors, each only in its
        // own tab.
        Robolectric.buildActivity(DownloadQueueActivity::class.java).setup()
        compose.onNodeWithText("Completed").performClick()
        compose.onNodeWithText("Readme.txt").assertExists()
        compose.onNodeWithText("Errors").performClick()
        compose.onNodeWithText("Gone.txt").assertExists()
        compose.onNodeWithText("Readme.txt").assertDoesNotExist()
    }

    @Test fun driveTabListsOpensAndSelectsItems() {
        // main is kept so that the activity started by the file click can be read from its shadow.
        val main = Robolectric.buildActivity(FilesListActivity::class.java).setup().get()
        compose.onNodeWithText("Drive").performClick()
        // Waits for the listing to load; opening Documents later must replace Budget with Notes.
        waitFor { compose.onAllNodesWithText("Documents").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Budget").assertExists()
        // A file opens its screen, which queues it for download.
        compose.onNodeWithText("Readme").performClick()
        // Robolectric does not launch started activities, so FileActivity is built from the
        // recorded intent, which queues the download.
        Robolectric.buildActivity(FileActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor { entries().firstOrNull()?.status == 3 }
        assertArrayEquals(server.fileBytes("user@example.com", "Readme.txt"), FakeMediaStore.saved("Readme.txt"))
        compose.onNodeWithText("Documents").performClick()
        waitFor { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Budget").assertDoesNotExist()
        // A long press must enter selection, which the Close button shows.
        compose.onNodeWithText("Notes").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Close").assertExists()
    }

    @Test fun driveTabOfAnAccountWithoutDriveServiceStopsLoading() {
        // Stores account info with an empty webservices object; the Drive tab must then show no
        // indeterminate progress indicator.
        Cupboard.setAccountTechnicalInfo(app, "{\"webservices\":{}}")
        Robolectric.buildActivity(FilesListActivity::class.java).setup()
        compose.onNodeWithText("Drive").performClick()
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertCountEquals(0)
    }
}
