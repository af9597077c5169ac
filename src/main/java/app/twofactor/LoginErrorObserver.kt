/*
 * Does the same job as FactorAuthResultObserver for the login form. With kind 0 it answers the
 * login event by replacing LoginFragment with FactorAuthFragment. With any other kind it maps an
 * ErrorState code onto the username and password fields. Each matched error puts one message on
 * both fields and gives control back through enableLoginControls, except -104 and -2, which call
 * showIncorrectLogin instead. Codes outside the list are only logged, and the controls are left as
 * they were.
 */
package app.twofactor

import androidx.lifecycle.Observer
import android.util.Log
import app.login.ErrorState
import app.sync.ui.AsyncResult
import mt.io.syncforicloud.R
import mt.io.syncforicloud.fragments.LoginFragment

class LoginErrorObserver(private val fragment: LoginFragment, private val kind: Int) : Observer<Any?> {
  override fun onChanged(o: Any?) {
    when (kind) {
      0 -> {
        // Once the login event arrives, continue with two-factor authentication
        val event = o as AsyncResult<*>
        // Navigates only when getContentIfNotHandled returns true; if activity is null, the
        // transaction is skipped.
        if (event.getContentIfNotHandled() == true) {
          fragment.activity?.supportFragmentManager?.let { manager ->
            val transaction = manager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.replace(R.id.fragmentContainer, FactorAuthFragment::class.java, null)
            transaction.commit()
          }
        }
      }
      else -> {
        val value = o as ErrorState
        // Logs every code before the match, including codes that have no branch below.
        Log.v("ERROR SFI", value.code.toString())
        when (value.code) {
          // Code 0 clears both field errors without touching the controls.
          0 -> {
            fragment.binding!!.usernameLayout.isErrorEnabled = false
            fragment.binding!!.passwordLayout.isErrorEnabled = false
          }
          -104 -> {
            fragment.showIncorrectLogin()
          }
          -107 -> {
            fragment.binding!!.usernameLayout.error = fragment.getString(R.string.unable_to_load_icloud)
            fragment.binding!!.passwordLayout.error = fragment.getString(R.string.unable_to_load_icloud)
            fragment.enableLoginControls()
          }
          -5 -> {
            fragment.binding!!.usernameLayout.error = fragment.getString(R.string.http_error)
            fragment.binding!!.passwordLayout.error = fragment.getString(R.string.http_error)
            fragment.enableLoginControls()
          }
          -2 -> {
            fragment.showIncorrectLogin()
          }
          -101 -> {
            fragment.binding!!.usernameLayout.error = fragment.getString(R.string.unable_to_load_icloud)
            fragment.binding!!.passwordLayout.error = fragment.getString(R.string.unable_to_load_icloud)
            fragment.enableLoginControls()
          }
          -4 -> {
            fragment.binding!!.usernameLayout.error = fragment.getString(R.string.unknown_error)
            fragment.binding!!.passwordLayout.error = fragment.getString(R.string.unknown_error)
            fragment.enableLoginControls()
          }
        }
      }
    }
  }
}
