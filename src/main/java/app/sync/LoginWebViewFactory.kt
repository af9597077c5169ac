/*
 * Builds the login WebView, wires the cookie client to the given states, enables JavaScript,
 * content access and DOM storage, and loads a fixed start page.
 */
package app.sync

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

// Creates the login WebView and keeps a reference to it in the holder
class LoginWebViewFactory(
    private val holder: Ref.ObjectRef<WebView>,
    private val onCookieChanged: (Boolean) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val previousCookies: MutableState<String?>,
) : Function1<Context, WebView> {

    override fun invoke(context: Context): WebView {
        val newWebView = WebView(context)
        this.holder.element = newWebView
        // The client is attached before loadUrl so that the first page's start and finish events
        // reach it.
        newWebView.webViewClient = CookieWebViewClient(onCookieChanged, isLoading, previousCookies)
        newWebView.settings.javaScriptEnabled = true
        newWebView.settings.allowContentAccess = true
        newWebView.settings.domStorageEnabled = true
        newWebView.loadUrl("https://icloud.com")
        return newWebView
    }
}
