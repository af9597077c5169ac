/*
 * Builds the app's Compose UI: a three-tab scaffold whose top bar, bottom bar and dialogs change
 * with the current route and the current selections. mainScreen collects data from three Hilt view
 * models as LiveData-backed state and keeps dialog flags and selections in remembered state. It
 * passes them to routeContent for the top bar, to navigationHost for the tabs, and to a NavHost
 * for each tab's body. The account tab shows loginScreen until Cupboard reports a login, and
 * loginScreen opens LoginActivity. confirmationDialog and textInputDialog report only through
 * their callbacks and stay visible until the caller stops composing them.
 */
@file:JvmName("ComposeScreens")

package app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import app.async.PhotosSyncViewModel
import mt.io.syncforicloud.activities.LoginActivity
import mt.io.syncforicloud.R
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.util.Cupboard

/**
 * Shows one icon that runs onClick when tapped; contentDescription is the label accessibility
 * services read for the icon.
 */
@Composable
fun iconButton(onClick: () -> Unit, icon: ImageVector, contentDescription: String) {
    IconButton(onClick = { onClick() }) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription
        )
    }

}

// Picks the slot to show for the current route and selection counts; nothing is shown when logged out.
@Composable
fun routeContent(
    route: String,
    selectedItemCount: Int,
    selectedPhotoCount: Int,
    context: Context,
    oneItemContent: @Composable () -> Unit,
    manyItemsContent: @Composable () -> Unit,
    noItemContent: @Composable () -> Unit,
    onePhotoContent: @Composable () -> Unit,
    manyPhotosContent: @Composable () -> Unit,
    noPhotoContent: @Composable () -> Unit
){
    // The login check uses the composition's LocalContext, not the context parameter.
    var loggedIn = false
    val localContext = LocalContext.current
    if(Cupboard.isLoggedIn(localContext)) {
        loggedIn = true
    }
    if(!loggedIn)
        return
    // The account route matches first and draws nothing. A route that matches none of the three
    // also draws nothing, such as the empty string mainScreen passes before the NavHost sets a
    // destination.
    if(route == AccountKind.route){
    }else if(route == ItemKind.route){
        // A selectedItemCount of 0 shows noItemContent, 1 shows oneItemContent, and 2 or more
        // shows manyItemsContent. A negative count also falls through to noItemContent.
        if(selectedItemCount == 1){
            oneItemContent()
        }else if(selectedItemCount > 1){
            manyItemsContent()
        }
        else{
            noItemContent()
        }
    }else if(route == PhotoKind.route){
        // selectedPhotoCount follows the same rule: 0 gives noPhotoContent, 1 gives
        // onePhotoContent, and 2 or more gives manyPhotosContent.
        if(selectedPhotoCount == 1){
            onePhotoContent()
        }else if(selectedPhotoCount > 1){
            manyPhotosContent()
        }
        else{
            noPhotoContent()
        }
    }
}

/**
 * Draws one bottom-bar item per ScreenKind, labelled with its route text. An item is selected when
 * its route equals the destination on top of the back stack. Tapping calls navigate with that
 * route and no navigation options, even for the tab already shown.
 */
@Composable
fun navigationHost(navController: NavHostController, items: List<ScreenKind>){
    NavigationBar {
        // This is read as state, so the bar recomposes after each navigation. It is null before
        // the graph has a destination, and then no item is selected.
        val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
        for(item in items){
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = { navController.navigate(item.route) },
                icon = { Text(item.route) }
            )
        }
    }

}

/**
 * Confirm calls only onConfirmation, while Dismiss, Back or a tap outside the dialog calls
 * onDismissRequest. Neither path hides the dialog here, so the caller must clear the flag that
 * composes it.
 */
@Composable
fun confirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
) {
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                        onConfirmation()
                }
            ) {
                Text("Confirm")
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                        onDismissRequest()
                }
            ) {
                Text("Dismiss")
            }
        },
        title = { Text(dialogTitle) },
        text = { Text(dialogText) },
    )
}

/**
 * A dialog with a single text field; Confirm hands the field's current text to onConfirmation, so
 * typing "abc" leads to onConfirmation("abc").
 */
@Composable
fun textInputDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit,
    title: String,
    desc: String,
    abilities: String? = null,
) {
    // abilities seeds the field, and null gives an empty field. Because the text is remembered, it
    // is seeded only when the dialog enters composition; a later change to abilities does not
    // reset text the user has typed.
    var text by remember { mutableStateOf(abilities?:"") }
    Dialog(
        onDismissRequest = { onDismissRequest() },
    ) {
        Card {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(title)
                Text(desc)
                OutlinedTextField(value = text, onValueChange = { text = it })
                Row {
                    TextButton(onClick = { onDismissRequest() }) {
                        Text("Dismiss")
                    }
                    TextButton(onClick = { onConfirmation(text) }) {
                        Text("Confirm")
                    }
                }
            }
        }
    }
}

