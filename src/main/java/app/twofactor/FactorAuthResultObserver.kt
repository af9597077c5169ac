/*
 * One Observer class serves both of the fragment's LiveData sources, picked by kind. Kind 0 reacts
 * to the sign-in event by swapping in SignedInFragment, and any other kind turns an ErrorState
 * code into a message on the code field. Codes with no branch do nothing, so the inputs stay
 * disabled.
 */
package app.twofactor

import androidx.lifecycle.Observer
import app.login.ErrorState
import app.sync.ui.AsyncResult
import mt.io.syncforicloud.R

class FactorAuthResultObserver(private val fragment: FactorAuthFragment, private val kind: Int) : Observer<Any?> {
  override fun onChanged(o: Any?) {
    when (kind) {
      0 -> {
        // Once the sign-in event arrives, move on to the next screen
        val event = o as AsyncResult<*>
        // Acts only when getContentIfNotHandled returns true; a null or false result is ignored.
        if (event.getContentIfNotHandled() == true) {
          // If the fragment is no longer attached, activity is null and no transaction happens.
          fragment.activity?.supportFragmentManager?.let { manager ->
            val transaction = manager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.replace(R.id.fragmentContainer, SignedInFragment::class.java, null)
            transaction.commit()
          }
        }
      }
      else -> {
        val value = o as ErrorState
        // -4 and -5 both show the HTTP message. -4 is what FactorAuthClickListener posts when
        // building or sending the SMS request throws.
        when (value.code) {
          0 -> {
            fragment.binding!!.authcode.isErrorEnabled = false
          }
          -110 -> {
            fragment.binding!!.authcode.error = fragment.getString(R.string.incorrect_2_factor_authentication_code)
            fragment.enableInputs()
          }
          -4 -> {
            fragment.binding!!.authcode.error = fragment.getString(R.string.http_error)
            fragment.enableInputs()
          }
          -5 -> {
            fragment.binding!!.authcode.error = fragment.getString(R.string.http_error)
            fragment.enableInputs()
          }
          // The SMS went out: the code can be typed in.
          -113 -> fragment.enableInputs()
          -119 -> {
            fragment.binding!!.authcode.error = fragment.getString(R.string.token_error)
            fragment.enableInputs()
          }
        }
      }
    }
  }
}
