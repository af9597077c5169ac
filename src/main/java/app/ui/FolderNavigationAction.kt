/*
 * Reads the folder held in filesList and asks the model to load either its parent or the same
 * folder again. BackNavigationBar uses variant 0 for its back button.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails

/** Opens the parent folder (variants 0 and 2) or reloads the current folder (variant 1). */
class FolderNavigationAction(
    val model: AccountViewModel,
    val filesList: MutableState<Any?>,
    val variant: Int
) : () -> Unit {

    override fun invoke(): Unit {
        return when (variant) {
            0 -> {
                val filesList = this.filesList
                // This cast throws if filesList holds null or anything other than an ItemDetails.
                val parentId = (filesList.value as ItemDetails).parentId
                model.loadFolder(parentId)
                Unit
            }
            1 -> {
                val filesList = this.filesList
                val drivewsid = (filesList.value as ItemDetails).drivewsid
                model.loadFolder(drivewsid)
                Unit
            }
            else -> {
                // Every variant other than 0 and 1 runs the same code as variant 0.
                val filesList = this.filesList
                val parentId = (filesList.value as ItemDetails).parentId
                model.loadFolder(parentId)
                Unit
            }
        }
    }
}
