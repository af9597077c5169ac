/*
 * Builds the download queue screen from the view model's three LiveData lists, each observed as
 * Compose state. It gives ContentPanel the download labels and icons plus a list lambda. That
 * lambda picks the list for the selected tab and draws one card per entry, so any LiveData
 * emission recomposes the visible list.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.entity.DownloadListEntity
import app.login.DownloadQueueViewModel

/**
 * The download queue screen: the in-progress (status 1), completed (3) and failed (-1) entries of
 * table downloadqueue under the pending / completed / errors tabs. Close opens the files list
 * (NavigationAction 6); stop cancels the download queue work (NavigationAction 1).
 */
@Composable
fun DownloadQueueScreen(viewModel: DownloadQueueViewModel = hiltViewModel()) {
    // observeAsState starts from emptyList until the LiveData emits, so the first frame shows
    // empty tabs. It observes with the local lifecycle owner.
    val inProgress by viewModel.inProgress.observeAsState(emptyList())
    val completed by viewModel.completed.observeAsState(emptyList())
    val failed by viewModel.failed.observeAsState(emptyList())
    // The label downloads becomes the Scaffold's test tag.
    ContentPanel(
        "downloads", 6, 1, LocalContext.current,
        DownloadsLambdas.DownloadsLambda,
        DownloadsLambdas.CloseLambda,
        DownloadsLambdas.StopDownloadLambda,
        DownloadsLambdas.PendingTabLambda,
        DownloadsLambdas.CompletedTabLambda,
        DownloadsLambdas.ErrorsTabLambda,
    ) { tab ->
        val entries = when (tab) {
            // Index 0 maps to inProgress, 1 to completed, and any other index, including 2, to
            // failed.
            0 -> inProgress
            1 -> completed
            else -> failed
        }
        LazyColumn {
            // No key function is given, so rows are keyed by their position in the list.
            items(entries) { entry: DownloadListEntity ->
                QueueEntryRow(entry.title, entry.description, entry.progress)
            }
        }
    }
}

// One queue entry: its file name, the status message and the progress, if any.
@Composable
fun QueueEntryRow(title: String, message: String, progress: String) {
    // The card fills the width with 8 dp side margins and 4 dp vertical margins. The 12 dp padding
    // inside spaces the text from the card's edge.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            // An empty message or progress string hides that line, so an entry can show only its
            // title.
            if (message.isNotEmpty()) Text(message, style = MaterialTheme.typography.bodyMedium)
            if (progress.isNotEmpty()) Text(progress, style = MaterialTheme.typography.bodySmall)
        }
    }
}
