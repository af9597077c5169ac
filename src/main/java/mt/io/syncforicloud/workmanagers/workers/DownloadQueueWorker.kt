/*
 * Runs the queued-download job as a WorkManager coroutine worker. doWork checks the sync
 * conditions, then performSync walks the repository's pending entries, fetches each one through
 * downloadEntry and writes its new status back. getForegroundInfo supplies the ongoing
 * notification shown while the job runs in the foreground, with a tap target to the queue screen
 * and a cancel action bound to this worker's id. The loop runs inside runInterruptible, so
 * cancelling the work interrupts a blocking request. The SyncResult afterwards picks success,
 * retry after a wait, or failure with reported output data.
 */
package mt.io.syncforicloud.workmanagers.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncConditionsFactory
import mt.io.syncforicloud.activities.DownloadQueueActivity
import mt.io.syncforicloud.util.NotificationRegistry
import app.entity.DownloadListEntity
import app.reporting.SyncResultReporter
import app.upload.FileDownloader
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.repository.DownloadListRepository

class DownloadQueueWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val downloadListRepository: DownloadListRepository
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Field-injected rather than passed to the constructor, so it must be set before doWork runs;
     * reading it unset throws.
     */
    @Inject
    lateinit var syncConditionsFactory: SyncConditionsFactory

    override suspend fun doWork(): Result {

        val syncConditions = syncConditionsFactory.create()

        // Unmet conditions end the run as a failure, not a retry, so WorkManager does not
        // reschedule this request on its own.
        if (!syncConditions.areMet()) {
            return Result.failure()
        }

        return performSync()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val intent = Intent(
            applicationContext,
            DownloadQueueActivity::class.java
        )
        // The request code 0 and FLAG_IMMUTABLE give a fixed intent that only opens the queue
        // screen when the notification is tapped.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        val channel = NotificationRegistry(applicationContext).CHANNEL_DOWNLOAD
        val title = applicationContext.getString(R.string.download_service_notification_title)
        val cancel = applicationContext.getString(R.string.cancel)

        val notification =
            NotificationCompat.Builder(
                applicationContext,
                channel
            )
                .apply {
                    setContentTitle(title)
                    setTicker(title)
                    setSmallIcon(R.drawable.download)
                    setContentIntent(pendingIntent)
                    setPriority(NotificationCompat.PRIORITY_MIN)
                    setOngoing(true)
                    // The cancel button uses WorkManager's own cancel intent for this worker's id,
                    // which cancels the coroutine and with it the interruptible download loop.
                    addAction(
                        android.R.drawable.ic_delete, cancel,
                        WorkManager.getInstance(applicationContext)
                            .createCancelPendingIntent(id)
                    )
                }.build()

        // From Android Q on, the foreground service type must be given, so data sync is passed
        // there; both branches reuse notification id 8081.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(8081, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(8081, notification)
        }
    }

    // The download URL comes from the docws service (a photo's entry carries it already), and
    // FileDownloader saves the bytes in Downloads.
    private fun downloadEntry(entry: DownloadListEntity): Boolean = try {
        val data = if (entry.node == "photo") {
            JSONObject().put("data_token", JSONObject().put("url", entry.webServiceUrl)).toString()
        } else {
            val url = entry.docsServiceRoot.toHttpUrl().newBuilder().addPathSegment("ws").addPathSegment(entry.node)
                .addPathSegments("download/by_id")
                .addQueryParameter("document_id", entry.webServiceUrl.substringAfterLast("::")).build()
            // A fresh client per entry, whose cookies are read from and saved to shared
            // preferences, so session cookies stored earlier go with the request.
            val client = OkHttpClient.Builder()
                .cookieJar(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(applicationContext))).build()
            val request = Request.Builder().url(url).header("Origin", Cupboard.ORIGIN).header("Referer", Cupboard.REFERER).build()
            // A non-2xx response gives null, which makes this entry return false without calling
            // FileDownloader.
            client.newCall(request).execute().use { if (it.isSuccessful) it.body!!.string() else null }
        }
        // Progress reported by the downloader is forwarded as this worker's progress data. Any
        // exception above, including a null body, also yields false.
        data != null && FileDownloader(applicationContext).download(entry, data) { setProgressAsync(it) }
    } catch (e: Exception) {
        false
    }

    private suspend fun performSync(): Result {
        var notificationTag = ""
        var currentFile = ""
        val syncResult = SyncResult()
        runInterruptible {
            // The worker id string becomes the tag for the notification posted or cancelled after
            // the loop.
            notificationTag = id.toString()
            currentFile = ""
            // Each queued entry is saved in turn; one the server cannot give ends as failed.
            for (entry in downloadListRepository.pendingDownloads()) {
                currentFile = entry.title
                // Each entry is stored right after its attempt, so entries finished before a
                // cancellation keep status 3 or -1.
                entry.status = if (downloadEntry(entry)) 3 else -1
                downloadListRepository.update(entry)
            }
        }
        if (syncResult.hasError()) {
            val syncResultMap = mapOf<String, String>(
                "syncresult" to syncResult.toString(),
                "syncResultStats" to syncResult.stats.toString()
            )
            val outputData = Data(syncResultMap)
            SyncResultReporter.report(outputData)

            val tag = notificationTag
            if (syncResult.hasSoftError()) {
                // runAttemptCount starts at 0, so attempts 0 to 4 retry and the sixth run fails.
                return if (runAttemptCount < 5 /* 5 retries */) {
                    // delayUntil is given in seconds since the epoch
                    val waitUntil = syncResult.delayUntil
                    val currentTime = System.currentTimeMillis() / 1000
                    // For example, delayUntil 1000 and a clock of 990 seconds give a 10-second
                    // suspend before the retry; a past or zero time skips the wait.
                    val waitingTime = waitUntil - currentTime

                    if (waitingTime > 0) {
                        delay(waitingTime * 1000)
                    }
                    Result.retry()
                } else {
                    val notificationManager = NotificationRegistry(applicationContext)
                    notificationManager.notifyIfPossible(
                        10,
                        tag
                    ) {
                        NotificationCompat.Builder(applicationContext, notificationManager.CHANNEL_DOWNLOAD)
                            .setContentTitle(notificationTag)
                            .setSmallIcon(R.drawable.download)
                            .build()
                    }
                    Result.failure(outputData)
                }
            } else {
                // Without a soft error, any earlier notification with this tag and id 10 is
                // removed before deciding on a hard failure.
                NotificationManagerCompat.from(applicationContext).cancel(tag, 10)
                if (syncResult.hasHardError()) {
                    return Result.failure(outputData)
                }
            }
        }
        return Result.success()
    }

}
