package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.entity.PhotoBackupListEntity

/**
 * Each call renders the row at index; only the entry matching both selectedKey and selectedId
 * receives highlightIndex, and every other row passes null.
 */
class FolderItemRenderer(
    private val items: List<PhotoBackupListEntity>,
    private val selectedKey: String,
    private val selectedId: Long,
    private val highlightIndex: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    // The compiled form takes the composer and changed flags and may skip the row.
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index falls outside items.
        val entity = items[index]
        // Only the entry matching both the selected key and id gets the highlight index.
        if (entity.title == selectedKey && entity.creationDate == selectedId) {
            ItemTitle(entity.title, entity.filePath, highlightIndex)
        } else {
            ItemTitle(entity.title, entity.filePath, null)
        }
    }
}
