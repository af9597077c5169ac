/*
 * Turns a dialog button press into an action on the activity. Kinds 0 and 2 launch the
 * notification or storage permission request, and every other kind shows the permission-denied
 * dialog and cancels this one.
 */
package app.sync

import android.content.DialogInterface
import mt.io.syncforicloud.activities.FileActivity

// Dialog buttons: request a permission (0, 2) or give up and close the dialog (others)
class FileActivityDialogClickListener(
    private val activity: FileActivity,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    /**
     * The which argument is ignored, so every button given this listener acts the same.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fileActivity = this.activity
        when (kind) {
            0 -> fileActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            1 -> {
                fileActivity.showPermissionDeniedDialog()
                dialog.cancel()
            }
            2 -> fileActivity.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            else -> {
                fileActivity.showPermissionDeniedDialog()
                dialog.cancel()
            }
        }
    }
}
