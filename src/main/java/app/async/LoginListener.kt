/*
 * Holds the state of one Apple ID sign-in across asynchronous steps. Each request is built from
 * the current scnt, session id and tokens, and each AuthCallback writes the answer's headers back
 * into those same fields before it posts. The steps must run in order, because each request sends
 * headers that the previous answer set. Results reach the UI only through the MutableLiveData
 * below, which are posted from OkHttp's thread.
 */
package app.async

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.login.ErrorState
import app.sync.ui.AsyncResult
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import mt.io.syncforicloud.persistentcookiejar.ClearableCookieJar
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * One Apple ID sign-in, shared by the login screen's fragments through LoginViewModel:
 * the HTTP client with the "CookiePersistence" jar, the idmsa session headers (scnt, session id)
 * and tokens, and the LiveData each step posts to.
 *
 * Steps: signin/init (SrpLoginClient) -> signin/complete (AuthCallback 0) -> either the login map
 * for LoginActivity (signed in) or twoFactorEvent (a code is owed: FactorAuthClickListener sends
 * it, AuthCallback 3 posts authEvent and the session token, continueLogin asks for the trust
 * token, AuthCallback 2 posts trustResult) -> login(map), the setup service's accountLogin
 * (AuthCallback 1), whose reply LoginActivity reads.
 */
class LoginListener(cookiePrefs: SharedPreferences, private val authPrefs: SharedPreferences) {

    // Cupboard.logOut hands a fresh jar in after a failed attempt; the client follows it.
    var cookieJar: ClearableCookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(cookiePrefs))
        set(value) {
            // The field is written before the client is rebuilt; calls already enqueued keep the
            // client, and so the jar, they were made with.
            field = value
            client = newClient(value)
        }

    /**
     * Declared after cookieJar because Kotlin runs property initialisers in order; declared first,
     * it would read cookieJar before it was set. The initialiser does not go through the setter.
     */
    var client: OkHttpClient = newClient(cookieJar)
        private set

    // The iCloud web client's public widget key, which the Apple ID service asks of every call.
    val widgetKey = "d39ba9916b7251055b22c7f910e2ea796ee65e98b2ddecea8f5dde8d9d1a815d"
    /**
     * Sent as User-Agent on accountLogin and on the trust request.
     */
    val userAgent = Cupboard.USERAGENT

    // Set from the headers of each idmsa answer; the two-factor calls must send them back.
    var scnt = ""
    var sessionId = ""

    /**
     * Filled from answer headers by AuthCallback; null until an answer carries it.
     */
    var authToken: String? = null
    // A trust token from an earlier two-factor sign-in lets signin/complete skip the code.
    var trustToken: String? = authPrefs.getString("trustToken", null)
    var country: String? = null

    /**
     * Posted for failures other than a refused password, with the numeric codes AuthCallback
     * assigns.
     */
    val errorState = MutableLiveData<ErrorState>()
    val warnings = MutableLiveData<List<String>>()

    /** signin/complete refused the Apple ID or password. */
    val loginError = MutableLiveData<ErrorState>()

    /** signin/complete accepted the password and no code is owed. */
    val loginResult = MutableLiveData<Result<Boolean>>()

    /** signin/complete accepted the password and a two-factor code is owed. */
    val twoFactorEvent = MutableLiveData<AsyncResult<Boolean>>()

    /** The two-factor code was accepted. */
    val authEvent = MutableLiveData<AsyncResult<Boolean>>()

    // What LoginActivity observes with LoginResultObserver kinds 0 to 3.
    val loginInformation = MutableLiveData<AsyncResult<Map<String, String>>>()
    val accountInfo = MutableLiveData<AsyncResult<String>>()
    val sessionToken = MutableLiveData<AsyncResult<String>>()
    val trustResult = MutableLiveData<AsyncResult<Boolean>>()

    /**
     * Each client gets its own HostRedirect reading authPrefs, so a changed server setting reaches
     * old and new clients alike.
     */
    private fun newClient(jar: ClearableCookieJar) = OkHttpClient.Builder()
        .cookieJar(jar)
        .addInterceptor(HostRedirect(authPrefs))
        .build()

    /**
     * Starts the iCloud web session with the saved login map (dsWebAuthToken, trustToken,
     * extended_login, accountCountryCode), the body accountLogin expects.
     */
    fun login(map: Map<String, Any>) {
        val url = HttpUrl.Builder().scheme("https").host("setup.icloud.com")
            .addPathSegments("setup/ws/1/accountLogin")
            .build()
        val request = Request.Builder().url(url)
            .post(JSONObject(map).toString().toRequestBody(Cupboard.JSONUTF8.toMediaType()))
            .header("Origin", Cupboard.ORIGIN)
            .header("Referer", Cupboard.REFERER)
            .header("User-Agent", userAgent)
            .build()
        // FirebasePerfOkHttpClient.enqueue queues the call with Firebase Performance Monitoring's
        // tracing around it. The answer goes to AuthCallback kind 1, which posts accountInfo or
        // -101.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), AuthCallback(this, 1))
    }

    /** After the code: asks for the trust token that marks this client as trusted. */
    fun continueLogin() {
        val url = HttpUrl.Builder().scheme("https").host("idmsa.apple.com")
            .addPathSegments("appleauth/auth/2sv/trust")
            .build()
        // Needs the scnt and sessionId from the answer to the code, so it must run after
        // AuthCallback kind 3 has posted authEvent.
        val request = Request.Builder().url(url).get()
            .header("scnt", scnt).header("X-Apple-Widget-Key", widgetKey)
            .header("X-Apple-ID-Session-Id", sessionId).header("User-Agent", userAgent)
            .header("Accept", "application/json")
            .build()
        // AuthCallback kind 2 posts trustResult only when a trust token is held after this
        // answer's headers are copied.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), AuthCallback(this, 2))
    }
}
