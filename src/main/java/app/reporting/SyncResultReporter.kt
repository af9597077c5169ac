/*
 * Logs a worker's output Data as a warning under the tag SyncResult, as its key-value map.
 */
package app.reporting

import android.util.Log
import androidx.work.Data

/** Where the workers leave the data of a sync that ended with errors: the log. */
object SyncResultReporter {
    @JvmStatic
    fun report(data: Data) {
        Log.w("SyncResult", data.keyValueMap.toString())
    }
}
