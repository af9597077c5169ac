/*
 * Fills a lazy list with one ItemRowContent row per entry of fileList. Every row shares the same
 * ticked list, file array, selection flag and click handlers. Outside selection mode it adds 80 dp
 * of blank space after the last row.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import mt.io.syncforicloud.json.GetMoreFileDetails

class FileListLazyContent(
    val clickAction: (GetMoreFileDetails) -> Unit,
    val longClickAction: (GetMoreFileDetails) -> Unit,
    val fileList: List<GetMoreFileDetails>,
    val tickedList: List<GetMoreFileDetails>,
    val selectAction: Boolean,
    val fileArray: Array<GetMoreFileDetails>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each row's key is the file object itself, so keys compare by its equals and must be
        // unique across fileList. A lazy list rejects duplicate keys.
        scope.items(
            count = fileList.size,
            key = { idx -> fileList[idx] },
        ) { idx ->
            ItemRowContent(
                upperItem = fileList[idx],
                tickedList = tickedList,
                fileArray = fileArray,
                selectAction = selectAction,
                clickAction = clickAction,
                longClickAction = longClickAction,
            )
        }

        if (!selectAction) {
            scope.item {
                Spacer(modifier = Modifier.size(80.dp))
            }
        }
    }
}
