/*
 * Tests InitialChecksActivity, the start-up screen that decides where the app goes next, and the
 * main screen's logout, all against a server from ICloudStandIn. storeSession writes what a
 * finished sign-in leaves behind, so a test can begin as a returning user. freshSingletons runs
 * before each test so that the database and WorkManager belong to this test's Application. The
 * assertions read the raw "auth_store" keys, the cookie store, Cupboard and the server's request
 * log.
 */
package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.waitFor
import android.content.Context
import android.net.ConnectivityManager
import app.sync.NetworkStateCallback
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R as MaterialR
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import org.junit.After
import android.net.Uri
import app.entity.DownloadListEntity
import app.entity.PhotoBackupAuditEntity
import app.entity.PhotoBackupListEntity
import app.repository.DownloadListRepository
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.PhotosRepository
import app.repository.UploadListRepository
import app.database.dao.DatabaseTask
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mt.io.syncforicloud.AppComponent
import mt.io.syncforicloud.database.AppDatabase
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.util.Cupboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import mt.io.syncforicloud.testing.MainLooperDrain
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import mt.io.syncforicloud.testing.freshSingletons
import mt.io.syncforicloud.testing.signIn

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * MainLooperDrain has the lower order, so it wraps the compose rule and its after step runs
     * once the compose rule has torn down.
     */
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    @get:Rule(order = 0) val drained = MainLooperDrain()
    private val server = ICloudStandIn.start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The test reads the keys the app writes directly: "authToken", "loggedIn" and
     * "icloud_server".
     */
    private val auth = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)

    @org.junit.Before fun fresh() = freshSingletons()

    @After fun stop() = server.shutdown()


    // A signed-in user: the session cookies and token the sign-in leaves behind.
    private fun storeSession() {
        val session = server.validSession("user@example.com")
        // "icloud_server" sends the app's requests to this test's server. The token and cookies
        // are what the start-up checks present, and expireSessions on the server makes these same
        // stored values refused.
        auth.edit().putString("icloud_server", server.url).putString("authToken", session.sessionToken).apply()
        SharedPrefsCookiePersistor(context).saveAll(session.cookies)
    }

    @Test fun userNotLoggedInGoesToTheMainScreen() {
        val checks = Robolectric.buildActivity(InitialChecksActivity::class.java).setup().get()
        // With nothing stored, the checks start FilesListActivity during setup itself, so the
        // intent is read without waiting.
        assertEquals(FilesListActivity::class.java.name, shadowOf(checks).nextStartedActivity.component!!.className)
        // Once, not a second time from the checks below.
        assertEquals(null, shadowOf(checks).peekNextStartedActivity())
    }

    /**
     * Both screens are built and destroyed with a signed-in, online user. Afterwards the shadow
     * ConnectivityManager must hold no NetworkStateCallback, so the assertion fails if either
     * screen leaves its callback registered.
     */
    @Test fun closedScreensLeaveNoNetworkCallback() {
        storeSession()
        signIn(context, server)
        Robolectric.buildActivity(InitialChecksActivity::class.java).setup().destroy()
        Robolectric.buildActivity(FilesListActivity::class.java).setup().destroy()
        val callbacks = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        assertEquals(emptyList<Any>(), callbacks.filterIsInstance<NetworkStateCallback>())
    }

    /**
     * An accepted session marks "loggedIn" true and starts FilesListActivity. Building that
     * activity from the same intent makes its view model load the root folder. The test sees this
     * as a POST to /retrieveItemDetailsInFolders in the server log and as an item named "Readme"
     * in folderDetailsLiveData. On failure, the assertion message prints the whole request log.
     */
    @Test fun acceptedSessionReachesTheMainScreenLoggedInAndLoadsTheDriveRoot() {
        storeSession()
        val checks = Robolectric.buildActivity(InitialChecksActivity::class.java).setup().get()
        waitFor { shadowOf(checks).peekNextStartedActivity() != null }
        val next = shadowOf(checks).nextStartedActivity
        assertEquals(FilesListActivity::class.java.name, next.component!!.className)
        assertTrue(auth.getBoolean("loggedIn", false))
        val main = Robolectric.buildActivity(FilesListActivity::class.java, next).setup().get()
        val root = main.getAccountViewModel().folderDetailsLiveData
        waitFor { root.value != null }
        assertTrue(server.requests().toString(), "POST /retrieveItemDetailsInFolders" in server.requests())
        assertTrue(root.value!!.items!!.any { it.name == "Readme" })
    }

    @Test fun refusedSessionShowsTheError() {
        storeSession()
        // With its sessions expired, the server refuses the stored session. The checks then show a
        // snackbar, found by Material's snackbar_text id in the window, and start no other screen.
        // The lookup sits inside waitFor because the snackbar appears only after the request
        // returns.
        server.expireSessions("user@example.com")
        val checks = Robolectric.buildActivity(InitialChecksActivity::class.java).setup().get()
        var shown: TextView? = null
        waitFor {
            shown = checks.window.decorView.findViewById(MaterialR.id.snackbar_text)
            shown != null
        }
        assertTrue(shown!!.text.isNotEmpty())
        assertEquals(null, shadowOf(checks).peekNextStartedActivity())
    }

    @Test fun logoutEmptiesTheTablesAndTheStoredSession() {
        storeSession()
        signIn(context, server)
        // The test Application's Hilt component gives the same database and repositories the app
        // itself uses.
        val graph = (context as mt.io.syncforicloud.SyncForiCloudFilesApp).generatedComponent() as AppComponent
        val tables = listOf("uploadlist", "downloadqueue", "photoitem", "photobackuplist", "photobackupaudit")
        val db = (graph.appDatabaseProvider.get() as AppDatabase).openHelper.writableDatabase
        // rows() sums COUNT(*) over the five tables. After the five single-row inserts below it is
        // 5, and 0 means logout emptied every table.
        fun rows() = tables.sumOf { t -> db.query("SELECT COUNT(*) FROM $t").use { it.moveToFirst(); it.getInt(0) } }
        // The inserts run on Dispatchers.IO because Room refuses main-thread queries by default.
        runBlocking(Dispatchers.IO) {
            AppUtils.enqueueUpload(context, "", "", Uri.parse("content://test/a.txt"), "FILE", "", graph.uploadListRepositoryProvider.get() as UploadListRepository)
            DatabaseTask(0, (graph.downloadListRepositoryProvider.get() as DownloadListRepository).dao,
                arrayOf(DownloadListEntity("", "", "", "b.txt", "", 1, 1L))).call()
            (graph.photosRepositoryProvider.get() as PhotosRepository).putItems(listOf(PhotoItemEntity(recordName = "r1")))
            (graph.photoBackupListRepositoryProvider.get() as PhotoBackupListRepository).insertAll(listOf(
                PhotoBackupListEntity(0, "", "content://media/c.jpg", "c.jpg", "", "0", "10", false, 0, "", false, 1L, 1L, 0)))
            (graph.photoBackupAuditRepositoryProvider.get() as PhotoBackupAuditRepository).insert(PhotoBackupAuditEntity(0, "Backup", 3, "", 1L))
        }
        assertEquals(5, rows())

        val main = Robolectric.buildActivity(FilesListActivity::class.java).setup().get()
        // The account tab's logout, confirmed in its dialog.
        compose.onNodeWithText("Logout").performClick()
        compose.onNodeWithText("Confirm").performClick()
        // Logout finishes asynchronously, so the test waits for the tables to empty before
        // checking the token, the cookies, the login flag and the return to InitialChecksActivity.
        waitFor { rows() == 0 }
        assertEquals(0, rows())
        assertEquals(null, auth.getString("authToken", null))
        assertTrue(SharedPrefsCookiePersistor(context).loadAll().isEmpty())
        assertEquals(false, Cupboard.isLoggedIn(context))
        assertEquals(InitialChecksActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
