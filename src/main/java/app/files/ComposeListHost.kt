/*
 * Draws an optional error line, then a progress bar when progress is above zero, then one text row
 * per entry using the entry's toString().
 */
package app.files

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A list of entries with the error text and the progress (percent) of the running transfer. */
@Composable
fun ComposeListHost(entries: List<*>, error: String, updated: Long, progress: Double) {
    if (error.isNotEmpty()) Text(error)
    // The progress is a percent, so 40.0 becomes 0.4f for the indicator. Zero or a negative value
    // hides the bar.
    if (progress > 0) LinearProgressIndicator(progress = { (progress / 100).toFloat() })
    LazyColumn { items(entries) { Text(it.toString()) } }
}
