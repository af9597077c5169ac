/*
 * Forwards each call unchanged to the top-level textInputDialog and confirmationDialog functions
 * of app.ui, in the same argument order, and keeps initial optional with null as its default.
 */
package app.ui

import androidx.compose.runtime.Composable

// The folder screen's dialogs, under the names FolderDialogsContent uses
object FolderDialogs {
    @Composable
    fun textInputDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit, title: String, text: String, initial: String? = null) {
        app.ui.textInputDialog(onDismiss, onConfirm, title, text, initial)
    }

    @Composable
    fun confirmationDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, title: String, text: String) {
        app.ui.confirmationDialog(onDismiss, onConfirm, title, text)
    }
}
