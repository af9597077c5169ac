/*
 * The WebView lives in a remembered ObjectRef that ContentPane fills, so the refresh button
 * reaches whatever view ContentPane created. isLoading and previousCookies are remembered states
 * shared with ContentPane, which draws the Scaffold body. The title and the refresh icon go
 * through WebLoginTitle and WebLoginActionIcon.
 */
package app.ui

import android.webkit.WebView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.jvm.internal.Ref

/**
 * The web sign-in screen of LoginActivityFallback: the iCloud page in a WebView (ContentPane's
 * view kind, through LoginWebViewFactory and CookieWebViewClient) with a spinner while a page
 * loads, under a bar whose refresh action reloads the page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebLoginScreen(onCookieChanged: (Boolean) -> Unit) {
    // The ref starts empty, so a refresh tapped before ContentPane has set element does nothing
    // because of the safe call.
    val webView = remember { Ref.ObjectRef<WebView>() }
    val isLoading = remember { mutableStateOf(true) }
    val previousCookies = remember { mutableStateOf<String?>(null) }
    @Suppress("UNCHECKED_CAST")
    val content = remember { ContentPane(webView, onCookieChanged as Function1<Any?, Any?>, isLoading, previousCookies) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { WebLoginTitle("") },
                actions = {
                    IconButton(onClick = { webView.element?.reload() }) {
                        WebLoginActionIcon(Icons.Filled.Refresh, "Refresh")
                    }
                },
            )
        },
        content = content,
    )
}

// Text and Icon take inline-class parameters, so the Java singletons draw them through these.
@Composable
fun WebLoginTitle(text: String) {
    Text(text)
}

@Composable
fun WebLoginActionIcon(icon: ImageVector, contentDescription: String) {
    Icon(icon, contentDescription)
}
