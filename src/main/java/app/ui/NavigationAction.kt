/*
 * Maps an integer variant to one UI action: either starting an activity from the held context, or
 * cancelling WorkManager jobs by tag. Variants 0, 6 and 8 all open the files list. Variants 2 to 5
 * open the login, photo backup onboarding, download queue and upload queue screens. Variants 1, 7
 * and every value outside 0 to 8 cancel work.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import mt.io.syncforicloud.activities.DownloadQueueActivity
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.LoginActivity
import mt.io.syncforicloud.activities.PhotoBackupOnboardingActivity
import mt.io.syncforicloud.activities.UploadQueueActivity

/** Opens screens or cancels background work, depending on the variant. */
class NavigationAction(
    val context: Context,
    val variant: Int
) : () -> Unit {

    override fun invoke(): Unit {
        val unit = Unit
        val context = this.context
        when (variant) {
            0 -> {
                // Each start uses an explicit Intent for the target class, with no extras or flags
                // added.
                context.startActivity(Intent(context, FilesListActivity::class.java))
                return unit
            }
            1 -> {
                // cancelAllWorkByTag returns an Operation that is not awaited here, so matching
                // work may still be stopping when invoke returns.
                val workManager = WorkManager.getInstance(context)
                // Work tags are plain strings here, so they must stay identical to the tags the
                // work is enqueued under.
                workManager.cancelAllWorkByTag("download-queue")
                return unit
            }
            2 -> {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return unit
            }
            3 -> {
                context.startActivity(Intent(context, PhotoBackupOnboardingActivity::class.java))
                return unit
            }
            4 -> {
                context.startActivity(Intent(context, DownloadQueueActivity::class.java))
                return unit
            }
            5 -> {
                context.startActivity(Intent(context, UploadQueueActivity::class.java))
                return unit
            }
            6 -> {
                context.startActivity(Intent(context, FilesListActivity::class.java))
                return unit
            }
            7 -> {
                // Variant 7 cancels two tags one after the other: the photo backup work and its
                // preparation work.
                val workManager = WorkManager.getInstance(context)
                workManager.cancelAllWorkByTag("sync-photos-backup")
                val preparationWorkManager = WorkManager.getInstance(context)
                preparationWorkManager.cancelAllWorkByTag("photo-backup-preparation")
                return unit
            }
            8 -> {
                context.startActivity(Intent(context, FilesListActivity::class.java))
                return unit
            }
            else -> {
                // Every variant outside 0 to 8, including negative ones, lands here and cancels
                // the upload queue.
                val workManager = WorkManager.getInstance(context)
                workManager.cancelAllWorkByTag("upload-queue")
                return unit
            }
        }
    }
}
