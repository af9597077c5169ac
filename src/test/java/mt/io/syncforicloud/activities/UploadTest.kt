/*
 * Tests uploads from the phone to the server: a file or a photo chosen through the main screen's
 * pickers, a file that cannot be read, and two files shared into FileshareToDriveActivity. Before
 * each test the singletons are renewed, a user is signed in and FakeDocuments is registered to
 * serve the picked bytes. After each test all WorkManager work is cancelled, and the cancel is
 * waited on before the server stops. Progress is read from the uploadlist table through entries()
 * and from what the server has stored.
 */
package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.waitFor
import mt.io.syncforicloud.testing.MainLooperDrain
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.database.dao.UploadQueryCallable
import app.entity.UploadListEntity
import app.repository.UploadListRepository
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.AppComponent
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.activities.fileShare.FileshareToDriveActivity
import mt.io.syncforicloud.testing.FakeDocuments
import mt.io.syncforicloud.testing.freshSingletons
import mt.io.syncforicloud.testing.signIn
import app.sync.FilesListAction
import app.factory.CreationCallback
import app.sync.ui.AccountViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.lifecycle.withCreationCallback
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
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    @get:Rule(order = 0) val drained = MainLooperDrain()
    private val server = ICloudStandIn.start()
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()

    @Before fun signedIn() {
        freshSingletons()
        signIn(app, server)
        Robolectric.setupContentProvider(FakeDocuments::class.java, FakeDocuments.AUTHORITY)
    }

    @After fun stop() {
        // result.get() blocks until the cancel has been applied, so queued upload work is stopped
        // before the server shuts down.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        server.shutdown()
    }

    /**
     * The query runs on a separate thread and the call blocks for its result, because Room does
     * not allow queries on the main thread by default.
     */
    private fun entries(): List<UploadListEntity> = Executors.newSingleThreadExecutor().submit<List<UploadListEntity>> {
        val repository = (app.generatedComponent() as AppComponent).uploadListRepositoryProvider.get() as UploadListRepository
        @Suppress("UNCHECKED_CAST")
        UploadQueryCallable(repository.dao, RoomSQLiteQuery.acquire("SELECT * FROM uploadlist", 0), 0).call() as List<UploadListEntity>
    }.get()

    // Picks [picked] with the main screen's picker of the given FilesListAction kind.
    private fun pick(kind: Int, picked: Uri) {
        val activity = Robolectric.buildActivity(FilesListActivity::class.java).setup().get()
        // The main screen loads the Drive root, where the upload goes.
        waitFor { activity.getAccountViewModel().folderDetailsLiveData.value != null }
        // FilesListAction starts the picker for a result. nextStartedActivityForResult gives that
        // request, so receiveResult answers it with RESULT_OK and the picked URI, as the system
        // picker would.
        FilesListAction(activity, kind).invoke()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    @Test fun pickedFileEndsInTheDriveFolderWithTheSameBytes() {
        val bytes = "picked on the phone".toByteArray()
        pick(2, FakeDocuments.add("Picked.txt", bytes))
        // The test waits until the only uploadlist entry reaches status 3, the status it expects
        // once the upload is done, and then compares the server's stored bytes with the picked
        // ones.
        waitFor { entries().firstOrNull()?.status == 3 }
        assertArrayEquals(bytes, server.fileBytes("user@example.com", "Picked.txt"))
        assertEquals(3, entries().single().status)
    }

    @Test fun pickedPhotoEndsAsAPhotoOnTheServer() {
        val bytes = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 1, 2, 3)
        // Unlike the file test, this one uses a different picker kind and checks the server's
        // photo store, comparing the stored original with the picked bytes.
        pick(3, FakeDocuments.add("Picked.jpg", bytes))
        waitFor { server.photos("user@example.com").any { it.fileName == "Picked.jpg" } }
        assertArrayEquals(bytes, server.photos("user@example.com").single { it.fileName == "Picked.jpg" }.original)
    }

    @Test fun fileThatCannotBeReadEndsFailedOnTheQueueScreen() {
        // add never wrote Vanished.txt, so FakeDocuments cannot open it and the entry is expected
        // to end with status -1.
        pick(2, Uri.parse("content://${FakeDocuments.AUTHORITY}/Vanished.txt"))
        waitFor { entries().firstOrNull()?.status == -1 }
        assertEquals(-1, entries().single().status)
        // The failure is no success: the queue's work waits to run again.
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("upload-queue").get().single() }
        waitFor { work().state != WorkInfo.State.RUNNING }
        assertEquals(WorkInfo.State.ENQUEUED, work().state)
        // The failed entry must be listed by its file name under the queue screen's Errors tab.
        Robolectric.buildActivity(UploadQueueActivity::class.java).setup()
        compose.onNodeWithText("Errors").performClick()
        compose.onNodeWithText("Vanished.txt").assertExists()
    }

    @Test fun shareIntentWithTwoFilesUploadsBoth() {
        val shared = arrayListOf(FakeDocuments.add("First.txt", "one".toByteArray()), FakeDocuments.add("Second.txt", "two".toByteArray()))
        // ACTION_SEND_MULTIPLE with an EXTRA_STREAM list is how the platform shares several items
        // at once.
        val intent = Intent(app, FileshareToDriveActivity::class.java).setAction(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)
        val activity = Robolectric.buildActivity(FileshareToDriveActivity::class.java, intent).setup().get()
        // The share screen's folder listing, as its view model holds it: the upload goes to the root.
        val folders = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback(CreationCallback(6)))[AccountViewModel::class.java]
        // Waiting for loading to finish makes sure the root listing, with its "Documents" entry,
        // is on screen before Upload is clicked.
        waitFor { folders.loadingLiveData.value == false }
        compose.onNodeWithText("Documents").assertExists()
        compose.onNodeWithText("Upload").performClick()
        // The two files may arrive in either order, so the wait covers both.
        waitFor { server.fileBytes("user@example.com", "Second.txt") != null && server.fileBytes("user@example.com", "First.txt") != null }
        assertArrayEquals("one".toByteArray(), server.fileBytes("user@example.com", "First.txt"))
        assertArrayEquals("two".toByteArray(), server.fileBytes("user@example.com", "Second.txt"))
    }
}
