/*
 * Serves cookies from a SetCookieCache and mirrors persistent ones into
 * SharedPrefsCookiePersistor, filling the cache from preferences once at construction. Every
 * method is synchronized, so cache and preferences change together.
 */
package mt.io.syncforicloud.persistentcookiejar

import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Keeps the session cookies that the iCloud services set, in memory and in the persistor, so every
 * client built from the same preferences sends the same session.
 */
class PersistentCookieJar(
    private val cache: SetCookieCache,
    private val persistor: SharedPrefsCookiePersistor
) : ClearableCookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        // Session cookies are cached but never written, so they last only as long as this jar.
        persistor.saveAll(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Expired cookies leave both stores first. matches then applies domain, path and secure
        // rules to the request url.
        val expired = cache.removeExpired(System.currentTimeMillis())
        persistor.removeAll(expired)
        return cache.all().filter { it.matches(url) }
    }

    @Synchronized
    override fun clear() {
        cache.clear()
        persistor.clear()
    }
}
