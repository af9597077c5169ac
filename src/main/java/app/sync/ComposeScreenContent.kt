/*
 * Builds one of six screen pieces chosen by kind, casting state to the type that piece needs. The
 * pieces are the login top bar, the file-share screen, a text button for a BackupToggleAction, and
 * three icon buttons for a NavigationAction that differ only in their icon. Kind 0 places a kind 0
 * BackupCardContent in the bar's actions with the same state.
 */
package app.sync

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.common.Holder
import app.ui.BackupLambdas
import app.ui.BackupToggleAction
import app.ui.ComposeBridge
import app.ui.ShareScreen
import app.ui.NavigationAction
import app.ui.NavigationLambdas
import app.ui.ToolbarLambdas
import kotlin.jvm.internal.Ref
import mt.io.syncforicloud.activities.fileShare.FileshareToDriveActivity

// Screen content selected by kind: login top bar (0), upload screen (1), toolbar and backup buttons (others)
class ComposeScreenContent(
    private val state: Any,
    private val kind: Int,
) : @Composable () -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                // Each composition of the actions slot makes a new BackupCardContent, which casts
                // state again itself.
                TopAppBar(title = LoginComposables.title, actions = { BackupCardContent(state as Ref.ObjectRef<*>, 0)(this) })
            }
            1 -> {
                // The first two view models keep their defaults. Only the activity's viewModel is
                // supplied.
                ShareScreen(intentFilterViewModel = (state as FileshareToDriveActivity).viewModel)
            }
            2 -> {
                IconButton(onClick = state as NavigationAction, content = NavigationLambdas.navigationIcon)
            }
            3 -> {
                val toggleAction = state as BackupToggleAction
                // The Holder is kept across recompositions and is rebuilt only when the toggle
                // action is no longer equal to the remembered key.
                val onClick = remember(toggleAction) { Holder(toggleAction, 24) }
                TextButton(onClick = onClick, content = BackupLambdas.textButtonLabel)
            }
            4 -> {
                IconButton(onClick = state as NavigationAction, content = BackupLambdas.navigationIcon)
            }
            else -> {
                IconButton(onClick = state as NavigationAction, content = ToolbarLambdas.navigationIcon)
            }
        }
    }

    // The erased Function2 call that setContent makes (see ComposeBridge).
    fun invoke(composer: Any?, changed: Any?): Any? = ComposeBridge.draw(this, composer, changed)
}
