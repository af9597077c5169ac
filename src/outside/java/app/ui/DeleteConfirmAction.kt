package app.ui

import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

/** Queues the first selected item (variant 0) or all selected items for deletion and closes the dialog. */
class DeleteConfirmAction(
    val model: AccountViewModel,
    val selectedFiles: Z.p0_2,
    val showAlertDialog: Z.p0_2,
    val variant: Int
) : U3.a_2 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val items = G3.p_2.c0(selectedFiles.value as List<*>) as Items
                val model = this.model
                model.itemsToDelete.add(items)
                model.deleteItems()
                // The selection is reset only after the items are handed to the model. Resetting
                // it first would leave nothing to delete.
                selectedFiles.value = G3.y_2.c
                showAlertDialog.value = false
                F3.C_2.a
            }
            else -> {
                // Copied before selectedFiles is reset, so the model keeps the selected items
                // after the state changes.
                val list = ArrayList(selectedFiles.value as Collection<Items>)
                val model = this.model
                model.itemsToDelete.addAll(list)
                model.deleteItems()
                selectedFiles.value = G3.y_2.c
                showAlertDialog.value = false
                F3.C_2.a
            }
        }
    }
}
