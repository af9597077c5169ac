/*
 * A cookie with the same scheme, domain, path and name replaces the stored one in its map slot;
 * the map keeps insertion order.
 */
package mt.io.syncforicloud.persistentcookiejar.cache

import okhttp3.Cookie

/** Cookies kept by name, domain and path: a newer cookie replaces the one it names. */
class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) cookies[key(cookie)] = cookie
    }

    fun all(): List<Cookie> = cookies.values.toList()

    fun removeExpired(now: Long): List<Cookie> {
        // Compares against the given time, so a cookie expiring exactly at now stays until a later
        // call.
        val expired = cookies.values.filter { it.expiresAt < now }
        expired.forEach { cookies.remove(key(it)) }
        return expired
    }

    fun clear() = cookies.clear()

    companion object {
        fun key(cookie: Cookie) = "${if (cookie.secure) "https" else "http"}://${cookie.domain}${cookie.path}|${cookie.name}"
    }
}
