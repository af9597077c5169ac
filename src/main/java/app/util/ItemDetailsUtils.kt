/*
 * Draws one Drive item as a row. Tap and long press go to the bound ItemOpenLambda and
 * ItemLongClickLambda, followed by an optional checkbox, an optional 40 dp thumbnail and the
 * ItemCard text column.
 */
package app.util

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ItemCard
import app.ui.ItemLongClickLambda
import app.ui.ItemOpenLambda
import coil3.compose.AsyncImage
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

object ItemDetailsUtils {
    // One Drive row: a tap runs onOpen, a long press onLongClick; while items are being selected
    // a checkbox shows whether this one is. url is the item's thumbnail, drawn when it has one.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ItemDetails(item: Items, url: String?, selected: Boolean, onOpen: ItemOpenLambda,
                    onLongClick: ItemLongClickLambda<Items>, isSelectionMode: Boolean) {
        Row(Modifier.combinedClickable(onClick = onOpen, onLongClick = onLongClick),
            verticalAlignment = Alignment.CenterVertically) {
            // The checkbox ignores the new checked value and runs the tap handler, which
            // ItemOpenLambda sends to its long-click callback while its own selection flag or list
            // says selection is on.
            if (isSelectionMode) Checkbox(checked = selected, onCheckedChange = { onOpen() })
            // Coil loads url asynchronously; a null url leaves the thumbnail out, so the row
            // starts straight with the text.
            if (url != null) AsyncImage(model = url, contentDescription = item.name, modifier = Modifier.size(40.dp))
            // ItemCard(null, item) returns a content lambda that is invoked at once in this
            // Column's scope.
            Column { ItemCard(null, item)(this) }
        }
    }
}
