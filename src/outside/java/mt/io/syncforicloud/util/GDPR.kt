/*
 * Runs the User Messaging Platform consent flow, starting from run. run fetches consent
 * information and returns early when consent is obtained or the status is anything other than
 * unknown or required; otherwise it requests an update. If the update succeeds and a form is
 * available, the form is loaded, then shown when consent is still required; dismissing it loads a
 * new form. The companion fields hold shared state, so run must assign consentInformation before
 * any callback reads it.
 */
package mt.io.syncforicloud.util

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class GDPR {
  companion object {
    private var consentForm: ConsentForm? = null
    /**
     * Because this is lateinit, a callback that reads it before run assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation

    private fun onConsentFormLoaded(activity: Activity, consentForm: ConsentForm) {
      this.consentForm = consentForm
      if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
        // The dismissal callback loads a new form, so consentForm keeps holding a loaded one; the
        // form is shown only while the status is REQUIRED.
        consentForm.show(activity) { loadConsentForm(activity) }
      }
    }

    private fun onConsentInfoUpdated(activity: Activity) {
      if (consentInformation.isConsentFormAvailable) {
        loadConsentForm(activity)
      }
    }

    private fun logRunError(runError: FormError) {
      // Both error paths log under the same tag, so load and update failures can be told apart
      // only by their message.
      Log.e("SFIConsent", runError.message)
    }

    private fun logLoadError(loadError: FormError) {
      Log.e("SFIConsent", loadError.message)
    }

    private fun loadConsentForm(activity: Activity) {
      UserMessagingPlatform.loadConsentForm(activity, { onConsentFormLoaded(activity, it) }) { logLoadError(it) }
    }

    private fun setConsentLevel(c: Activity, level: Int) {
    }

    fun run(activity: Activity) {
      // Only the under-age-of-consent tag is set, and it is set to false.
      val debug = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
      consentInformation = UserMessagingPlatform.getConsentInformation(activity)
      setConsentLevel(activity, consentInformation.consentStatus)
      // UNKNOWN and REQUIRED fall through to the update request below; OBTAINED and every other
      // status return without one.
      when (consentInformation.consentStatus) {
        ConsentInformation.ConsentStatus.OBTAINED -> {
          return
        }

        ConsentInformation.ConsentStatus.UNKNOWN -> {
        }

        ConsentInformation.ConsentStatus.REQUIRED -> {
          // Request a consent info update
        }

        else -> {
          return
        }
      }
      consentInformation.requestConsentInfoUpdate(
        activity,
        debug,
        { onConsentInfoUpdated(activity) }
      ) { logRunError(it) }
    }
  }

}
