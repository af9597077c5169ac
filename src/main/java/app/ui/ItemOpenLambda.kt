/*
 * Implements () -> Unit so it serves directly as a click handler; invoke sends the item to
 * onLongClick when either the selection flag is set or the selected list is non-empty, and to
 * onOpen otherwise.
 */
package app.ui

import mt.io.syncforicloud.json.itemdetailsinfolders.Items

// Tap handler bound to one row's item: while items are being selected a tap toggles the item,
// otherwise it opens it
class ItemOpenLambda(private val selectedItems: List<Items>, private val isSelectionMode: Boolean, private val onOpen: (Items) -> Unit, private val item: Items, private val onLongClick: (Items) -> Unit) : () -> Unit {
    override fun invoke() { if (isSelectionMode || selectedItems.isNotEmpty()) onLongClick(item) else onOpen(item) }
}
