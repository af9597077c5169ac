/*
 * Lays out a folder screen's body inside the given inner padding. Up to three dialogs are driven
 * by shared MutableState flags, followed by a full-size NavHost that starts at the Start route.
 * The dialogs read and reset the same state holders that FolderNavGraph receives. Screens in the
 * graph therefore open a dialog by setting its flag; for the confirmation dialog they first fill
 * in its title, text and both actions. Confirmed folder creation and rename are handed to
 * FolderActions.
 */
package app.ui

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import app.settings.AppSettings
import app.viewmodel.FolderActions
import app.viewmodel.FolderViewModel

import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

class FolderDialogsContent(
    val showCreateFolder: MutableState<Boolean>,
    val fileActions: FolderActions,
    val showRename: MutableState<Boolean>,
    val renameFiles: MutableState<List<Items>>,
    val showConfirmation: MutableState<Boolean>,
    val dismissAction: MutableState<() -> Unit>,
    val confirmAction: MutableState<() -> Unit>,
    val confirmationTitle: MutableState<String>,
    val confirmationText: MutableState<String>,
    val navController: NavHostController,
    val context: Context,
    val appSettings: AppSettings,
    val folderViewModel: FolderViewModel,
    val accountInfo: MutableState<*>,
    val photosList: MutableState<*>,
    val selected: MutableState<*>,
    val gridState: LazyGridState,
    val photosLoading: MutableState<*>,
    val showUpload: MutableState<*>,
    val showMoveTarget: MutableState<*>,
    val scrollTarget: MutableState<*>,
    val showAlert: MutableState<*>,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            if (showCreateFolder.value) {
                // The remembered onDismiss lambda stays the same across recompositions and only
                // hides the dialog. onConfirm creates the folder first, then hides the dialog.
                FolderDialogs.textInputDialog(
                    onDismiss = remember { { showCreateFolder.value = false } },
                    onConfirm = { folderName: String ->
                        fileActions.handleCreateNewFolder(folderName)
                        showCreateFolder.value = false
                    },
                    title = stringResource(R.string.fileslistmenu_new_folder),
                    text = stringResource(R.string.enter_the_name_in_the_field_below),
                )
            }

            if (showRename.value) {
                // first() throws on an empty list, so showRename must only be set once renameFiles
                // holds at least one item. The input starts from the first item's name, but the
                // confirmed name is applied to the whole list.
                val firstItem = renameFiles.value.first()
                FolderDialogs.textInputDialog(
                    initial = firstItem.fileName,
                    title = stringResource(R.string.rename),
                    text = stringResource(R.string.enter_the_name_in_the_field_below),
                    onDismiss = remember { { showRename.value = false } },
                    onConfirm = { newName: String ->
                        fileActions.handleConfirmedRename(renameFiles.value, newName)
                        showRename.value = false
                    },
                )
            }

            // The actions and texts are read from state on each recomposition, so a caller must
            // set all four before raising showConfirmation. Unlike the two input dialogs, nothing
            // here sets showConfirmation back to false; the supplied actions are passed on without
            // a wrapper.
            if (showConfirmation.value) {
                FolderDialogs.confirmationDialog(
                    onDismiss = dismissAction.value,
                    onConfirm = confirmAction.value,
                    title = confirmationTitle.value,
                    text = confirmationText.value,
                )
            }

            Box(modifier = Modifier.fillMaxSize()) {
                // FolderNavGraph gets the same state holders as the dialogs above, so its screens
                // can raise those dialogs and share photo, selection and scroll state.
                NavHost(
                    navController,
                    ScreenRoute.Start.route,
                    builder = FolderNavGraph(
                        context,
                        confirmationTitle,
                        confirmationText,
                        appSettings,
                        confirmAction,
                        showConfirmation,
                        dismissAction,
                        folderViewModel,
                        accountInfo,
                        photosList,
                        selected,
                        renameFiles,
                        fileActions,
                        navController,
                        gridState,
                        photosLoading,
                        showUpload,
                        showMoveTarget,
                        scrollTarget,
                        showAlert,
                    ),
                )
            }
        }
    }
}
