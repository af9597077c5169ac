/*
 * Hands the current selection to the model as pending items, calls moveToTrash, then empties the
 * selection and hides the dialog. DeleteDialogAction sets it as the dialog's confirm handler.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

/** Queues the first selected item (variant 0) or all selected items for deletion and closes the dialog. */
class DeleteConfirmAction(
    val model: AccountViewModel,
    val selectedFiles: MutableState<Any?>,
    val showAlertDialog: MutableState<Any?>,
    val variant: Int
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        return when (variant) {
            0 -> {
                // Throws if the selection list is empty, or if its first element is not an Items.
                val items = (selectedFiles.value as List<*>).first() as Items
                val model = this.model
                model.pendingItems.add(items)
                model.moveToTrash()
                selectedFiles.value = emptyList<Items>()
                showAlertDialog.value = false
                Unit
            }
            else -> {
                // Copies the selection into a new list before adding it. An empty selection adds
                // nothing, but moveToTrash is still called.
                val list = ArrayList(selectedFiles.value as Collection<Items>)
                val model = this.model
                model.pendingItems.addAll(list)
                model.moveToTrash()
                selectedFiles.value = emptyList<Items>()
                showAlertDialog.value = false
                Unit
            }
        }
    }
}
