/*
 * Adds one lazy list row per backup list entry. Each row is drawn by a new FolderItemRenderer that
 * receives the whole list with the current task name, progress and flags.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.entity.PhotoBackupListEntity

// LazyListScope content — iterates task items and renders FolderItemRenderer for each
class TaskListContent(private val list: List<PhotoBackupListEntity>, private val currentTaskName: String, private val progress: Long, private val flags: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(count = list.size, contentType = IndexKeyLambda(list, 1), itemContent = { FolderItemRenderer(list, currentTaskName, progress, flags).invoke(this, it) })
    }
}
