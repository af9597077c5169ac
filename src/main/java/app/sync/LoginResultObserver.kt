/*
 * Handles login-related LiveData values for a LoginActivity, and the constructor's kind picks one
 * of four handlers. Kinds 0 and 3 both save an auth token, trust token and country through
 * Cupboard, then pass the saved map to the login listener. Kind 0 takes those values from a map
 * payload and kind 3 takes them from the listener itself. Kind 2 stores a token on the listener
 * and resumes its login, while kind 1 parses the account JSON and picks the next screen.
 */
package app.sync

import androidx.lifecycle.Observer
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.sync.ui.AsyncResult
import app.twofactor.LoginProgressFragment
import app.twofactor.UnsupportedFragment
import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.LoginActivity
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.JsonToMapResponseHandler

class LoginResultObserver(
    private val activity: LoginActivity,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        // Every kind casts the value to AsyncResult, so a value of any other type throws
        // ClassCastException before a branch runs.
        val result = obj as AsyncResult<*>?
        when (kind) {
            0 /* login information map */ -> {
                val loginActivity = activity
                // Kind 0 expects a non-null result, and a null one throws NullPointerException
                // here.
                val payload = result!!
                val profileInfo = payload.content() as Map<String?, Any?>?
                val authToken = profileInfo?.get("authtoken") as String?
                val profileCountryInfo = payload.content() as Map<String?, Any?>?
                val country = profileCountryInfo?.get("country") as String?
                val trustTokenInfo = payload.content() as Map<String?, Any?>?
                val trustToken = trustTokenInfo?.get("trusttoken") as String?
                // Missing entries are saved as empty strings, as kind 3 does.
                Cupboard.saveLoginInformation(loginActivity, authToken ?: "", trustToken ?: "", true, country ?: "")
                // Reading the information back after saving hands the listener the stored form
                // rather than the raw payload values.
                val savedLoginInformationAsMap = Cupboard.getSavedLoginInformationAsMap(loginActivity)
                loginActivity.loginState.loginListener?.login(savedLoginInformationAsMap)
            }
            1 /* account response */ -> {
                if (result != null) {
                    val accountPayload = result.content() as String?
                    if (accountPayload != null) {
                        val loginActivity = activity
                        val response = JsonToMapResponseHandler().handleResponse(accountPayload)
                        try {
                            // The login status, analytics event and technical info are all
                            // recorded before the drive status is checked, so they happen whether
                            // or not access turns out to be active.
                            Cupboard.saveLoginStatus(loginActivity, 0)
                            Cupboard.trackNewLogin(Firebase.analytics, loginActivity.applicationContext)
                            Cupboard.setAccountTechnicalInfo(loginActivity, accountPayload)
                            val ds = response["dsInfo"] as Map<String?, Any?>?
                            val ws = response["webservices"] as Map<String?, *>?
                            val drivews = ws?.get("drivews") as Map<String?, Any?>?
                            val status = drivews?.get("status")
                            // Only a drivews entry under webservices whose status is exactly the
                            // string active lets the user in. A missing webservices or drivews map
                            // gives a null status and shows UnsupportedFragment, so
                            // {webservices:{drivews:{status:active}}} logs in and {webservices:{}}
                            // does not.
                            if (status == "active") {
                                Cupboard.setLoggedIn(loginActivity, true)
                                // If no ad has been shown yet, the progress fragment is put up and
                                // a loaded interstitial is shown with LoginAdContentCallback. With
                                // no loaded ad, or once an ad has been shown, the app goes
                                // straight to the file list.
                                if (!loginActivity.loginState.adShown) {
                                    val transaction = loginActivity.supportFragmentManager.beginTransaction()
                                    transaction.setReorderingAllowed(true)
                                    transaction.replace(R.id.fragmentContainer, LoginProgressFragment::class.java, null)
                                    transaction.commit()
                                    val interstitialAd = loginActivity.interstitialAd
                                    if (interstitialAd != null) {
                                        interstitialAd.setFullScreenContentCallback(LoginAdContentCallback(loginActivity))
                                        loginActivity.interstitialAd?.show(loginActivity)
                                    } else {
                                        loginActivity.navigateToFilesList()
                                    }
                                } else {
                                    loginActivity.navigateToFilesList()
                                }
                            } else {
                                val transaction = loginActivity.supportFragmentManager.beginTransaction()
                                transaction.setReorderingAllowed(true)
                                transaction.replace(R.id.fragmentContainer, UnsupportedFragment::class.java, null)
                                transaction.commit()
                            }
                        } catch (exception: Exception) {
                        }
                    }
                }
            }
            2 /* auth token */ -> {
                if (result != null) {
                    val payload = result.content() as String?
                    if (payload != null) {
                        // Each of the two calls is skipped on its own when the activity has no
                        // login listener.
                        activity.loginState.loginListener?.authToken = payload
                        activity.loginState.loginListener?.continueLogin()
                    }
                }
            }
            else /* 3: save the listener's login information */ -> {
                // Any non-null Boolean triggers the save, so false acts just like true, and only a
                // null result or null content is ignored.
                if (result != null && (result.content() as Boolean?) != null) {
                    val loginActivity = activity
                    val authToken = loginActivity.loginState.loginListener?.authToken ?: ""
                    val trustToken = loginActivity.loginState.loginListener?.trustToken ?: ""
                    val country = loginActivity.loginState.loginListener?.country ?: ""
                    Cupboard.saveLoginInformation(loginActivity, authToken, trustToken, true, country)
                    val savedLoginInformationAsMap = Cupboard.getSavedLoginInformationAsMap(loginActivity)
                    loginActivity.loginState.loginListener?.login(savedLoginInformationAsMap)
                }
            }
        }
    }
}
