package app.sync

import androidx.activity.result.ActivityResultCallback
import mt.io.syncforicloud.activities.FileActivity

// Handles a permission request result; kind selects which granted handler runs
class FileActivityBooleanCallback(
    private val activity: FileActivity,
    private val kind: Int,
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(value: Boolean) {
        val fileActivity = this.activity
        // Kind 0 handles the notification request. Every other kind is the storage request, and
        // both denials share showPermissionDeniedDialog.
        when (kind) {
            0 -> if (value) fileActivity.requestDownloadPermission() else fileActivity.showPermissionDeniedDialog()
            else -> if (value) fileActivity.startDownload() else fileActivity.showPermissionDeniedDialog()
        }
    }
}
