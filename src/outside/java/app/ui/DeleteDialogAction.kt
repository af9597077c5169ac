package app.ui

import android.content.Context
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.R

/** Fills the alert dialog state with a delete confirmation. */
class DeleteDialogAction(
    val context: Context,
    val showAlertDialog: Z.p0_2,
    val showAlertDialogTitle: Z.p0_2,
    val showAlertDialogDescription: Z.p0_2,
    val showAlertDialogOnDismiss: Z.p0_2,
    val model: AccountViewModel,
    val selectedFiles: Z.p0_2,
    val showAlertDialogOnConfirmation: Z.p0_2,
    val variant: Int
) : U3.a_2 {

    /**
     * Both variants share the title and the state holders. They differ only in the description,
     * the dismiss variant (3 or 5) and the confirm variant: 0 deletes the single item taken from
     * the selection, and any other value deletes every selected item.
     */
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                showAlertDialog.value = true
                showAlertDialogTitle.value = context.getString(R.string.delete)
                showAlertDialogDescription.value = context.getString(R.string.would_you_like_to_delete_this_selection)
                showAlertDialogOnDismiss.value = AlertDismissAction(showAlertDialog, 3)
                showAlertDialogOnConfirmation.value = DeleteConfirmAction(model, selectedFiles, showAlertDialog, 0)
                F3.C_2.a
            }
            else -> {
                showAlertDialog.value = true
                showAlertDialogTitle.value = context.getString(R.string.delete)
                showAlertDialogDescription.value =
                    context.getString(R.string.would_you_like_to_delete_the_selected_items)
                showAlertDialogOnDismiss.value = AlertDismissAction(showAlertDialog, 5)
                showAlertDialogOnConfirmation.value = DeleteConfirmAction(model, selectedFiles, showAlertDialog, 1)
                F3.C_2.a
            }
        }
    }
}
