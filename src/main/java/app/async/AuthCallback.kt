/*
 * Turns each answer to a sign-in request into a post on the LoginListener that made it, running on
 * OkHttp's thread. Every answer first copies whichever session headers it carries into the
 * listener, so the next request built from the listener sends them back. Then the kind given at
 * construction decides which status codes count as success and which LiveData hears of it. On the
 * two-factor path, kind 0's 409, kind 3 and kind 2 follow one another.
 */
package app.async

import app.login.ErrorState
import app.sync.ui.AsyncResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The answers of the sign-in calls after signin/init, by kind: 0 = signin/complete, 1 =
 * accountLogin, 2 = 2sv/trust, 3 = the two-factor code, 4 = the request for a code by SMS. Each
 * posts to the session's LiveData; it runs on OkHttp's thread, hence postValue.
 */
class AuthCallback(private val session: LoginListener, private val kind: Int) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Any network failure lands here, with -5 and the exception's message.
        session.errorState.postValue(ErrorState(-5, e.message.toString()))
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response and its body on every branch, including a thrown exception. A
        // header the answer lacks leaves the stored value as it was, so a token from an earlier
        // step survives a later answer without it.
        response.use {
            // Every idmsa answer carries the session headers the next call must send back.
            it.header("scnt")?.let { value -> session.scnt = value }
            it.header("X-Apple-ID-Session-Id")?.let { value -> session.sessionId = value }
            it.header("X-Apple-Session-Token")?.let { value -> session.authToken = value }
            it.header("X-Apple-ID-Account-Country")?.let { value -> session.country = value }
            it.header("X-Apple-TwoSV-Trust-Token")?.let { value -> session.trustToken = value }
            // The body is read once, before the branch, because a response body can be consumed
            // only one time; branches that don't need it ignore it.
            val body = it.body?.string()
            when (kind) {
                // Example: a 409 posts only twoFactorEvent, a 401 posts loginError with the body
                // text, and a 500 posts -5 with "HTTP 500".
                0 -> when (it.code) {
                    200 -> {
                        // The two posts go to different LiveData, so LiveData's merging of quick
                        // successive posts cannot drop either one.
                        session.loginResult.postValue(Result.success(true))
                        // Missing values go in as "", so they are not saved as the text "null".
                        session.loginInformation.postValue(
                            AsyncResult(
                                mapOf(
                                    "authtoken" to (session.authToken ?: ""),
                                    "country" to (session.country ?: ""),
                                    "trusttoken" to (session.trustToken ?: "")
                                )
                            )
                        )
                    }
                    // 409: the password is right and a two-factor code is owed.
                    409 -> session.twoFactorEvent.postValue(AsyncResult(true))
                    401, 403 -> session.loginError.postValue(ErrorState(-2, body.toString()))
                    else -> session.errorState.postValue(ErrorState(-5, "HTTP ${it.code}"))
                }
                // A 2xx body is the account JSON that LoginActivity reads.
                1 -> if (it.isSuccessful && body != null) {
                    session.accountInfo.postValue(AsyncResult(body))
                } else {
                    session.errorState.postValue(ErrorState(-101, "HTTP ${it.code}"))
                }
                // Checked after the header copy above, so it counts a token from this answer or
                // one already held.
                2 -> if (it.isSuccessful && session.trustToken != null) {
                    session.trustResult.postValue(AsyncResult(true))
                } else {
                    session.errorState.postValue(ErrorState(-119, "HTTP ${it.code}"))
                }
                3 -> if (it.isSuccessful) {
                    session.authEvent.postValue(AsyncResult(true))
                    // The session token handed on is the X-Apple-Session-Token captured so far.
                    session.sessionToken.postValue(AsyncResult(session.authToken.toString()))
                } else if (it.code == 400) {
                    session.errorState.postValue(ErrorState(-110, body.toString()))
                } else {
                    session.errorState.postValue(ErrorState(-5, "HTTP ${it.code}"))
                }
                // -113: the code went out and can be typed in.
                else -> if (it.isSuccessful) {
                    session.errorState.postValue(ErrorState(-113, ""))
                } else {
                    session.errorState.postValue(ErrorState(-5, "HTTP ${it.code}"))
                }
            }
        }
    }
}
