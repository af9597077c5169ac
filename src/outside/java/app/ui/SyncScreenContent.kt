/*
 * Acts as a navigation destination body that shows either the login screen or the photo grid for
 * the current account. The caller owns the state holders passed to the constructor, and reading
 * their values here makes the destination recompose when they change. The item click and share
 * click handlers are built from SelectionStateSetter over the details and selection states.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sync.ui.DownloadViewModel
import mt.io.syncforicloud.json.TrackException
import mt.io.syncforicloud.util.Cupboard

/**
 * The class implements the composable function type, so an instance can be given wherever a
 * destination lambda of that shape is expected.
 */
internal class SyncScreenContent(
    val viewModel: DownloadViewModel, val context: Context,
    val navController: NavHostController,
    val state: LazyGridState,
    val itemsState: MutableState<List<Any>>,
    val modalDetails: MutableState<Any?>,
    val selectedItemsState: MutableState<List<Any>>,
    val errorState: MutableState<TrackException>,
    val busyState: MutableState<Boolean>
)
    : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navigationScope: AnimatedContentScope, layoutState: NavBackStackEntry) {
        // These account status codes, or a missing login, show the login screen instead of the photos
        val statusCodes = arrayOf("421", "450", "500")
        // A null account info or dsInfo gives a null status code, which matches no code, so only
        // the login check decides.
        val statusCode = viewModel.accountInfo?.dsInfo?.statusCode
        // The status check runs first, so a listed code shows login even when the login check
        // would pass.
        if (statusCodes.contains(statusCode) || !Cupboard.isLoggedIn(context)) {
            loginScreen(context = context)
        } else {
            // Without remember, a new handler instance would be built on every recomposition of
            // this screen.
            PhotoScreenContent(
                items = itemsState.value,
                navController = navController,
                onItemClick = remember { SelectionStateSetter(modalDetails, 2) },
                onShareClick = remember { SelectionStateSetter(selectedItemsState as MutableState<Any?>, 3) },
                selectedItems = selectedItemsState.value,
                onProgressUpdate = state,
                error = errorState.value,
                isInitialized = busyState.value
            )
        }
    }
}
