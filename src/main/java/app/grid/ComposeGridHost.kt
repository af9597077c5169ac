/*
 * Draws the same error line and progress bar as the list host, but lays the entries out as a grid
 * of text cells, each showing the entry's toString().
 */
package app.grid

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** A grid of entries with the error text and the progress (percent) of the running transfer. */
@Composable
fun ComposeGridHost(entries: List<*>, error: String, updated: Long, progress: Double) {
    if (error.isNotEmpty()) Text(error)
    // The percent is scaled to a fraction, so 25.0 becomes 0.25f. The bar is shown only above
    // zero.
    if (progress > 0) LinearProgressIndicator(progress = { (progress / 100).toFloat() })
    // Adaptive(120.dp) fits as many columns as 120 dp cells allow, for example three on a 360 dp
    // wide grid.
    LazyVerticalGrid(columns = GridCells.Adaptive(120.dp)) { items(entries) { Text(it.toString()) } }
}
