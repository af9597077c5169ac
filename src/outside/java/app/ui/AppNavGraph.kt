/*
 * Builds the navigation graph by registering four composable destinations, each under the route of
 * its kind object and drawn by its screen class. The constructor collects every state the screens
 * need and gives each screen its own subset. The dialog states and download view model go to the
 * account screen, the file states go to the files screen, and the photo states go to the photos
 * screen. The photos screen and the photo detail screen receive the same LazyGridState, photos
 * list and NavHostController.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.sync.ui.DownloadViewModel
import app.sync.ui.AccountViewModel

class AppNavGraph(
    val context: Context,
    val showAlertDialogTitle: MutableState<String?>,
    val showAlertDialogDescription: MutableState<String?>,
    val viewModel: DownloadViewModel,
    val showAlertDialogOnConfirmation: MutableState<Any?>,
    val showAlertDialog: MutableState<Boolean>,
    val showAlertDialogOnDismiss: MutableState<Any?>,
    val accountState: AccountViewModel,
    val isLoading: MutableState<Boolean>,
    val filesList: MutableState<List<Any?>>,
    val moreFileDetails: MutableState<Any?>,
    val selectedFiles: MutableState<List<Any?>>,
    val fileActions: AccountViewModel,
    val navController: NavHostController,
    val photoDelegate: LazyGridState,
    val photosList: MutableState<List<Any?>>,
    val showPhotoInFilm: MutableState<Boolean>,
    val selectedPhotos: MutableState<List<Any?>>,
    val photosErrors: MutableState<String?>,
    val photosLoading: MutableState<Boolean>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navHost: NavGraphBuilder): Unit {
        val host = navHost as NavGraphBuilder
        // Each screen object is created once, when the graph is built. Every later visit to a
        // route therefore reuses that same instance and the states it captured.
        host.composable(
            AccountKind.route,
            content = AccountScreen(
                context,
                showAlertDialogTitle,
                showAlertDialogDescription,
                viewModel,
                showAlertDialogOnConfirmation,
                showAlertDialog,
                showAlertDialogOnDismiss,
            ),
        )
        // The files screen receives both accountState and fileActions, which are two separate
        // AccountViewModel parameters.
        host.composable(
            FilesKind.route,
            content = FilesScreen(
                accountState,
                context,
                isLoading,
                filesList,
                moreFileDetails,
                selectedFiles,
                fileActions,
            ),
        )
        host.composable(
            PhotosKind.route,
            content = PhotosScreen(
                accountState,
                context,
                navController,
                photoDelegate,
                photosList,
                showPhotoInFilm,
                selectedPhotos,
                photosErrors,
                photosLoading,
            ),
        )
        // This screen shares the grid state and the list with the photos screen, so both screens
        // work on the same items and the same scroll state.
        host.composable(
            PhotoDetailKind.route,
            content = PhotoDetailScreen(photoDelegate, photosList, navController, context),
        )
        return Unit
    }
}
