/*
 * Builds the share screen that picks an upload destination folder. ShareScreen turns the
 * AccountViewModel LiveData into Compose state and keeps the dialog and selection state here with
 * remember. It hands all of it to ShareTopBar and ShareScreenContent, and the latter reads and
 * writes it. RenderContent only invokes the composable it receives.
 */
package app.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import app.share.IntentFilterViewModel
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails

/**
 * Invokes the passed composable in the caller's composition, adding no layout or state of its own.
 */
@Composable
fun RenderContent(
    render: @Composable (() -> Unit)
) {
     render()
}

@Composable
fun ShareScreen(
    downloadViewModel: DownloadViewModel = hiltViewModel<DownloadViewModel, DownloadViewModel.Factory> { factory -> factory.create() },
    viewModel: AccountViewModel = hiltViewModel<AccountViewModel, AccountViewModel.Factory> { factory -> factory.create() },
    intentFilterViewModel: IntentFilterViewModel
) {
    // Starts a load with a null folder id only while fetchStarted is false, so later
    // recompositions skip the call once the view model reports a fetch has begun.
    if (!viewModel.fetchStarted) { viewModel.loadFolder(null) }

    val context = LocalContext.current

    val navController = rememberNavController()

    listOf(BottomNavItem.Home, BottomNavItem.Files, BottomNavItem.Settings)

    // The initial values (an empty ItemDetails, an empty array and false) are what children see
    // until each LiveData emits its first value.
    val itemDetails = viewModel.folderDetailsLiveData.observeAsState(ItemDetails())

    val moreFileDetails = viewModel.fileDetailsLiveData.observeAsState(arrayOf<GetMoreFileDetails>())

    val isLoading = viewModel.loadingLiveData.observeAsState(false)

    val showMenu = remember { mutableStateOf(false) }

    val showInfo = remember { mutableStateOf(false) }

    val showDialog = remember { mutableStateOf(false) }

    // The dialog's callbacks, title and text are held as remembered MutableState so they survive
    // recomposition and reach ShareScreenContent, which shows the dialog while showDialog is true.
    val onDialogDismiss = remember { mutableStateOf<() -> Unit>({}) }

    val onDialogConfirm = remember { mutableStateOf<() -> Unit>({}) }

    val dialogTitle = remember { mutableStateOf("") }

    val dialogText = remember { mutableStateOf("") }

    val selectedItems = remember { mutableStateOf<List<Any?>>(emptyList()) }

    // The value stays null until the nav controller's back-stack flow emits its first entry.
    val currentBackStackEntry = navController.currentBackStackEntryFlow.collectAsState(initial = null)

    Scaffold(
        topBar = { ShareTopBar(currentBackStackEntry, itemDetails, viewModel) }
    ) { paddingValues ->

        ShareScreenContent(
            paddingValues = paddingValues,
            showDialog = showDialog,
            onDialogConfirm = onDialogConfirm,
            onDialogDismiss = onDialogDismiss,
            dialogTitle = dialogTitle,
            dialogText = dialogText,
            downloadViewModel = downloadViewModel,
            context = context,
            viewModel = viewModel,
            isLoading = isLoading,
            itemDetails = itemDetails,
            moreFileDetails = moreFileDetails,
            selectedItems = selectedItems,
            intentFilterViewModel = intentFilterViewModel
        )
    }
}
