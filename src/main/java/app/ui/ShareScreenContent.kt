/*
 * Lays out the share screen body from state hoisted by the caller. A failing account status or a
 * signed-out user gets the sign-in screen. Otherwise it lists only the folders of the current
 * listing and offers an Upload button. Tapping a folder loads it through AccountViewModel, and the
 * button uploads the intent's shared URIs into that folder.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.share.IntentFilterViewModel
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import kotlinx.coroutines.launch
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items
import mt.io.syncforicloud.util.Cupboard

@Composable
fun ShareScreenContent(
    paddingValues: PaddingValues,
    showDialog: MutableState<Boolean>,
    onDialogConfirm: MutableState<() -> Unit>,
    onDialogDismiss: MutableState<() -> Unit>,
    dialogTitle: MutableState<String>,
    dialogText: MutableState<String>,
    downloadViewModel: DownloadViewModel,
    context: Context,
    viewModel: AccountViewModel,
    isLoading: State<Boolean>,
    itemDetails: State<ItemDetails>,
    moreFileDetails: State<Array<GetMoreFileDetails>>,
    selectedItems: MutableState<List<Any?>>,
    intentFilterViewModel: IntentFilterViewModel,
) {

    Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {

        if (showDialog.value) {
            confirmationDialog(onDialogDismiss.value, onDialogConfirm.value, dialogTitle.value, dialogText.value)
        }

        Box(modifier = Modifier.fillMaxSize()) {

            // Status codes for which the sign-in screen is shown instead of the folder list
            val root_errorCodes = arrayOf("421","450","500")

            // A null accountInfo, dsInfo or statusCode matches none of the codes, so contains
            // returns false. A statusCode of "450" returns true and shows sign-in even when
            // Cupboard reports a login.
            val bool_errorCodes = root_errorCodes.contains(downloadViewModel.accountInfo?.dsInfo?.statusCode)

            if (bool_errorCodes || !Cupboard.isLoggedIn(context)) {

                loginScreen(context)
            }
            else
            {

                val bool_show = isLoading.value

                val list_shareItemsAll = itemDetails.value.items

                // Keeps only entries typed FOLDER or APP_LIBRARY, since only folders can be upload
                // targets. A null items list becomes an empty list. Each entry must be an Items,
                // or the cast throws.
                val list_shareItems = list_shareItemsAll?.filter { item1 ->

                    val items = item1 as Items

                    items.type == "FOLDER" || items.type == "APP_LIBRARY"
                } ?: emptyList()

                val array_sharedViewDetails = moreFileDetails.value

                val list_shareItemsInOut = selectedItems.value

                // Remembered so FolderList gets the same lambda on every recomposition. Writing
                // selectedItems.value updates the caller's remembered state, which recomposes this
                // screen.
                val function_onSelectionChange = remember { { items: List<Any?> -> selectedItems.value = items } }

                // A folder tap passes its drivewsid to loadFolder. What folderDetailsLiveData
                // emits next comes back through itemDetails as the new list.
                FolderList(
                    bool_show,
                    list_shareItems,
                    array_sharedViewDetails,
                    { item: Items -> viewModel.loadFolder(item.drivewsid) },
                    list_shareItemsInOut,
                    function_onSelectionChange,
                    false
                )

                // The upload runs in the IntentFilterViewModel's scope, not a composition scope.
                // It continues after this composable leaves and is cancelled only when that view
                // model is cleared.
                Button(
                    onClick = {
                        intentFilterViewModel.viewModelScope.launch {
                            shareItems(intentFilterViewModel.sharedUris, context, viewModel, downloadViewModel)
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(0.8f)
                ) {
                    Text(text = "Upload")
                }
            }
        }
    }

}
