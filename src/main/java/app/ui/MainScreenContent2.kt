/*
 * Chooses, each time this navigation destination is composed, between the login screen and the
 * item list. It reads the download view model's account status code and the stored login flag from
 * Cupboard. Only when neither blocks it does it pass the current item details, file details and
 * selection state to ItemListContent. Reading each state's value during composition makes the
 * screen recompose when those states change.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.util.Cupboard

internal class MainScreenContent2(
    val viewModel: DownloadViewModel, val context: Context,
    val loggedInState: MutableState<Boolean>,
    val itemDetailsState: State<ItemDetails>, val fileDetailsState: State<Array<GetMoreFileDetails>>,
    val selectedItemsState: MutableState<List<Any>>,
    val navigator: AccountViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navigationScope: AnimatedContentScope, stateItem: NavBackStackEntry) {
        // These account status codes, or a missing login, show the login screen instead of the list
        val statusCodes = arrayOf("421", "450", "500")
        // The chain yields null when accountInfo or dsInfo is null; null is never in statusCodes,
        // so the decision then rests on the login flag alone.
        val statusCode = viewModel.accountInfo?.dsInfo?.statusCode
        // Either condition alone is enough, so a stored login with status "450" still shows the
        // login screen.
        if (statusCodes.contains(statusCode) || !Cupboard.isLoggedIn(context)) {
            loginScreen(context = context)
        } else ItemListContent(
            isLoggedIn = loggedInState.value,
            items = itemDetailsState.value.items ?: emptyList(),
            fileDetailsList = fileDetailsState.value,
            onItemClick = FileClickHandler(context, navigator, 0),
            selectedItems = selectedItemsState.value,
            selectedItemsValue = remember { SelectionStateSetter(selectedItemsState as MutableState<Any?>, 1) }
        )
    }
}
