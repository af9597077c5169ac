/*
 * Creates two low-importance channels, for uploads and downloads, and posts notifications to them.
 * createChannels does nothing below Android 8.0. Re-creating an existing channel only updates its
 * name, so it may run on every start.
 */
package mt.io.syncforicloud.util

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import mt.io.syncforicloud.R

/** The app's notification channels (uploads and downloads) and posting to them. */
class NotificationRegistry(private val context: Context) {
    val CHANNEL_UPLOAD = "upload_channel"
    val CHANNEL_DOWNLOAD = "download_channel"

    fun createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel(CHANNEL_UPLOAD,
            context.getString(R.string.upload_channel_name), NotificationManager.IMPORTANCE_LOW))
        manager.createNotificationChannel(NotificationChannel(CHANNEL_DOWNLOAD,
            context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW))
    }

    // Posts only when the user lets the app notify.
    fun notifyIfPossible(id: Int, tag: String, build: () -> Notification) {
        // build runs only after both checks pass, so nothing is built when it couldn't be shown.
        // Posting again with the same tag and id replaces the earlier notification.
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        // From Android 13, posting also needs the POST_NOTIFICATIONS runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        manager.notify(tag, id, build())
    }

    /**
     * Uses the context argument for the strings and builder, not the registry's own. The
     * notification goes to the upload channel with only a title and icon.
     */
    fun createBackupPreparationBlockedNotification(context: Context): Notification =
        NotificationCompat.Builder(context, CHANNEL_UPLOAD)
            .setContentTitle(context.getString(R.string.backup_preparation_blocked))
            .setSmallIcon(R.drawable.upload)
            .build()
}
