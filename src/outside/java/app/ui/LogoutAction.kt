package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.ViewModelAction
import app.sync.ui.DownloadViewModel
import mt.io.syncforicloud.R
import kotlin.jvm.functions.Function0

class LogoutAction(
    val context: Context,
    val showAlertDialogTitle: MutableState<String?>,
    val showAlertDialogDescription: MutableState<String?>,
    val viewModel: DownloadViewModel,
    val showAlertDialogOnConfirmation: MutableState<Any?>,
    val showAlertDialog: MutableState<Boolean>,
    val showAlertDialogOnDismiss: MutableState<Any?>,
) : Function0<Unit> {
    /**
     * Only fills the shared dialog state; the logout itself runs only if the user confirms.
     */
    override fun invoke(): Unit {
        showAlertDialogTitle.value = context.getString(R.string.logout)
        showAlertDialogDescription.value = context.getString(R.string.logout_confirm)
        showAlertDialogOnConfirmation.value = ViewModelAction(viewModel, 18)
        showAlertDialogOnDismiss.value = DialogStateAction(showAlertDialog, 13)
        // The flag is set after the text and callbacks, so the dialog opens with this logout's
        // values.
        showAlertDialog.value = true
        return Unit
    }
}
