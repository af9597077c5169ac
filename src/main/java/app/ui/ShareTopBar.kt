/*
 * The title and back arrow both read the itemDetails state, so the bar recomposes whenever the
 * shown folder changes. Going back asks AccountViewModel.loadFolder for the parent folder instead
 * of popping the navigation back stack.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails

// Top bar of the share screen: the name of the folder being browsed, and a back arrow to its
// parent folder unless it is the root
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareTopBar(currentBackStackEntry: State<NavBackStackEntry?>, itemDetails: State<ItemDetails>, viewModel: AccountViewModel) {
    TopAppBar(
        title = { Text(itemDetails.value.name) },
        navigationIcon = {
            if (itemDetails.value.parentId.isNotEmpty()) {
                // This is reached only when parentId is non-empty, and an empty parentId marks the
                // root, where no arrow is drawn at all. The click reads parentId when tapped, not
                // when the bar was composed.
                iconButton({ viewModel.loadFolder(itemDetails.value.parentId) }, Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
        }
    )
}
