/*
 * Sits in the OkHttp clients of LoginListener and AuthManager and reads the preference on every
 * request. A changed value therefore applies to the next call without rebuilding a client.
 */
package app.async

import android.content.SharedPreferences
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the sign-in and session services at another server: when the
 * "auth_store" preferences hold a base URL under "icloud_server", requests to the Apple ID and
 * iCloud setup hosts go there instead, with the same path and query.
 */
class HostRedirect(private val authPrefs: SharedPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An unparsable value gives null and no redirect.
        val server = authPrefs.getString("icloud_server", null)?.toHttpUrlOrNull()
        if (server == null || request.url.host !in HOSTS) return chain.proceed(request)
        // Only the scheme, host and port come from the stored URL; any path in it is dropped.
        // Example: a trust request to idmsa.apple.com, with a stored http base on port 8080, goes
        // to that base's host over http on 8080 with the same path.
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        /**
         * Exact host names only; every other host passes through unchanged.
         */
        val HOSTS = setOf("idmsa.apple.com", "setup.icloud.com")
    }
}
