/*
 * Runs a photo backup as a WorkManager job. doWork checks the sync conditions first. It then hands
 * off to runSync, which runs runPhotoBackupLoop inside runInterruptible with a SyncResult and
 * three Ref holders that the loop fills in. Afterwards runSync turns the SyncResult into a
 * WorkManager outcome: soft errors are retried after the requested wait up to an attempt limit,
 * hard errors are reported and audited, and an error-free run writes a completion audit row.
 * getForegroundInfo supplies the ongoing notification WorkManager shows while this job runs in the
 * foreground.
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

import app.entity.PhotoBackupAuditEntity
import app.reporting.SyncResultReporter
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.sync2.runPhotoBackupLoop

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncConditionsFactory
import mt.io.syncforicloud.activities.PhotoBackupOnboardingActivity
import mt.io.syncforicloud.util.NotificationRegistry

class PhotoBackupWorker(
    context: Context,
    workerParams: WorkerParameters,
    val photoBackupListRepository: PhotoBackupListRepository,
    private val photoBackupAuditRepository: PhotoBackupAuditRepository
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
        if (syncConditionsFactory.create().areMet()) return runSync()
        return Result.failure()
    }

    /**
     * Tapping the ongoing notification opens the onboarding screen, and its Cancel action cancels
     * this worker by its id.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val launchIntent = Intent(applicationContext, PhotoBackupOnboardingActivity::class.java)
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val title = applicationContext.getString(R.string.upload_service_notification_title)
        val action = applicationContext.getString(R.string.cancel)
        val cancel = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        val registry = NotificationRegistry(applicationContext)
        // Channel setup is done before the builder is created on the upload_channel id.
        registry.createChannels()

        val builder =
            NotificationCompat.Builder(applicationContext, "upload_channel").apply {
                setContentTitle(title)
                setTicker(title)
                setSmallIcon(R.drawable.upload)
                setContentIntent(contentIntent)
                setOngoing(true)
                addAction(android.R.drawable.ic_delete, action, cancel)
            }

        val notification = builder.build()
        // From Android Q on, the foreground service type is declared as data sync; older versions
        // pass 0. Both branches use id 8082, while UploadQueueWorker uses 8080.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> ForegroundInfo(
                8082,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
            else -> ForegroundInfo(
                8082,
                notification,
                0
            )
        }
    }

    private suspend fun runSync(): Result {
        // Shared with the sync block, which updates them while it runs
        val currentTitle = Ref.ObjectRef<String>()
        currentTitle.element = ""
        val currentSize = Ref.LongRef()
        val allSucceeded = Ref.BooleanRef()
        allSucceeded.element = true
        val syncResult = SyncResult()
        // runInterruptible runs the blocking loop and interrupts its thread if this coroutine is
        // cancelled, for example by the Cancel action. The outcome is read back from syncResult
        // and the Ref holders.
        runInterruptible { runPhotoBackupLoop(syncResult, currentTitle, currentSize, allSucceeded) }
        // hasError covers both soft and hard errors. The stats go to SyncResultReporter and are
        // also attached as output data to any failure result below.
        if (syncResult.hasError()) {
            val errorMap = mutableMapOf<String, String?>()
            errorMap["syncresult"] = syncResult.toString()
            errorMap["syncResultStats"] = syncResult.stats.toString()
            val data = Data(errorMap)
            SyncResultReporter.report(data)
            val notificationTag = currentTitle.element
            if (syncResult.hasSoftError()) {
                // runAttemptCount starts at 0, so runs 0 to 4 may ask for a retry and the sixth
                // run gives up.
                if (runAttemptCount < 5) {
                    // delayUntil is given in seconds
                    val delay =
                        syncResult.delayUntil - System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS
                    // For example, delayUntil of 1000 s with the clock at 970 s gives 30, so the
                    // worker sleeps 30000 ms before returning retry. A delayUntil of 0 or in the
                    // past means no wait.
                    if (delay > 0) {
                        delay(delay * DateUtils.SECOND_IN_MILLIS)
                    }
                    return Result.retry()
                }
                // Once retries are used up, a notification titled with the last title the loop
                // reported is posted, and the job fails with the error data.
                val notificationRegistry = NotificationRegistry(applicationContext)
                // Posted with tag notificationTag and id 10; the cancel below clears the same tag and id
                // pair.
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
                // With no soft error, any earlier soft-error notification under the same title tag
                // is cleared.
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                notificationManager.cancel(notificationTag, 10)
            }
            // A hard error is written to the audit log with code -1 and ends the job as failed,
            // with no retry.
            if (syncResult.hasHardError()) {
                val timestampAdded = System.currentTimeMillis()
                val auditEntity: PhotoBackupAuditEntity =
                    PhotoBackupAuditEntity(-1, "Hard error", timestampAdded)
                photoBackupAuditRepository.insert(auditEntity)
                return Result.failure(data)
            }
        }
        // This point is reached only when hasError was false. allSucceeded starts true and only
        // the loop can set it false; it selects audit code 1 or -2, and the job succeeds either
        // way.
        if (allSucceeded.element) {
            val timestampAdded = System.currentTimeMillis()
            val auditEntity = PhotoBackupAuditEntity(1, "Completed", timestampAdded)
            photoBackupAuditRepository.insert(auditEntity)
        } else {
            val timestampAdded = System.currentTimeMillis()
            val auditEntity = PhotoBackupAuditEntity(-2, "Completed with errors", timestampAdded)
            photoBackupAuditRepository.insert(auditEntity)
        }
        return Result.success()
    }
}
