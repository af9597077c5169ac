package app.ui

import android.content.Context
import android.content.Intent
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.LoginActivity
import mt.io.syncforicloud.activities.PhotoBackupOnboardingActivity
import mt.io.syncforicloud.activities.UploadQueueActivity

/** Opens screens or cancels background work, depending on the variant. */
class NavigationAction(
    val context: Context,
    val variant: Int
) : U3.a_2 {

    /**
     * Variants 0, 6 and 8 all open FilesListActivity. Any value not matched, including negatives
     * and numbers above 8, falls to the upload-queue branch.
     */
    override fun invoke(): Any? {
        val unit = F3.C_2.a
        val context = this.context
        when (variant) {
            0 -> {
                context.startActivity(Intent(context, FilesListActivity::class.java))
                return unit
            }
            1 -> {
                val workManager = G2.v_2.Z(context)
                // Work names are plain strings here, so they must stay identical to the names the
                // work is enqueued under.
                workManager.X("download-queue")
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
                F2.M_2.K(context)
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
                val workManager = G2.v_2.Z(context)
                workManager.X("sync-photos-backup")
                // Variant 7 acts on both the backup work and its preparation work.
                val preparationWorkManager = G2.v_2.Z(context)
                preparationWorkManager.X("photo-backup-preparation")
                return unit
            }
            8 -> {
                context.startActivity(Intent(context, FilesListActivity::class.java))
                return unit
            }
            else -> {
                val workManager = G2.v_2.Z(context)
                workManager.X("upload-queue")
                return unit
            }
        }
    }
}
