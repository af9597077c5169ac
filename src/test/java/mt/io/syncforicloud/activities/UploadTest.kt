package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.withInternet
import mt.io.syncforicloud.testing.waitFor
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.testing.FakeDocuments
import mt.io.syncforicloud.testing.freshSingletons
import mt.io.syncforicloud.util.Cupboard
import app.sync.FilesListAction
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val server = ICloudStandIn.start()
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()

    @After fun stop() = server.shutdown()


    @Test fun pickedFileEndsInTheDriveFolderWithTheSameBytes() {
        freshSingletons()
        val session = server.validSession("user@example.com")
        SharedPrefsCookiePersistor(app).saveAll(session.cookies)
        Cupboard.setAccountTechnicalInfo(app, session.accountInfoJson)
        Cupboard.setLoggedIn(app, true)
        withInternet(app)
        Robolectric.setupContentProvider(FakeDocuments::class.java, FakeDocuments.AUTHORITY)
        val bytes = "picked on the phone".toByteArray()
        val picked = FakeDocuments.add("Picked.txt", bytes)

        val activity = Robolectric.buildActivity(FilesListActivity::class.java).setup().get()
        // The main screen loads the Drive root, where the upload goes.
        waitFor { activity.getAccountViewModel().folderDetailsLiveData.value != null }
        FilesListAction(activity, 2).invoke()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitFor { server.fileBytes("user@example.com", "Picked.txt") != null }
        assertArrayEquals(bytes, server.fileBytes("user@example.com", "Picked.txt"))
    }
}