/**
 * Each view model defaults to one Hilt builds through its Factory's create(), so callers normally
 * supply only the three callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun mainScreen(
    photosDownloadViewModel: DownloadViewModel = hiltViewModel<DownloadViewModel, DownloadViewModel.Factory> { factory -> factory.create() },
    accountVM: AccountViewModel = hiltViewModel<AccountViewModel, AccountViewModel.Factory> { factory -> factory.create() },
    vm: PhotosSyncViewModel = hiltViewModel<PhotosSyncViewModel, PhotosSyncViewModel.Factory> { factory -> factory.create() },
    onPickFiles: () -> Unit,
    onPickImages: () -> Unit,
    onLogout: () -> Unit
) {
    // This runs during composition, so it repeats on each recomposition until fetchStarted turns
    // true. The same holds for refresh below.
    if (!accountVM.fetchStarted) {
        accountVM.loadFolder(null)
    }
    if (!vm.fetchStarted) {
        vm.refresh()
    }
    val context = LocalContext.current
    val navCtrl = rememberNavController()
    val bottomItems = listOf<ScreenKind>(
        AccountKind,
        ItemKind,
        PhotoKind
    )
    // syncStatus has no initial value, so it is null until the first emission. The others start
    // from the defaults given here: false, an empty list, an empty ItemDetails or an empty array.
    val syncStatus by vm.progressState.observeAsState()
    val isSyncing by vm.isFetching.observeAsState(false)
    val downloadedPhotos by photosDownloadViewModel.photosRepository.loadPhotos().observeAsState(emptyList())
    // These two are kept as State objects rather than delegated values, so MainScreenContent2
    // receives the State and reads its value itself.
    val detailsInFolder = accountVM.folderDetailsLiveData.observeAsState(ItemDetails())
    val fileDetails = accountVM.fileDetailsLiveData.observeAsState(arrayOf<GetMoreFileDetails>())
    val isLoading by accountVM.loadingLiveData.observeAsState(false)
    // These drive the generic confirm and input dialogs drawn after the NavHost. confirmAction and
    // inputAction hold the work to run on Confirm, and both dialogs share dialogTitle and
    // dialogText.
    var showConfirmDialog by remember { mutableStateOf(false) }
    var showInputDialog by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var confirmAction by remember { mutableStateOf<() -> Unit>({}) }
    var inputAction by remember { mutableStateOf<() -> Unit>({}) }
    var dialogTitle by remember { mutableStateOf("") }
    var dialogText by remember { mutableStateOf("") }
    // The account tab's logout confirmation, which LogoutAction fills.
    val accountDialogTitle = remember { mutableStateOf<String?>(null) }
    val accountDialogText = remember { mutableStateOf<String?>(null) }
    // Both are typed Any? and cast to a no-argument function when a dialog button fires. So
    // whatever AccountScreen stores here must be such a function by the time accountDialog turns
    // true.
    val accountConfirm = remember { mutableStateOf<Any?>(null) }
    val accountDismiss = remember { mutableStateOf<Any?>(null) }
    val accountDialog = remember { mutableStateOf(false) }
    // The Drive list's selection, which MainScreenContent2 toggles.
    val selectedItemsState = remember { mutableStateOf(emptyList<Any>()) }
    // This reads through the same State that MainScreenContent2 updates, so the top bar's count
    // follows its toggles.
    val selectedItems by selectedItemsState
    var selectedPhotos by remember { mutableStateOf(emptyList<PhotoItemEntity>()) }
    var selectedPhoto by remember { mutableStateOf(PhotoItemEntity()) }
    // pageCount reads downloadedPhotos, so the pager's size follows the photo list. An empty list
    // gives zero pages, and the page lambda never runs.
    val pagerState = rememberPagerState(pageCount = { downloadedPhotos.size })
    val currentEntry by navCtrl.currentBackStackEntryAsState()
    // Argument order matters to routeContent. On the item route, one selection shows Close
    // (onPickFiles), several show Delete (onPickImages), and none show the route title. For
    // example, 3 selected items gives Delete. The photo route follows the same pattern with Close,
    // Share and its title.
    Scaffold(
        topBar = {
            routeContent(
                currentEntry?.destination?.route ?: "",
                selectedItems.size,
                selectedPhotos.size,
                context,
                { iconButton(onPickFiles, Icons.Filled.Close, "Close") },
                { iconButton(onPickImages, Icons.Filled.Delete, "Delete") },
                { Text(ItemKind.route) },
                { iconButton(onPickFiles, Icons.Filled.Close, "Close") },
                { iconButton(onPickImages, Icons.Filled.Share, "Share") },
                { Text(PhotoKind.route) }
            )
        },
        bottomBar = {
            val currentRoute = currentEntry?.destination?.route
            if (bottomItems.any { it.route == currentRoute }) {
                // The bar appears only on the three tab routes, so it stays hidden while the route
                // is still null.
                navigationHost(navCtrl, bottomItems)
            }
        }
    ) { padding ->
        NavHost(
            navController = navCtrl,
            startDestination = AccountKind.route,
            modifier = Modifier.padding(padding)
        ) {
            // AccountScreen and MainScreenContent2 each return a composable that takes the
            // destination's scope and back stack entry, which is why they are invoked with this
            // and it.
            composable(AccountKind.route) {
                // A user who is not logged in gets the way to sign in.
                if (!Cupboard.isLoggedIn(context)) loginScreen(context)
                else AccountScreen(context, accountDialogTitle, accountDialogText, photosDownloadViewModel,
                    accountConfirm, accountDialog, accountDismiss)(this, it)
                // This icon calls onLogout and is drawn in the same destination, after the account
                // content or the login screen.
                iconButton(onClick = onLogout, icon = Icons.Filled.Refresh, contentDescription = "Refresh")
                if (isSyncing) {
                    CircularProgressIndicator()
                }
            }
            composable(ItemKind.route) {
                if (isLoading) {
                    CircularProgressIndicator()
                }
                // The login flag is read once, when this destination first composes, and is not
                // re-read on later recompositions.
                MainScreenContent2(photosDownloadViewModel, context, remember { mutableStateOf(Cupboard.isLoggedIn(context)) },
                    detailsInFolder, fileDetails, selectedItemsState, accountVM)(this, it)
            }
            composable(PhotoKind.route) {
                // Each page shows the photo entity's toString text for that index.
                HorizontalPager(state = pagerState) { page ->
                    Text(downloadedPhotos[page].toString())
                }
            }
        }
        // The dialogs sit in the Scaffold content after the NavHost, so they draw over whichever
        // tab is showing.
        if (showConfirmDialog) {
            confirmationDialog(
                onDismissRequest = { showConfirmDialog = false },
                onConfirmation = {
                    confirmAction()
                    showConfirmDialog = false
                },
                dialogTitle = dialogTitle,
                dialogText = dialogText
            )
        }
        if (accountDialog.value) {
            // Confirm clears accountDialog before running the stored action. Dismiss only runs
            // accountDismiss, so hiding the dialog on dismiss is up to that function.
            confirmationDialog(
                onDismissRequest = { (accountDismiss.value as () -> Any?)() },
                onConfirmation = {
                    accountDialog.value = false
                    (accountConfirm.value as () -> Any?)()
                },
                dialogTitle = accountDialogTitle.value ?: "",
                dialogText = accountDialogText.value ?: ""
            )
        }
        if (showInputDialog) {
            // No abilities argument is passed, and the dialog leaves composition whenever it is
            // hidden, so its field starts empty each time it opens.
            textInputDialog(
                onDismissRequest = { showInputDialog = false },
                onConfirmation = {
                    inputAction()
                    showInputDialog = false
                },
                title = dialogTitle,
                desc = dialogText
            )
        }
    }
}

/**
 * Only the item route draws anything. A darkTheme of 0 draws count, 1 draws a Check icon, and any
 * other value, such as 2 or -1, draws a Done icon. The account route, the photo route and any
 * other title draw nothing.
 */
@Composable
fun tabContent(title: String, darkTheme: Int, count: @Composable () -> Unit){
    val singleSelection: @Composable () -> Unit = { Icon(Icons.Filled.Check, contentDescription = null) }
    val multiSelection: @Composable () -> Unit = { Icon(Icons.Filled.Done, contentDescription = null) }
    when (title) {
        AccountKind.route -> {}
        ItemKind.route -> when (darkTheme) {
            0 -> count()
            1 -> singleSelection()
            else -> multiSelection()
        }
        PhotoKind.route -> {}
    }
}

@Composable
fun loginScreen(context: Context){
    // The column is centered and scrolls vertically, so the image and button can still be reached
    // when the screen is shorter than the content.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState())
        ) {
            Image(
                painter = painterResource(R.drawable.login),
                contentDescription = null
            )
            // The explicit Intent is built and started from the context passed in, not from
            // LocalContext.
            Button(
                onClick = { context.startActivity(Intent(context, LoginActivity::class.java)) },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text("Log in")
            }
        }
    }
}
