package app.ui

import androidx.compose.runtime.Composable
import app.util.AppUtils

// Composable lambda — helper class (invoke wraps TaskListDialog call)
class TaskListDialogContent(private val list: List<String>, private val currentTaskName: String, private val progress: Long, private val flags: Int) : @Composable () -> Unit {
    /**
     * Passes the list, task name, progress and flags unchanged to TaskListDialog.
     */
    @Composable
    override fun invoke() { AppUtils.TaskListDialog(list, currentTaskName, progress, flags) }
}
