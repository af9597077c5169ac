/*
 * Feeds page-load events into two Compose states and a callback. A started page sets isLoading to
 * true. A finished page sets it to false and then compares the URL's cookies with the last stored
 * string.
 */
package app.sync

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

// Tracks page loading and reports whether the cookies changed since the last finished page
class CookieWebViewClient(
    private val onCookieChanged: (Boolean) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val previousCookies: MutableState<String?>
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        isLoading.value = false
        val currentCookies = CookieManager.getInstance().getCookie(url)
        // For example, null before and "a=1" now reports true and stores "a=1"; a second page with
        // "a=1" reports false. Only a change updates previousCookies.
        if (previousCookies.value != currentCookies) {
            onCookieChanged(true)
            previousCookies.value = currentCookies
        } else {
            onCookieChanged(false)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.value = true
    }
}
