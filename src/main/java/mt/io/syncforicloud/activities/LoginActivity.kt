/*
 * Runs the sign-in flow. onCreate takes the LoginListener from LoginViewModel, or makes one and
 * stores it there, then attaches four observers, one per result stream, each tagged with a kind
 * number. The first step is LoginFragment; doneWithTwoFactor later swaps in the signed-in fragment
 * in the same container. An interstitial is requested on every onCreate, and continueAfterAd leads
 * on to the files list and closes this screen.
 */
package mt.io.syncforicloud.activities

import mt.io.syncforicloud.util.CupboardKt
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.async.LoginListener
import app.sync.LoginAdLoadCallback
import app.sync.LoginResultObserver
import app.sync.ui.LoginViewModel
import app.twofactor.SignedInFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import mt.io.syncforicloud.R
import mt.io.syncforicloud.fragments.LoginFragment

/**
 * The Apple ID sign-in screen: hosts LoginFragment and the two-factor fragments in one container,
 * owns the sign-in session (LoginListener, kept in the shared LoginViewModel) and the
 * interstitial shown before the files list.
 */
class LoginActivity : AppCompatActivity() {

    /** The session and whether the interstitial has run. */
    class LoginState {
        /**
         * Holds the same object as viewModel.loginListener once onCreate has run.
         */
        var loginListener: LoginListener? = null
        var adShown: Boolean = false
        var adCompleted: Boolean = false
    }

    /**
     * loginState is a plain field, so a recreated activity starts with adShown and adCompleted
     * false again; only the listener survives, through the view model.
     */
    val loginState = LoginState()

    var interstitialAd: InterstitialAd? = null

    private val viewModel: LoginViewModel by viewModels()

    fun loginState(): LoginState = loginState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The session lives in the view model, so a recreated activity goes on with the same one.
        val listener = viewModel.loginListener ?: LoginListener(
            getSharedPreferences("CookiePersistence", MODE_PRIVATE),
            getSharedPreferences("auth_store", MODE_PRIVATE)
        ).also { viewModel.loginListener = it }
        loginState.loginListener = listener

        // Kind 0: the login map, 1: the accountLogin reply, 2: the session token after the code,
        // 3: the trust token is in.
        listener.loginInformation.observe(this, LoginResultObserver(this, 0))
        listener.accountInfo.observe(this, LoginResultObserver(this, 1))
        listener.sessionToken.observe(this, LoginResultObserver(this, 2))
        listener.trustResult.observe(this, LoginResultObserver(this, 3))

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores whichever step was showing, and replacing it would send the user back to the
        // first form.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragmentContainer, LoginFragment::class.java, null)
                .commit()
        }

        // Loaded on every onCreate, including recreation; LoginAdLoadCallback receives the result.
        InterstitialAd.load(this, CupboardKt.SUCCESSFUL_LOGIN_INTERSTITIAL_AD_ID, AdRequest.Builder().build(), LoginAdLoadCallback(this))
    }

    /** After the interstitial, dismissed or not shown. */
    fun continueAfterAd() {
        // Marks the interstitial as done before leaving this screen.
        loginState.adShown = true
        navigateToFilesList()
    }

    fun navigateToFilesList() {
        startActivity(Intent(this, FilesListActivity::class.java))
        // finish removes the sign-in screen, so pressing Back from the files list does not return
        // here.
        finish()
    }

    companion object {
        /** The password (and code, when one was owed) is accepted: show the signed-in step. */
        @JvmStatic
        fun doneWithTwoFactor(activity: FragmentActivity) {
            // The activity must contain R.id.fragmentContainer, as LoginActivity's layout does;
            // the signed-in fragment replaces whichever step is showing.
            activity.supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragmentContainer, SignedInFragment::class.java, null)
                .commit()
        }
    }
}
