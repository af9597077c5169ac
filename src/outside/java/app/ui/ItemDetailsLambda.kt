/*
 * Holds one folder item, its thumbnail URL, its selected state, its open and long-click handlers
 * and the selection mode, and draws ItemDetails with them each time it is composed.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.util.ItemDetailsUtils
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

// Composable lambda — helper class (invoke wraps ItemDetails call)
class ItemDetailsLambda(private val item: Items, private val url: String?, private val selected: Boolean, private val onOpen: ItemOpenLambda, private val onLongClick: ItemLongClickLambda<Items>, private val isSelectionMode: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() { ItemDetailsUtils.ItemDetails(item, url, selected, onOpen, onLongClick, isSelectionMode) }
}
