package app.ui

import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails

/** Opens the parent folder (variants 0 and 2) or reloads the current folder (variant 1). */
class FolderNavigationAction(
    val model: AccountViewModel,
    val filesList: Z.p0_2,
    val variant: Int
) : U3.a_2 {

    /**
     * Variants 0 and 2 both open parentId. Only variant 1 uses drivewsid, which opens the folder
     * already shown. filesList must hold an ItemDetails, otherwise the cast throws.
     */
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val filesList = this.filesList
                val parentId = (filesList.value as ItemDetails).parentId
                model.openFolder(parentId)
                F3.C_2.a
            }
            1 -> {
                val filesList = this.filesList
                val drivewsid = (filesList.value as ItemDetails).drivewsid
                model.openFolder(drivewsid)
                F3.C_2.a
            }
            else -> {
                val filesList = this.filesList
                val parentId = (filesList.value as ItemDetails).parentId
                model.openFolder(parentId)
                F3.C_2.a
            }
        }
    }
}
