package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.util.Cupboard

/** Shows a back button unless the current folder is the root folder. */
class BackNavigationBar(
    val filesList: MutableState<Any?>,
    val model: AccountViewModel
) : @Composable () -> Unit {

    // The compiled form takes the composer and changed flags and may skip.
    @Composable
    override fun invoke() {
        val filesList = this.filesList
        // No back button is drawn at the root folder, so this parentId navigation is only
        // offered below the root.
        if ((filesList.value as ItemDetails).drivewsid != Cupboard.ICLOUDROOTFOLDERPATH) {
            iconButton(FolderNavigationAction(model, filesList, 0), Icons.AutoMirrored.Filled.ArrowBack,
                stringResource(R.string.back))
        }
    }
}
