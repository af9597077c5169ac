package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.waitFor
import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R as MaterialR
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val drained = MainLooperDrain()
    private val server = ICloudStandIn.start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val auth = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)

    @org.junit.Before fun fresh() = freshSingletons()

    @After fun stop() = server.shutdown()


    // A signed-in user: the session cookies and token the sign-in leaves behind.
    private fun storeSession() {
        val session = server.validSession("user@example.com")
        auth.edit().putString("icloud_server", server.url).putString("authToken", session.sessionToken).apply()
        SharedPrefsCookiePersistor(context).saveAll(session.cookies)
    }

    @Test fun userNotLoggedInGoesToTheMainScreen() {
        val checks = Robolectric.buildActivity(InitialChecksActivity::class.java).setup().get()
        assertEquals(FilesListActivity::class.java.name, shadowOf(checks).nextStartedActivity.component!!.className)
    }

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
}
