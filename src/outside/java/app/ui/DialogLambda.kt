package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.entity.PhotoBackupListEntity

/**
 * Mode 0 invokes ConfirmationDialog; any other value invokes PhotoListContent with the same four
 * slots reinterpreted.
 */
class DialogLambda(
    private val onDismissRequest: Any?,
    private val onConfirmation: Any?,
    private val dialogTitle: Any?,
    private val dialogText: Any?,
    private val changedFlags: Int,
    private val mode: Int
) : @Composable () -> Unit {
    // The compiled form takes the composer and changed flags; changedFlags is no longer read.
    @Composable
    override fun invoke() {
        when (mode) {
            0 -> {
                val onDismiss = onDismissRequest as () -> Unit
                val onConfirm = onConfirmation as () -> Unit
                val title = dialogTitle as String
                val text = dialogText as String
                confirmationDialog(onDismiss, onConfirm, title, text)
            }
            else -> {
                // In this mode the four slots hold the photo list's arguments.
                val photos = onDismissRequest as List<PhotoBackupListEntity>
                // The List cast checks no element type, so a wrong element surfaces only when
                // PhotoListContent reads it.
                PhotoListContent(
                    photos,
                    onConfirmation as LazyGridState,
                    dialogTitle as Modifier,
                    dialogText as G3.a_2
                )
            }
        }
    }
}
