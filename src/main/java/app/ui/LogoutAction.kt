/*
 * Prepares a logout confirmation by writing the shared dialog states. The title and text come from
 * string resources, confirming runs a FilesListAction, and dismissing runs a DialogStateAction.
 * showAlertDialog is set true last, so the dialog appears with this content already in place.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.FilesListAction
import mt.io.syncforicloud.activities.FilesListActivity
import app.sync.ui.DownloadViewModel
import mt.io.syncforicloud.R

class LogoutAction(
    val context: Context,
    val showAlertDialogTitle: MutableState<String?>,
    val showAlertDialogDescription: MutableState<String?>,
    val viewModel: DownloadViewModel,
    val showAlertDialogOnConfirmation: MutableState<Any?>,
    val showAlertDialog: MutableState<Boolean>,
    val showAlertDialogOnDismiss: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke(): Unit {
        showAlertDialogTitle.value = context.getString(R.string.logout)
        showAlertDialogDescription.value = context.getString(R.string.logout_confirm)
        // The main screen's logout (its cleanup, the cleared session, back to the start).
        showAlertDialogOnConfirmation.value = FilesListAction(context as FilesListActivity, 4)
        showAlertDialogOnDismiss.value = DialogStateAction(showAlertDialog, 13)
        showAlertDialog.value = true
        return Unit
    }
}
