/*
 * Handles LiveData values for an InitialChecksActivity, and kind picks the handler. Network
 * availability drives the snackbar, the progress bar and the start of the checks. A true result on
 * kind 1 opens the file list, and a true logout result runs runInitialChecksLogout in an IO
 * coroutine.
 */
package app.sync

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.datepicker.d_2
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.util.Cupboard
import app.sync.ui.AsyncResult

class InitialChecksObserver(
    private val activity: InitialChecksActivity,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val checksActivity = activity
        when (kind) {
            0 /* network availability */ -> {
                val it = o as Boolean
                checksActivity.snackbar?.dismiss()
                // After every value, checksStarted becomes the opposite of it, so checks run on a
                // true only when the value before it was false. For example, false then true runs
                // them once, and a second true does nothing.
                if (it && checksActivity.checksStarted) {
                    checksActivity.checksStarted = false
                    // A user who is neither logged in nor in demo mode goes straight to the file
                    // list. Otherwise the auth manager is started if it exists.
                    if (!Cupboard.isLoggedIn(checksActivity) && !Cupboard.isDemoMode(checksActivity.applicationContext)) {
                        checksActivity.navigateToFilesList()
                    } else {
                        val auth = checksActivity.initialChecksViewModel.authManager
                        auth?.start()
                    }
                } else if (!it) {
                    checksActivity.binding.progressBar.visibility = View.GONE
                    val message = checksActivity.getString(R.string.no_network_available)
                    checksActivity.snackbar = Snackbar
                        .make(checksActivity.binding.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                        .setAction(checksActivity.getString(R.string.cancel), d_2(checksActivity, 3))
                    checksActivity.snackbar?.show()
                }
                if (it) checksActivity.binding.progressBar.visibility = View.VISIBLE
                checksActivity.checksStarted = !it
            }
            1 -> {
                val result = o as AsyncResult<Boolean>
                if (result.content() == true) checksActivity.navigateToFilesList()
            }
            else /* 2: logout */ -> {
                val result = o as AsyncResult<Boolean>
                if (result.content() == true) {
                    // The logout clears database tables, so it is launched on Dispatchers.IO
                    // instead of the observer's thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        checksActivity.runInitialChecksLogout()
                    }
                }
            }
        }
    }
}
