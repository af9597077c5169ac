/*
 * Runs the upload queue as a WorkManager job, following the same flow as PhotoBackupWorker but
 * writing no audit records. doWork checks the sync conditions, then runUploadSync runs an
 * UploadQueueLoop block inside runInterruptible and reads the SyncResult it fills. Soft errors are
 * retried after the requested wait until the attempt limit, then end in a failure notification.
 * Hard errors fail the job with the stats attached. getForegroundInfo gives the ongoing
 * notification, which opens the upload queue screen, that WorkManager shows while the job runs in
 * the foreground.
 */
package mt.io.syncforicloud.workmanagers.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.content.pm.ServiceInfo
import android.os.Build
import android.text.format.DateUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.repository.UploadListRepository
import app.reporting.SyncResultReporter
import app.upload.UploadQueueLoop

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncConditionsFactory
import mt.io.syncforicloud.activities.UploadQueueActivity
import mt.io.syncforicloud.util.NotificationRegistry

class UploadQueueWorker(
    context: Context,
    workerParams: WorkerParameters,
    val uploadListRepository: UploadListRepository
) : CoroutineWorker(context, workerParams) {

    /**
     * This is field injection, so it must be set before doWork runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var syncConditionsFactory: SyncConditionsFactory

    override suspend fun doWork(): Result {
        // When the conditions are not met, the job fails at once with no output data and is not
        // retried.
        if(syncConditionsFactory.create().areMet())
            return runUploadSync()
        return Result.failure()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val launchIntent = Intent(applicationContext, UploadQueueActivity::class.java)
        val resultPendingIntent =
            PendingIntent.getActivity(applicationContext, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE)
        // This channel id comes from NotificationRegistry's CHANNEL_UPLOAD, the same channel the
        // failure notification below uses.
        val channel = NotificationRegistry(applicationContext).CHANNEL_UPLOAD
        val title = applicationContext.getString(R.string.upload_service_notification_title)
        val action = applicationContext.getString(R.string.cancel)
        val cancel = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        val builder =
            NotificationCompat.Builder(applicationContext, channel).apply {
                setContentTitle(title)
                setTicker(title)
                setSmallIcon(R.drawable.upload)
                setContentIntent(resultPendingIntent)
                setOngoing(true)
                addAction(android.R.drawable.ic_delete, action, cancel)
            }

            val notification = builder.build()
            // From Android Q on, the service type is data sync; older versions pass 0. Id 8080
            // keeps this notification apart from PhotoBackupWorker's 8082.
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> ForegroundInfo(
                    8080,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
                else -> ForegroundInfo(
                    8080,
                    notification,
                    0
                )
            }
        }

    private suspend fun runUploadSync(): Result {
        // Shared with the sync block, which updates it while it runs
        val currentTitle = Ref.ObjectRef<String>()
        currentTitle.element = ""
        val syncResult = SyncResult()
        // The UploadQueueLoop instance itself is the block. It receives this worker, the title
        // holder and syncResult, and its outcome is read back from syncResult and currentTitle.
        runInterruptible(block = UploadQueueLoop(5, this, currentTitle, syncResult))
        if (syncResult.hasError()) {
            val errorMap = mutableMapOf<String, String?>()
            errorMap["syncresult"] = syncResult.toString()
            errorMap["syncResultStats"] = syncResult.stats.toString()
            val data = Data(errorMap)
            // The SyncResult and its stats are reported, then reused as output data on every
            // failure path below.
            SyncResultReporter.report(data)
            val notificationTag = currentTitle.element
            if (syncResult.hasSoftError()) {
                // runAttemptCount starts at 0, so up to five retries are requested before the
                // sixth run gives up.
                if (runAttemptCount < 5) {
                    // delayUntil is given in seconds
                    val delay =
                        syncResult.delayUntil - System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS
                    // For example, delayUntil of 1000 s with the clock at 970 s waits 30000 ms
                    // before retry. A delayUntil of 0 or in the past skips the wait.
                    if (delay > 0) {
                        delay(delay * DateUtils.SECOND_IN_MILLIS)
                    }
                    return Result.retry()
                }
                // Once retries are used up, the user sees a notification titled with the last item
                // title, and the job fails with the error data.
                val notificationRegistry = NotificationRegistry(applicationContext)
                // Tag notificationTag with id 10 matches the cancel in the else branch.
                notificationRegistry.notifyIfPossible(
                    10,
                    notificationTag,
                ) {
                    NotificationCompat.Builder(applicationContext, notificationRegistry.CHANNEL_UPLOAD)
                        .setContentTitle(currentTitle.element)
                        .setSmallIcon(R.drawable.upload)
                        .build()
                }

                return Result.failure(data)
            } else {
                // With no soft error, any notification left under this title tag and id 10 is
                // cleared.
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                notificationManager.cancel(notificationTag, 10)
            }
            // A hard error fails the job without an audit entry, unlike PhotoBackupWorker.
            if (syncResult.hasHardError()) {
                return Result.failure(data)
            }
        }
        // This is reached when the loop reported no error; there is no partial-failure flag here.
        return Result.success()
    }
}
