package mt.io.syncforicloud.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val server = ICloudStandIn.start()
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()

    @After fun stop() = server.shutdown()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(30)
        }
    }

    @Test fun pickedFileEndsInTheDriveFolderWithTheSameBytes() {
        freshSingletons()
        val session = server.validSession("user@example.com")
        SharedPrefsCookiePersistor(app).saveAll(session.cookies)
        Cupboard.setAccountTechnicalInfo(app, session.accountInfoJson)
        Cupboard.setLoggedIn(app, true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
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
