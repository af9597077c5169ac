/*
 * Drives LoginActivity end to end against a local server started by ICloudStandIn. It covers one
 * account per outcome: a plain success, a wrong password, a two-factor code both refused and sent
 * by SMS, an account the app does not support, a malformed user name and the demo button. Every
 * test except the demo one goes through signIn, which points the app at this server, fills the
 * form and clicks submit. waitFor then runs the main looper until the asynchronous result appears
 * as a started activity, a field error or a swapped fragment. Each outcome is checked both on
 * screen and in Cupboard's stored login state.
 */
package mt.io.syncforicloud.activities

import mt.io.syncforicloud.testing.waitFor
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.twofactor.UnsupportedFragment
import com.google.android.material.textfield.TextInputLayout
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.R
import mt.io.syncforicloud.fragments.LoginFragment
import mt.io.syncforicloud.util.Cupboard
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val drained = MainLooperDrain()
    /**
     * JUnit builds a new SignInTest for each test, so each test talks to its own server, and stop
     * shuts that server down afterward.
     */
    private val server = ICloudStandIn.start()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After fun stop() = server.shutdown()


    /**
     * The server address goes into the "auth_store" preferences under "icloud_server" before the
     * activity is built, so the request the click sends reaches this test's server. idleMainLooper
     * lets work posted during creation finish before the fields are filled. The optional intent
     * lets a test relaunch the activity with an intent the app itself started.
     */
    private fun signIn(appleId: String, password: String, intent: Intent? = null): LoginActivity {
        context.getSharedPreferences("auth_store", Context.MODE_PRIVATE).edit().putString("icloud_server", server.url).apply()
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<EditText>(R.id.usernameText)!!.setText(appleId)
        activity.findViewById<EditText>(R.id.passwordText)!!.setText(password)
        activity.findViewById<Button>(R.id.submitButton)!!.performClick()
        return activity
    }

    @Test fun rightPasswordReachesTheMainScreenWithTheSessionStored() {
        val activity = signIn("user@example.com", "Passw0rd!")
        // peekNextStartedActivity leaves the intent queued, so the next line can still consume it
        // with nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FilesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(Cupboard.isLoggedIn(context))
        // A drive URL that starts with the server URL shows that the account data saved at sign-in
        // came from this server's answer.
        assertTrue(Cupboard.getWebServices(context)!!.drivews.url.startsWith(server.url))
    }

    @Test fun wrongPasswordShowsTheIncorrectSignInError() {
        val activity = signIn("user@example.com", "wrong")
        val layout = activity.findViewById<TextInputLayout>(R.id.usernameLayout)!!
        // The wrong-password error is expected on the username field's layout, not on the password
        // field.
        waitFor { layout.error != null }
        assertEquals(context.getString(R.string.incorrect_user_pass), layout.error.toString())
        assertTrue(!Cupboard.isLoggedIn(context))
    }

    @Test fun wrongTwoFactorCodeShowsItsError() {
        val activity = signIn("twofactor@example.com", "Passw0rd!")
        // For the two-factor account a code screen replaces the form, so the code field does not
        // exist until then; the wait is on findViewById returning non-null. The test expects
        // "000000" to be refused, with the incorrect-code message and no login.
        waitFor { activity.findViewById<EditText>(R.id.authcodetext) != null }
        activity.findViewById<EditText>(R.id.authcodetext)!!.setText("000000")
        activity.findViewById<Button>(R.id.fa_submit)!!.performClick()
        val layout = activity.findViewById<TextInputLayout>(R.id.authcode)!!
        waitFor { layout.error != null }
        assertEquals(context.getString(R.string.incorrect_2_factor_authentication_code), layout.error.toString())
        assertTrue(!Cupboard.isLoggedIn(context))
    }

    @Test fun codeSentBySmsReachesTheMainScreenLoggedIn() {
        val activity = signIn("twofactor@example.com", "Passw0rd!")
        // revertToSAAuthButton asks for a code by text message, and the code field stays disabled
        // until that request completes, hence the wait on isEnabled. lastSmsCode reads back the
        // code the server made for that account, so a correct code is typed in without a phone.
        waitFor { activity.findViewById<Button>(R.id.revertToSAAuthButton) != null }
        activity.findViewById<Button>(R.id.revertToSAAuthButton)!!.performClick()
        val code = activity.findViewById<EditText>(R.id.authcodetext)!!
        waitFor { code.isEnabled }
        assertTrue(code.isEnabled)
        code.setText(server.lastSmsCode("twofactor@example.com"))
        activity.findViewById<Button>(R.id.fa_submit)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FilesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(Cupboard.isLoggedIn(context))
    }

    @Test fun anAccountWithoutDriveEndsOnTheUnsupportedScreenWhoseOkShowsTheFormAgain() {
        val activity = signIn("nodrive@example.com", "Passw0rd!")
        // An account without drive service ends on UnsupportedFragment and is not logged in. Its
        // OK button restarts LoginActivity, and the test feeds that started intent back into
        // signIn. The second attempt therefore runs in the relaunched activity, shows
        // LoginFragment again and signs a supported account in normally.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is UnsupportedFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is UnsupportedFragment)
        assertTrue(!Cupboard.isLoggedIn(context))
        activity.findViewById<Button>(R.id.ws_unsupported_submit)!!.performClick()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, restart.component!!.className)
        val again = signIn("user@example.com", "Passw0rd!", restart)
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is LoginFragment)
        waitFor { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(FilesListActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(Cupboard.isLoggedIn(context))
    }

    @Test fun anEmailThatIsNotAnEmailShowsTheFormsError() {
        // A malformed name is rejected before any request: the form error appears and the server's
        // request log holds nothing containing "signin".
        val activity = signIn("not-an-email", "Passw0rd!")
        val layout = activity.findViewById<TextInputLayout>(R.id.usernameLayout)!!
        waitFor { layout.error != null }
        assertTrue(layout.error!!.isNotEmpty())
        assertTrue(server.requests().none { it.contains("signin") })
    }

    @Test fun demoAccountEntersDemoMode() {
        // Demo mode needs no server, so the address is never stored. The click sets Cupboard's
        // demo flag and starts InitialChecksActivity at once, which is why no waitFor is used.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.demoAccountButton)!!.performClick()
        assertTrue(Cupboard.isDemoMode(context))
        assertEquals(InitialChecksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
