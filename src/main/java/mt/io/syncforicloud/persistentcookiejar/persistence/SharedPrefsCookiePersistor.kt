/*
 * Writes each cookie under its SetCookieCache key with its Set-Cookie text as value, so a saved
 * cookie replaces any older one with the same key. Writes use apply, which returns before the data
 * reaches disk.
 */
package mt.io.syncforicloud.persistentcookiejar.persistence

import android.content.Context
import android.content.SharedPreferences
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Stores each cookie as its Set-Cookie text in the "CookiePersistence" preferences. */
class SharedPrefsCookiePersistor(private val preferences: SharedPreferences) {

    constructor(context: Context) :
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE))

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        val url = key.substringBefore('|')
        // The part before the bar gives Cookie.parse the url it needs. Entries that fail to parse,
        // or whose value is not a string, become null and are skipped.
        runCatching { Cookie.parse(url.toHttpUrl(), value as String) }.getOrNull()
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) editor.putString(SetCookieCache.key(cookie), cookie.toString())
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) editor.remove(SetCookieCache.key(cookie))
        editor.apply()
    }

    fun clear() = preferences.edit().clear().apply()
}
