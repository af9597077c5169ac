/*
 * Observes the view model's uploads, completed and failed LiveData and hands ContentPanel the
 * title, close, stop and tab holders from UploadsLambdas. ContentPanel also gets a body lambda
 * that receives the chosen tab index. The body picks that tab's entries and draws each one as a
 * QueueEntryRow of title, description and progress.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.entity.UploadListEntity
import app.login.UploadQueueViewModel

/**
 * The upload queue screen: the pending (status 1), completed (3) and failed (-1) entries of table
 * uploadlist under the three tabs. Close opens the files list (NavigationAction 8); stop cancels
 * the upload queue work (NavigationAction's last branch).
 */
@Composable
fun UploadQueueScreen(viewModel: UploadQueueViewModel = hiltViewModel()) {
    // Each list starts out empty rather than null, so the tabs draw an empty column before the
    // first database emission.
    val uploads by viewModel.uploads.observeAsState(emptyList())
    val completed by viewModel.completed.observeAsState(emptyList())
    val failed by viewModel.failed.observeAsState(emptyList())
    ContentPanel(
        "uploads", 8, 9, LocalContext.current,
        UploadsLambdas.UploadsLambda,
        UploadsLambdas.CloseLambda,
        UploadsLambdas.StopUploadLambda,
        UploadsLambdas.PendingTabLambda,
        UploadsLambdas.CompletedTabLambda,
        UploadsLambdas.ErrorsTabLambda,
    ) { tab ->
        // The whole queue is observed, so the pending tab keeps the entries still waiting.
        val entries = when (tab) {
            // For example, an uploads entry with status 3 is left out of tab 0, and finished
            // entries appear only through completed. Any index other than 0 or 1 falls through to
            // the failed list.
            0 -> uploads.filter { it.status == 1 }
            1 -> completed
            else -> failed
        }
        LazyColumn {
            items(entries) { entry: UploadListEntity ->
                QueueEntryRow(entry.title, entry.description, entry.progress)
            }
        }
    }
}
