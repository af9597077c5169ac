/*
 * Builds a lazy column of items.size rows and hands ItemRowContent the click and selection
 * callbacks, the items, the selection and the file details.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

// The Drive folder's items, one ItemRowContent row each; a long press toggles an item in the
// selection, and while any item is selected a tap toggles too.
@Composable
fun ItemListContent(
    isLoggedIn: Boolean,
    items: List<Items>,
    fileDetailsList: Array<GetMoreFileDetails>,
    onItemClick: (Items) -> Unit,
    selectedItems: List<Any>,
    selectedItemsValue: (Any?) -> Unit
) {
    // While isLoggedIn is false nothing at all is drawn, not even an empty column.
    if (isLoggedIn) LazyColumn {
        // The selection is narrowed to Items before it is passed on, so entries of any other type
        // in selectedItems never mark a row as selected.
        items(items.size, itemContent = ItemRowContent(onItemClick, selectedItemsValue, items,
            selectedItems.filterIsInstance<Items>(), selectedItems.isNotEmpty(), fileDetailsList))
    }
}
