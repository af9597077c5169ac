package app.twofactor

import android.content.Intent
import android.util.Log
import android.util.Patterns
import android.view.View
import app.auth.SrpContext
import app.login.ErrorState
import app.work.store.SrpLoginClient
import com.github.glusk.srp6_variables.SRP6ClientPublicKey
import com.github.glusk.srp6_variables.SRP6RandomEphemeral
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.nio.ByteOrder
import java.util.Base64
import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.fragments.LoginFragment
import mt.io.syncforicloud.util.Cupboard
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * OnClickListener for the Login fragment buttons: mode 0 enters demo mode,
 * any other mode starts the SRP sign-in.
 */
@Suppress("DEPRECATION")
class LoginButtonListener(
    val fragment: LoginFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Demo mode and the logged-in flag are both stored before InitialChecksActivity
                // starts, so that screen finds a logged-in demo session.
                Cupboard.setDemoMode(fragment.requireContext())
                Cupboard.setLoggedIn(fragment.requireContext(), true)
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        InitialChecksActivity::class.java
                    )
                )
            }
            else -> {
                val binding = fragment.binding!!
                // The inputs and the button stay disabled and the spinner stays visible from here
                // on; nothing in this listener turns them back on.
                binding.usernameText.isEnabled = false
                binding.passwordText.isEnabled = false
                binding.submitButton.isEnabled = false
                binding.loginSpinner.visibility = View.VISIBLE
                // Posting code 0 clears any error from an earlier attempt before the new one
                // starts.
                fragment.viewModel.loginListener?.errorState?.value = ErrorState(0, "")
                fragment.viewModel.username = binding.usernameText.text.toString()
                fragment.viewModel.password = binding.passwordText.text.toString()
                // This exact email and password pair takes the demo path, and no sign-in request
                // is sent.
                if (fragment.viewModel.username == "google" && fragment.viewModel.password == "gateway") {
                    Cupboard.setDemoMode(fragment.requireContext())
                    Cupboard.setLoggedIn(fragment.requireContext(), true)
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            InitialChecksActivity::class.java
                        )
                    )
                } else {
                    // Execution continues after the error is shown; with no loginListener the let
                    // block below is skipped, so no request goes out.
                    if (fragment.viewModel.loginListener == null) {
                        binding.usernameLayout.error =
                            fragment.getString(R.string.error_please_restart_application)
                    }
                    val email = fragment.viewModel.username
                    val password = fragment.viewModel.password
                    // A request is sent only for a well-formed email and a non-empty password; any
                    // other input posts code -104 instead.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && password != "") {
                        fragment.viewModel.loginListener?.let {
                            val srp = SrpContext()
                            // The private value comes from srp.random, bounded by the modulus; the
                            // public value is derived from the modulus, generator and private
                            // value.
                            srp.privateValue = SRP6RandomEphemeral(srp.random, 256, srp.modulus)
                            val publicValue = SRP6ClientPublicKey(srp.modulus, srp.generator, srp.privateValue!!)
                            srp.publicValue = publicValue
                            Log.d("SFI_SRP", "glusk A: " + publicValue.asNonNegativeBigInteger())
                            // The public value is sent as big-endian bytes, Base64-encoded in
                            // field "a", with both s2k and s2k_fo offered as protocols.
                            val publicValueBytes = srp.publicValue?.bytes(ByteOrder.BIG_ENDIAN)?.asArray()
                            val json =
                                mapOf(
                                    "a" to Base64.getEncoder().encodeToString(publicValueBytes!!),
                                    "accountName" to email,
                                    "protocols" to arrayOf(
                                        "s2k",
                                        "s2k_fo"
                                    )
                                )
                            val jsonMediaType = Cupboard.JSONUTF8.toMediaType()
                            val requestBody = JSONObject(json).toString().toRequestBody(jsonMediaType)
                            try {
                                val signinInitUrl =
                                    HttpUrl.Builder().scheme("https").host("idmsa.apple.com")
                                        .addPathSegments("appleauth").addPathSegments("auth")
                                        .addPathSegment("signin")
                                        .addPathSegment("init").build()
                                // The widget key comes from the loginListener, so the request
                                // always carries the key held there.
                                val request = Request.Builder()
                                request.url(signinInitUrl).post(requestBody)
                                    .header("X-Apple-Widget-Key", it.widgetKey)
                                    .header("X-Requested-With", "XMLHttpRequest")
                                    .header("Content-Type", "application/json")
                                    .header("Accept", "application/json, text/javascript")
                                // The call is enqueued, so onClick returns at once; SrpLoginClient
                                // gets the SRP context, email and password to handle the response.
                                val call = it.client.newCall(request.build())
                                FirebasePerfOkHttpClient.enqueue(
                                    call,
                                    SrpLoginClient(it, srp, email, password)
                                )
                            } catch (_: Exception) {
                            }
                        }
                    } else {
                        fragment.viewModel.loginListener?.errorState?.value = ErrorState(-104, "")
                    }
                }
            }
        }
    }
}
