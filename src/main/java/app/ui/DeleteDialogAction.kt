/*
 * Prepares a delete confirmation by writing into the shared dialog states. It sets the visibility
 * flag, a title and a message from string resources, and two callbacks. The dismiss callback is a
 * DialogStateAction and the confirm callback is a DeleteConfirmAction. Both are built on the same
 * showAlertDialog state, so either one can hide the dialog again.
 */
package app.ui

import androidx.compose.runtime.MutableState
import android.content.Context
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.R

/** Fills the alert dialog state with a delete confirmation. */
class DeleteDialogAction(
    val context: Context,
    val showAlertDialog: MutableState<Any?>,
    val showAlertDialogTitle: MutableState<Any?>,
    val showAlertDialogDescription: MutableState<Any?>,
    val showAlertDialogOnDismiss: MutableState<Any?>,
    val model: AccountViewModel,
    val selectedFiles: MutableState<Any?>,
    val showAlertDialogOnConfirmation: MutableState<Any?>,
    val variant: Int
) : () -> Unit {

    override fun invoke(): Unit {
        return when (variant) {
            0 -> {
                showAlertDialog.value = true
                showAlertDialogTitle.value = context.getString(R.string.delete)
                showAlertDialogDescription.value = context.getString(R.string.would_you_like_to_delete_this_selection)
                // Variant 0 pairs dismiss code 3 with single-item confirm variant 0. The other
                // branch pairs dismiss code 5 with confirm variant 1, which queues every selected
                // item.
                showAlertDialogOnDismiss.value = DialogStateAction(showAlertDialog, 3)
                showAlertDialogOnConfirmation.value = DeleteConfirmAction(model, selectedFiles, showAlertDialog, 0)
                Unit
            }
            else -> {
                // Any variant other than 0 lands here, so only the single-item dialog needs the
                // exact value 0.
                showAlertDialog.value = true
                showAlertDialogTitle.value = context.getString(R.string.delete)
                showAlertDialogDescription.value =
                    context.getString(R.string.would_you_like_to_delete_the_selected_items)
                showAlertDialogOnDismiss.value = DialogStateAction(showAlertDialog, 5)
                showAlertDialogOnConfirmation.value = DeleteConfirmAction(model, selectedFiles, showAlertDialog, 1)
                Unit
            }
        }
    }
}
