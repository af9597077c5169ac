/*
 * Builds the main screen's row content as an object that is itself a composable function. It holds
 * the screen's State objects, context, actions and view models. On each composition it reads the
 * current item's name and both list sizes, and wraps the shared states into content and action
 * helpers. Everything then goes to routeContent, which decides what is drawn. Nothing is kept
 * between compositions: every call rebuilds the helpers from the same constructor fields.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import android.content.Context
import app.sync.FilesListAction
import app.sync.state.ItemState
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import app.async.PhotosSyncViewModel

/**
 * Implements the composable RowScope function type, so an instance can be passed wherever row
 * content is expected.
 */
class MainScreenContent(
  val currentItem: State<ItemState?>,
  val primaryItems: State<List<*>>,
  val secondaryItems: State<List<*>>,
  val openState: State<*>,
  val selectionState: State<*>,
  val deviceInfo: State<*>,
  val sortState: State<*>,
  val filterState: State<*>,
  val titleState: State<*>,
  val tokenState: State<*>,
  val searchState: State<*>,
  val menuState: State<*>,
  val uploadFilesSignal: State<*>,
  val context: Context,
  val filesAction: FilesListAction,
  val uploadAction: FilesListAction,
  val photosSyncViewModel: PhotosSyncViewModel,
  val accountViewModel: AccountViewModel,
  val downloadViewModel: DownloadViewModel,
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(
    scope: RowScope,
  ) {
    val info = this.currentItem.value?.info
    // With no current item or no name, Kotlin's nullable toString yields the text "null", and that
    // is what routeContent receives.
    val name = info?.name.toString()
    // Reading each State value here makes this block run again when either list State is given a
    // new value.
    val primaryCount = this.primaryItems.value.size
    val secondaryCount = this.secondaryItems.value.size
    val collections = Content(primaryItems, openState, context, selectionState, deviceInfo, sortState, filterState,
          accountViewModel, titleState)
    // Uses the same Content type as collections. Only the second argument differs:
    // downloadViewModel instead of openState.
    val devices = Content(primaryItems, downloadViewModel, context, selectionState, deviceInfo, sortState,
          filterState, accountViewModel, titleState)
    val account = AccountActions(tokenState, filesAction, searchState, accountViewModel, menuState)
    // SelectionActions and SelectionMenu take the same nine arguments, all built on the secondary
    // list rather than the primary one.
    val selectionActions = SelectionActions(secondaryItems, downloadViewModel, context, photosSyncViewModel, selectionState,
          titleState, deviceInfo, sortState, filterState)
    val selectionMenu = SelectionMenu(secondaryItems, downloadViewModel, context, photosSyncViewModel, selectionState,
          titleState, deviceInfo, sortState, filterState)
    // The upload action and the upload signal reach routeContent only through the TopBarAction
    // built as its last argument.
    routeContent(
      name,
      primaryCount,
      secondaryCount,
      this.context,
      collections,
      devices,
      account,
      selectionActions,
      selectionMenu,
      TopBarAction(uploadAction, 1, uploadFilesSignal, photosSyncViewModel),
    )
  }
}
