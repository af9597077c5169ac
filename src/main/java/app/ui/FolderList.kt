/*
 * Each folder is drawn as a full-width Material list item with its name over its description, and
 * a tap passes that Items object back through onOpen.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

/**
 * The share screen's folder list: the folders of the open Drive folder, each opened by a tap, with a
 * progress bar while a folder loads.
 */
@Composable
fun FolderList(
    loading: Boolean,
    folders: List<Any?>,
    details: Array<GetMoreFileDetails>,
    onOpen: (Items) -> Unit,
    selected: List<Any?>,
    onSelectionChange: (List<Any?>) -> Unit,
    selectionMode: Boolean
) {
    // The bar sits above the list rather than replacing it, so the folders already shown stay
    // visible while the next folder loads.
    if (loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    LazyColumn {
        // folders is typed List<Any?>, so only entries that really are Items get a row; nulls and
        // other kinds are dropped, and an empty result leaves an empty column.
        items(folders.filterIsInstance<Items>()) { folder ->
            ListItem(
                headlineContent = { Text(folder.fileName) },
                supportingContent = { Text(folder.description) },
                modifier = Modifier.fillMaxWidth().clickable { onOpen(folder) }.padding(horizontal = 4.dp)
            )
        }
    }
}
