/*
 * Serves as the padded content of a scaffold in one of three modes chosen by kind: kind 0 shows
 * the file list host, kind 1 shows the grid host, and any other kind shows a login web view with a
 * spinner over it. The four loosely typed fields hold different things in each mode. The first
 * constructor fills them with a list, an error, a long setting and a numeric progress. The second
 * constructor fixes kind to 2 and stores a web view holder, a callback and a loading flag in them.
 * invoke casts each field back to what its mode needs.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.files.ComposeListHost
import app.grid.ComposeGridHost
import app.sync.LoginWebViewFactory
import kotlin.jvm.internal.Ref

class ContentPane : @Composable (PaddingValues) -> Unit {
    /**
     * Only 0 and 1 get their own branches in invoke; every other value falls into the web view
     * branch.
     */
    val kind: Int
    val files: MutableState<*>
    val errorMessage: MutableState<*>
    /**
     * A MutableLongState in the list and grid modes, and a one-argument function in the web view
     * mode.
     */
    val settings: Any
    /**
     * A state holding a Number in the list and grid modes, and a Ref.ObjectRef of WebView in the
     * web view mode.
     */
    val progress: Any

    constructor(
        files: MutableState<*>,
        errorMessage: MutableState<*>,
        settings: MutableLongState,
        progress: MutableState<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.files = files
        this.errorMessage = errorMessage
        this.settings = settings
        this.progress = progress
    }

    @Composable
    override fun invoke(innerPadding: PaddingValues): Unit {

        when (kind) {
            0 -> {
                Column(modifier = Modifier.padding(innerPadding)) {
                    // These casts hold only for objects built by the first constructor. A null
                    // error reaches the host as an empty string, and progress is widened to
                    // Double, so an Int 40 arrives as 40.0. Reading the state values here makes
                    // the pane recompose when they change.
                    val fileList = files.value as List<*>
                    val error = errorMessage.value as String?
                    ComposeListHost(
                        fileList,
                        error ?: "",
                        (settings as MutableLongState).longValue,
                        ((progress as MutableState<*>).value as Number).toDouble(),
                    )
                }
            }

            // This branch matches kind 0 step for step, except that the grid host takes the place
            // of the list host.
            1 -> {
                Column(modifier = Modifier.padding(innerPadding)) {
                    val fileList = files.value as List<*>
                    val error = errorMessage.value as String?
                    ComposeGridHost(
                        fileList,
                        error ?: "",
                        (settings as MutableLongState).longValue,
                        ((progress as MutableState<*>).value as Number).toDouble(),
                    )
                }
            }

            else -> {
                // In this kind, files holds the loading flag shown over the view.
                Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    // The factory receives the web view holder, the callback, the loading flag and
                    // the error state. Because function types are erased, the cast of settings to
                    // a Boolean callback is unchecked.
                    AndroidView(
                        factory = LoginWebViewFactory(
                            progress as Ref.ObjectRef<WebView>,
                            settings as (Boolean) -> Unit,
                            files as MutableState<Boolean>,
                            errorMessage as MutableState<String?>,
                        ),
                        modifier = Modifier.fillMaxSize(),
                    )
                    // The spinner is drawn after the web view in the same Box, so it sits centred
                    // on top of the view while the flag is true.
                    if (files.value as Boolean) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
        return Unit
    }

    // The erased Function3 call that Scaffold makes for its content (see ComposeBridge).
    fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? =
        ComposeBridge.draw(this, padding, composer, changed)

    /**
     * This constructor is for the web view mode: kind is set to 2, which sends invoke to the else
     * branch.
     */
    constructor(
        progress: Ref.ObjectRef<WebView>,
        settings: Function1<Any?, Any?>,
        files: MutableState<*>,
        errorMessage: MutableState<*>,
    ) {
        this.kind = 2
        this.progress = progress
        this.settings = settings
        this.files = files
        this.errorMessage = errorMessage
    }
}
