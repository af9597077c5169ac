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

/**
 * The click opens the parent folder of the folder held in the state.
 */
class BackButtonBar(
    private val itemDetailsState: MutableState<ItemDetails>,
    private val viewModel: AccountViewModel
) : @Composable () -> Unit {
    // The compiled form takes the composer and changed flags and may skip.
    @Composable
    override fun invoke() {
        // No back button while showing the iCloud root folder.
        if (itemDetailsState.value.drivewsid != Cupboard.ICLOUDROOTFOLDERPATH) {
            iconButton(
                { viewModel.loadFolder(itemDetailsState.value.parentId) },
                Icons.AutoMirrored.Filled.ArrowBack,
                stringResource(R.string.back)
            )
        }
    }
}
