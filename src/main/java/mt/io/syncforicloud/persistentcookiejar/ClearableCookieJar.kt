/*
 * Extends OkHttp's CookieJar with clear, which PersistentCookieJar implements for both stores.
 */
package mt.io.syncforicloud.persistentcookiejar

import okhttp3.CookieJar

/** A cookie jar whose stored cookies can be dropped, as logout does. */
interface ClearableCookieJar : CookieJar {
    fun clear()
}
