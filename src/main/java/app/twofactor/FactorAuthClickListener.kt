/*
 * Handles the two buttons of the two-factor screen, chosen by kind: 0 discards the stored session
 * and asks the server to send the code by SMS, and any other kind posts the typed code for
 * checking. Both paths disable the fragment's inputs, reset the shared errorState to code 0 and
 * show a spinner before sending. Neither path re-enables the inputs once a request is sent;
 * FactorAuthResultObserver does that when an ErrorState arrives. Requests go out asynchronously
 * through the loginListener's OkHttp client, and each request is handed to AuthCallback with its
 * own kind number.
 */
package app.twofactor

import android.content.Context
import android.view.View
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import mt.io.syncforicloud.R
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import app.async.AuthCallback
import app.login.ErrorState
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class FactorAuthClickListener(private val fragment: FactorAuthFragment, private val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				// Drop the stored session and ask for the code by SMS instead
				fragment.disableInputs();
				// Code 0 makes FactorAuthResultObserver turn off the error on the code field, so
				// an old message does not stay up during the new request.
				fragment.viewModel.loginListener?.errorState?.setValue(ErrorState(0, ""))
				fragment.binding!!.smsSpinner.visibility = View.VISIBLE

				val activity: Context? = fragment.activity
				// The four stored auth values are overwritten with empty strings rather than
				// removed, so the keys stay present.
				val sharedPreferences = activity?.getSharedPreferences("auth_store", 0)
				val editor = sharedPreferences?.edit()
				editor?.putString("clientId", "")
				editor?.putString("authToken", "")
				editor?.putString("trustToken", "")
				editor?.putString("accountCountry", "")
				editor?.apply()
				PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(fragment.requireActivity())).clear()

				// If loginListener is null, nothing is sent, and the inputs stay disabled with the
				// SMS spinner showing.
				fragment.viewModel.loginListener?.let { session ->
					try {
						val url = HttpUrl.Builder()
							.scheme("https").host("idmsa.apple.com").addPathSegments("appleauth/auth/verify/phone")
							.build()
						val body = JSONObject("{\"phoneNumber\":{\"id\":1},\"mode\":\"sms\"}").toString()
							.toRequestBody(Cupboard.JSONUTF8.toMediaType())
						val request = Request.Builder()
							.url(url).put(body)
							.header("scnt", session.scnt).header("X-Apple-Widget-Key", session.widgetKey)
							.header("X-Apple-ID-Session-Id", session.sessionId).header("User-Agent", Cupboard.USERAGENT)
							.header("Content-Type", "application/json").header("Accept", "application/json")
							.build()
						// This request uses AuthCallback kind 4, while the code check uses kind 3.
						// It also takes its User-Agent from Cupboard.USERAGENT, where the code
						// check uses the listener's userAgent.
						FirebasePerfOkHttpClient.enqueue(session.client.newCall(request), AuthCallback(session, 4))
					} catch (e: Exception) {
						// FactorAuthResultObserver shows -4 as the HTTP error and brings the
						// inputs back. errorState!! throws if the listener has no errorState.
						session.errorState!!.setValue(ErrorState(-4, e.message.toString()))
					}
				}
			}
			else -> {
				fragment.disableInputs();
				fragment.viewModel.loginListener?.errorState?.setValue(ErrorState(0, ""))
				fragment.binding!!.confirmSpinner.visibility = View.VISIBLE

				val authCode = fragment.binding!!.authcodetext.getText().toString()
				// Only a truly empty string is rejected, so a code made of spaces is still sent. A
				// rejected code skips the network, and enableInputs also hides the spinner that
				// was just shown.
				if (authCode == "") {
					fragment.binding!!.authcode.error = fragment.getString(R.string.incorrect_2_factor_authentication_code)
					fragment.enableInputs()
				} else {
					// If loginListener is null nothing is sent, and inputs stay disabled with the
					// spinner showing.
					fragment.viewModel.loginListener?.apply {
						// Builds {"securityCode":{"code":<typed text>}}, with JSONObject handling
						// the escaping of the typed text.
						val base = JSONObject().put("securityCode", JSONObject().put("code", authCode))
						val url = HttpUrl.Builder()
							.scheme("https").host("idmsa.apple.com").addPathSegments("appleauth").addPathSegment("auth")
							.addPathSegment("verify").addPathSegment("trusteddevice").addPathSegment("securitycode")
							.build()
						val request = Request.Builder()
							.url(url).post(base.toString().toRequestBody(Cupboard.JSONUTF8.toMediaType()))
							.header("scnt", scnt).header("X-Apple-Widget-Key", widgetKey)
							.header("X-Apple-ID-Session-Id", sessionId).header("User-Agent", userAgent)
							.header("Content-Type", "application/json").header("Accept", "application/json")
							.build()
						FirebasePerfOkHttpClient.enqueue(client.newCall(request), AuthCallback(this, 3))
					}
				}
			}
		}
	}
}
