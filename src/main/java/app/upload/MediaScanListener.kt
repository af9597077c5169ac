/*
 * Implements MediaScannerConnection.OnScanCompletedListener; each finished scan writes the path
 * and the resulting URI, either of which may be null, to the debug log under the tag SC_DOWNLOAD.
 */
package app.upload

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

/**
 * Hears the media scanner's answer for a downloaded file; the answer is only logged.
 */
class MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("SC_DOWNLOAD", "Scanned $path: $uri")
    }
}
