/*
 * Drives the photo backup against an ICloudStandIn server, with a FakeMediaStore registered as the
 * media provider. Each test begins signed in, with image read permission granted and backup
 * enabled through the onboarding screen. It then clicks Start syncing and checks the tagged
 * WorkManager works, what the server received and the card's texts. After each test all work is
 * cancelled and the server is shut down.
 */
package mt.io.syncforicloud.activities

import android.Manifest
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.NavigationAction
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.testing.FakeMediaStore
import mt.io.syncforicloud.testing.MainLooperDrain
import mt.io.syncforicloud.testing.freshSingletons
import mt.io.syncforicloud.testing.signIn
import mt.io.syncforicloud.testing.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    /**
     * With order 0, MainLooperDrain is the outer rule and wraps the compose rule.
     */
    @get:Rule(order = 0) val drained = MainLooperDrain()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop
     * shuts down.
     */
    private val server = ICloudStandIn.start()
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()
    private lateinit var phone: FakeMediaStore

    @Before fun signedIn() {
        freshSingletons()
        signIn(app, server)
        phone = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.buildActivity(PhotoBackupOnboardingActivity::class.java).setup()
        compose.onNodeWithText("Enable photo back up").performClick()
    }

    @After fun stop() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        server.shutdown()
    }

    /**
     * Reads the states of all works carrying the tag, blocking on the future.
     */
    private fun states(tag: String) = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().map { it.state }

    @Test fun photoNotBackedUpEndsInTheBackupFolderOnce() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        phone.addImage("Holiday.png", png)
        // Runs twice over the same photo; the wait in run N needs exactly N works with that tag,
        // all of them finished.
        for (run in 1..2) {
            compose.onNodeWithText("Start syncing").performClick()
            waitFor { states("sync-photos-backup").let { it.size == run && it.all(WorkInfo.State::isFinished) } }
        }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), states("sync-photos-backup"))
        assertArrayEquals(png, server.fileBytes("user@example.com", "SyncCloud Backup/Holiday.png"))
        // A single upload request across both runs shows that the second run skipped the photo
        // that was already backed up.
        assertEquals(1, server.requests().count { it == "POST /ws/com.apple.CloudDocs/upload/web" })
        // The last run's audit row on the card.
        compose.onNodeWithText("Back up successful").assertExists()
    }

    @Test fun startQueuesBothWorksAndTheStopActionCancelsThem() {
        compose.onNodeWithText("Start syncing").performClick()
        // The backup's stop action: the app cancels both works by the tags the start gave them.
        NavigationAction(app, 7).invoke()
        // Waits until the two tags together give exactly two CANCELLED entries; the next two
        // asserts pin one to each tag.
        waitFor { (states("photo-backup-preparation") + states("sync-photos-backup")) == List(2) { WorkInfo.State.CANCELLED } }
        assertEquals(listOf(WorkInfo.State.CANCELLED), states("photo-backup-preparation"))
        assertEquals(listOf(WorkInfo.State.CANCELLED), states("sync-photos-backup"))
        compose.onNodeWithText("Disable photo back up").performClick()
        compose.onNodeWithText("Enable photo back up").assertExists()
    }

    @Test fun startWhileTheLastRunIsPreparingQueuesNoSecondRun() {
        // The server holds its answers, so the first run stays in its preparation.
        synchronized(server.state) {
            compose.onNodeWithText("Start syncing").performClick()
            compose.onNodeWithText("Start syncing").performClick()
        }
        assertEquals(1, states("sync-photos-backup").size)
    }

    @Test fun aServerErrorInThePreparationQueuesNothingAndRetries() {
        phone.addImage("Holiday.png", byteArrayOf(1, 2, 3))
        // The lookup and query paths under this prefix are each failed once, one per round.
        val records = "/database/1/com.apple.photos.cloud/production/private/records/"
        for (path in listOf(records + "lookup", records + "query")) {
            server.failNext(path)
            compose.onNodeWithText("Start syncing").performClick()
            val preparation = { WorkManager.getInstance(app).getWorkInfosByTag("photo-backup-preparation").get().single() }
            // Waits for the first attempt to end. A failed preparation must be ENQUEUED again for
            // a retry, while the dependent backup work stays BLOCKED.
            waitFor { preparation().runAttemptCount == 1 && preparation().state != WorkInfo.State.RUNNING }
            assertEquals(path, WorkInfo.State.ENQUEUED, preparation().state)
            assertEquals(listOf(WorkInfo.State.BLOCKED), states("sync-photos-backup"))
            // Cancelling and pruning remove both works, so single() in the next round sees only
            // the new preparation.
            WorkManager.getInstance(app).cancelAllWork().result.get()
            WorkManager.getInstance(app).pruneWork().result.get()
        }
    }
}
