package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import android.content.Context
import app.sync.FilesListAction
import app.sync.state.ItemState
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import app.async.PhotosSyncViewModel
import kotlin.jvm.functions.Function3

class TopBarContent(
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
) : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    // Mask 0x51 keeps 0x01, 0x10 and 0x40, and only 0x10 alone may skip. So changed 16 can skip,
    // while 17 or 80 always runs the body.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val info = this.currentItem.value?.info
    // With no current item or no name, Kotlin's nullable toString yields the text "null", and that
    // is what routeContent receives.
    val name = info?.name.toString()
    // Reading each State value here makes this block run again when either list State is given a
    // new value.
    val primaryCount = this.primaryItems.value.size
    val secondaryCount = this.secondaryItems.value.size
    val collections = h0.j_2.b(
      -461869830,
      Content(primaryItems, openState, context, selectionState, deviceInfo, sortState, filterState,
          accountViewModel, titleState),
      composer
    )
    // Uses the same Content type as collections. Only the second argument differs:
    // downloadViewModel instead of openState.
    val devices = h0.j_2.b(
      84522811,
      Content(primaryItems, downloadViewModel, context, selectionState, deviceInfo, sortState,
          filterState, accountViewModel, titleState),
      composer
    )
    val account = h0.j_2.b(
      630915452,
      AccountActions(tokenState, filesAction, searchState, accountViewModel, menuState),
      composer
    )
    val selectionActions = h0.j_2.b(
      1177308093,
      SelectionActions(secondaryItems, downloadViewModel, context, photosSyncViewModel, selectionState,
          titleState, deviceInfo, sortState, filterState),
      composer
    )
    val selectionMenu = h0.j_2.b(
      1723700734,
      SelectionMenu(secondaryItems, downloadViewModel, context, photosSyncViewModel, selectionState,
          titleState, deviceInfo, sortState, filterState),
      composer
    )
    ComposeScreens.routeContent(
      name,
      primaryCount,
      secondaryCount,
      this.context,
      collections,
      devices,
      account,
      selectionActions,
      selectionMenu,
      h0.j_2.b(-2024873921, TopBarAction(uploadAction, 1, uploadFilesSignal, photosSyncViewModel), composer),
      composer,
      920350720
    )
  }
}
