/*
 * Checks the photo library sync when FilesListActivity starts signed in against an ICloudStandIn
 * server. Every server photo must yield two photoitem rows, and the Photos pager must show the
 * first row. Once the session expires, the failed zone listing must still clear the spinner. Rows
 * are read with a direct query on a separate executor.
 */
package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.waitFor
import mt.io.syncforicloud.testing.MainLooperDrain
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.database.dao.PhotoItemQuery
import app.repository.PhotosRepository
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.AppComponent
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.testing.freshSingletons
import mt.io.syncforicloud.testing.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    @get:Rule(order = 0) val drained = MainLooperDrain()
    private val server = ICloudStandIn.start()
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()

    @Before fun signedIn() {
        freshSingletons()
        signIn(app, server)
    }

    @After fun stop() = server.shutdown()

    /**
     * Gets the repository from the app's graph inside the executor and runs PhotoItemQuery's call
     * there, blocking until the whole photoitem table is returned.
     */
    private fun items(): List<PhotoItemEntity> = Executors.newSingleThreadExecutor().submit<List<PhotoItemEntity>> {
        val repository = (app.generatedComponent() as AppComponent).photosRepositoryProvider.get() as PhotosRepository
        @Suppress("UNCHECKED_CAST")
        PhotoItemQuery(repository.dao, RoomSQLiteQuery.acquire("SELECT * FROM photoitem", 0), 0).call() as List<PhotoItemEntity>
    }.get()

    @Test fun libraryOnTheServerAppearsInPhotoitemAndInThePager() {
        val photos = server.photos("user@example.com")
        Robolectric.buildActivity(FilesListActivity::class.java).setup()
        // Each photo yields one row for its master name and one for its asset name, so the wait
        // expects twice the photo count.
        waitFor { items().size == 2 * photos.size }
        assertEquals(photos.flatMap { listOf(it.masterName, it.assetName) }.toSet(), items().map { it.recordName }.toSet())
        // The first node with the text Photos opens the pager, which must show a node whose text
        // is the first row's toString.
        compose.onAllNodesWithText("Photos").onFirst().performClick()
        compose.onNodeWithText(items().first().toString()).assertExists()
    }

    @Test fun failedZoneDiscoveryEndsTheSyncSpinner() {
        server.expireSessions("user@example.com")
        Robolectric.buildActivity(FilesListActivity::class.java).setup()
        val spinners = compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
        // The wait also needs the zones list request to have happened, so the spinner check cannot
        // pass before the sync has begun.
        waitFor { server.requests().any { it.endsWith("/zones/list") } && spinners.fetchSemanticsNodes().isEmpty() }
        spinners.assertCountEquals(0)
    }
}
