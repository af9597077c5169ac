package app.ui

import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.util.Cupboard

/** Shows a back button unless the current folder is the root folder. */
class BackNavigationBar(
    val filesList: Z.p0_2,
    val model: AccountViewModel
) : U3.e_2 {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Z.k_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Z.l_2).x()) {
            composer.L()
        } else {
            val filesList = this.filesList
            // No back button is drawn at the root folder, so this parentId navigation is only
            // offered below the root.
            if ((filesList.value as ItemDetails).drivewsid != Cupboard.ICLOUDROOTFOLDERPATH) {
                IconActionButton.show(FolderNavigationAction(model, filesList, 0), c3.g_2.B(),
                    G2.x_2.L(composer, R.string.back), composer, 0)
            }
        }
        return F3.C_2.a
    }
}
