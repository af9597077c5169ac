/*
 * Entry screen that runs the login checks and then opens FilesListActivity. It creates
 * notification channels and marks the user logged in when a token is saved. A user who is neither
 * logged in nor in demo mode is sent straight on. Otherwise the screen registers a network
 * callback and keeps one AuthManager per view model. It observes that manager's success and error
 * results, and starts a refresh only on first creation. Success stores the technical info and
 * replaces this screen with the list. Errors appear in a snackbar, which readyState dismisses once
 * it turns true.
 */
package mt.io.syncforicloud.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.async.AuthManager
import com.google.android.material.snackbar.Snackbar
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.NotificationRegistry
import app.work.store.InitialChecksBinding
import app.sync.ActivityBase
import app.sync.NetworkStateCallback
import app.sync.ui.InitialChecksViewModel

class InitialChecksActivity : ActivityBase(2) {

    internal lateinit var initialChecksViewModel: InitialChecksViewModel

    private lateinit var binding: InitialChecksBinding

    /**
     * The last error snackbar, kept so readyObserver can dismiss it.
     */
    private var snackbar: Snackbar? = null

    private var checksStarted = false

    private lateinit var connectivityManager: ConnectivityManager
    // Held so that it can be unregistered when the activity is destroyed.
    private var networkCallback: NetworkStateCallback? = null
    /**
     * Reset to false on every creation. Whenever it turns true, the current error snackbar is
     * dismissed.
     */
    val readyState = MutableLiveData<Boolean>()

    private val readyObserver = Observer<Boolean> { isReady ->
        if (isReady) {
            snackbar?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("ClientId", Cupboard.generateClientId())
        // Garantir canais criados
        NotificationRegistry(this).createChannels()
        // A saved token means the user is logged in; without a login go to the list
        if (Cupboard.getAuthToken(this) != null) {
            // The flag is only ever set to true here. A missing token leaves the stored login
            // state unchanged.
            Cupboard.setLoggedIn(this, true)
        }
        // Without a login, and outside demo mode (which refreshes below), go to the list and stop
        // here: finish() alone does not return from onCreate.
        if (!Cupboard.isLoggedIn(this) && !Cupboard.isDemoMode(this)) {
            startActivity(Intent(this, FilesListActivity::class.java))
            finish()
            return
        }

        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager::class.java)!!
        readyState.value = false
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        networkCallback = NetworkStateCallback(this).also { connectivityManager.registerNetworkCallback(networkRequest, it) }
        readyState.observe(this, readyObserver)

        binding = InitialChecksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity, so the view model and its AuthManager survive recreation. That
        // is why the manager below is built only while it is null.
        initialChecksViewModel = ViewModelProvider(this)[InitialChecksViewModel::class.java]

        if (getInitialChecksViewModel().authManager == null) {
            // The manager is built from two private preference stores, the demo flag and the
            // client id.
            val cookiePrefs = getSharedPreferences("CookiePersistence", MODE_PRIVATE)
            val authPrefs = getSharedPreferences("auth_store", MODE_PRIVATE)
            val demoMode = Cupboard.isDemoMode(this)
            val clientId = Cupboard.getClientId(this)
            getInitialChecksViewModel().authManager = AuthManager(
                cookiePrefs,
                authPrefs,
                demoMode,
                clientId
            )
        }
        // Observers are added again on each creation, while the AuthManager is kept. Under
        // LiveData rules a new observer receives the latest value, so an earlier success navigates
        // again.
        getInitialChecksViewModel().authManager?.authResult?.observe(this) {
            navigateToFilesList()
        }
        // Each error replaces the kept snackbar reference and shows the error's toString().
        getInitialChecksViewModel().authManager?.authError?.observe(this) { error ->
            snackbar = Snackbar.make(binding.root, error.toString(), Snackbar.LENGTH_LONG).also { it.show() }
        }

        // The refresh starts only on first creation, and its outcome arrives through the two
        // observers above.
        if (savedInstanceState == null && !checksStarted) {
            if (!Cupboard.isLoggedIn(this) && !Cupboard.isDemoMode(applicationContext)) {
                navigateToFilesList()
            } else {
                getInitialChecksViewModel().authManager?.refresh()
            }
        }
    }

    /**
     * Matches the registration in onCreate. An activity that left through the early return never
     * reaches that registration.
     */
    override fun onDestroy() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        super.onDestroy()
    }

    /**
     * Both paths do the same work, whether or not the application is a SyncForiCloudFilesApp. They
     * save the technical info, empty when there is no manager or value, then open the list and
     * finish this screen.
     */
    private fun navigateToFilesList() {
        (application as? SyncForiCloudFilesApp) ?: run {
            Cupboard.setAccountTechnicalInfo(this, getInitialChecksViewModel().authManager?.technicalInfo ?: "")
            startActivity(Intent(this, FilesListActivity::class.java))
            finish()
            return
        }
        Cupboard.setAccountTechnicalInfo(this, getInitialChecksViewModel().authManager?.technicalInfo ?: "")
        startActivity(Intent(this, FilesListActivity::class.java))
        finish()
    }

    companion object {
        private const val DEFAULT_FLAG = 0

    }

    private fun getInitialChecksViewModel(): InitialChecksViewModel {
        return initialChecksViewModel
    }

}
