/*
 * Draws one row of a lazy list of folder items. It takes the item at the row index and marks it
 * selected when selectedItems contains it. It gets the thumbnail URL from the detail whose
 * double_etag equals the item's etag. ItemDetails then receives these values, the selection mode,
 * and open and long-click handlers built for that one item.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.util.ItemDetailsUtils
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

// LazyItemScope content — extracts URL and delegates to ItemDetails
class ItemRowContent(private val onOpen: (Items) -> Unit, private val onLongClick: (Items) -> Unit, private val items: List<Items>, private val selectedItems: List<Items>, private val isSelectionMode: Boolean, private val details: Array<GetMoreFileDetails>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // When no detail matches, the URL passed on is null; if several match, find takes the
        // first.
        val item = items[index]; val selected = item in selectedItems; val detail = details.find { it.double_etag == item.etag }
        ItemDetailsUtils.ItemDetails(item, detail?.thumbnail_token?.url, selected, ItemOpenLambda(selectedItems, isSelectionMode, onOpen, item, onLongClick), ItemLongClickLambda(onLongClick, item), isSelectionMode)
    }

    // The erased Function4 call that the lazy list makes for each row (see ComposeBridge).
    fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? =
        ComposeBridge.draw(this, scope, index, composer, changed)
}
