/*
 * Builds one OkHttp client that carries the persisted cookie jar and HostRedirect, and sends each
 * refresh through it. In demo mode refresh posts to authResult at once. Otherwise the answer
 * arrives on OkHttp's thread, so both outcomes are posted rather than set, and technicalInfo is
 * written before authResult is posted.
 */
package app.async

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Checks the stored iCloud session with the setup service's validate call, sending the session
 * cookies of the "CookiePersistence" jar. A valid session gives the account's technical info (its
 * web services) and authResult; a refused one gives authError. Demo mode has no session to check.
 */
class AuthManager(
    cookiePrefs: SharedPreferences,
    private val authPrefs: SharedPreferences,
    private val demoMode: Boolean,
    private val clientId: String
) {
    /**
     * Built once per manager, so the cookies persisted in cookiePrefs go with every validate call.
     */
    private val client = OkHttpClient.Builder()
        .cookieJar(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(cookiePrefs)))
        .addInterceptor(HostRedirect(authPrefs))
        .build()

    /**
     * Private mutable halves behind the read-only authResult and authError, so only this class can
     * post to them.
     */
    private val result = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String>()
    val authResult: LiveData<Boolean> = result
    val authError: LiveData<String> = error

    // The validate reply: the account's dsInfo and web services, as JSON.
    var technicalInfo: String? = null

    /**
     * Each call sends a new request, so two calls in a row give two answers, each posted on its
     * own.
     */
    fun refresh() {
        if (demoMode) {
            // technicalInfo is left as it was in demo mode.
            result.postValue(true)
            return
        }
        val url = HttpUrl.Builder().scheme("https").host("setup.icloud.com")
            .addPathSegments("setup/ws/1/validate")
            .addQueryParameter("clientId", clientId)
            .build()
        // The body is the four characters null, sent with no media type.
        val request = Request.Builder().url(url)
            .post("null".toRequestBody())
            .header("Origin", Cupboard.ORIGIN)
            .header("Referer", Cupboard.REFERER)
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // An exception with no message falls back to its toString text.
                error.postValue(e.message ?: e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body?.string()
                    if (it.isSuccessful && body != null) {
                        // Set before the post, so an observer of authResult that reads
                        // technicalInfo finds this reply.
                        technicalInfo = body
                        result.postValue(true)
                    } else {
                        // A 2xx answer with no body also ends here.
                        error.postValue("HTTP ${it.code}")
                    }
                }
            }
        })
    }
}
