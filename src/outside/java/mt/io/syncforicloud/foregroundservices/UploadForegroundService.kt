/*
 * Runs a foreground service that uploads queued files and photos to iCloud one at a time through a
 * shared OkHttp client. START_UPLOAD intents raise the notification, build the client once and
 * store a new pending task through UploadListRepository. Tasks live in the in-memory uploadTasks
 * list, and currentTaskId marks the one in flight. startNextUpload picks a task, processUploadUri
 * opens its content and routes it to createUploadTask for FILE or uploadPhoto for PHOTO, and each
 * enqueues an asynchronous request. The companion handlers record the outcome, drop the task,
 * reset currentTaskId and call startNextUpload, which stops the service once the list is empty.
 */
package mt.io.syncforicloud.foregroundservices

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.OpenableColumns
import android.text.TextUtils

import androidx.appcompat.app.d_2
import androidx.lifecycle.d0_2

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.UploadTasksActivity
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor

import n4.UploadStateObserver

import o3.n_2

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import app.repository.UploadListRepository

import u4.UploadItem

import v4.BaseUploadForegroundService
import v4.StreamRequestBody
import v4.UploadCallback
import v4.UploadCompletionCallback
import v4.UploadServiceBinder

import w.w_2

/**
 * Repository writes are launched on Dispatchers.IO and never awaited, so the in-memory list and
 * currentTaskId are what steer the queue, not the stored rows.
 */
class UploadForegroundService : BaseUploadForegroundService() {
    /**
     * In-memory upload queue. Entries are swapped for copies as their state changes, so a task is
     * always found again by id, never by reference.
     */
    val uploadTasks by lazy {
        ArrayList<UploadItem>()
    }
    /**
     * Built once on the first START_UPLOAD. While it is null, no request is enqueued and the
     * current task is left as it is.
     */
    var httpClient: OkHttpClient? = null
    /**
     * -1 means no task is in flight and -2 means the user cancelled. Any other value is the id of
     * the task being uploaded, which every lookup in this class matches against.
     */
    var currentTaskId: Int = -1
    val uploadState by lazy {
        d0_2<List<UploadItem>>()
    }
    val uploadStateLiveData = d0_2<List<UploadItem>>()
    val uploadStateObserver = UploadStateObserver(this, 2)

    /**
     * Keeps uploadStateObserver from being attached twice. It is cleared whenever the service
     * stops itself, so the next START_UPLOAD attaches it again.
     */
    var listenerRegistered = false

    @Inject
    lateinit var uploadListRepository: UploadListRepository

    /**
     * Returned from onBind, so bound clients reach this service through it.
     */
    val binder = UploadServiceBinder(this)

    /**
     * Uploads the content at uri for the current task. Any exception, including a null stream in
     * the PHOTO branch or a missing docws root, goes to the matching catch block. There the task
     * is marked failed, removed, and the queue moves on.
     */
    fun processUploadUri(uri: Uri) {
        val localUploadItem = uploadTasks.find { it.id == currentTaskId }
        if (localUploadItem?.type == "FILE") {
            var inputStream: InputStream? = null
            try {
                inputStream = contentResolver?.openInputStream(uri)
                val mimeType = contentResolver?.getType(uri)
                val dataSize = d_2(this, uri)
                val fileLength: String? = dataSize.o()
                val filesize: Long? = dataSize.s()
                // A file without a name, size or type fails like one that cannot be opened.
                if (fileLength != null && filesize != null && mimeType != null) {
                    createUploadTask(fileLength, filesize, mimeType, inputStream)
                } else throw IOException("no name, size or type")
            } catch (e: Exception) {
                // The stream is closed only on failure. On success it is handed to the request and
                // not closed here.
                inputStream?.close()
                val failedUploadItem = uploadTasks.find { it.id == currentTaskId }
                // Status -1 with the cannot_access_file text marks a task whose content could not
                // be read or sent.
                val errorUploadItem = failedUploadItem?.copy(
                    progress = getString(R.string.cannot_access_file),
                    isProcessing = false,
                    status = -1
                )
                CoroutineScope(Dispatchers.IO).launch {
                    uploadListRepository.updateUploadTask(errorUploadItem)
                }
                // Removal and the reset to -1 must come before startNextUpload, which only picks a
                // new task while currentTaskId is -1.
                uploadTasks.remove(failedUploadItem)
                currentTaskId = -1
                startNextUpload()
            }
        } else if (localUploadItem?.type == "PHOTO") {
            // A missing photoUrl becomes an empty string. uploadPhoto then fails on the null
            // scheme, and that error is caught below like any other.
            val photoUrl = uploadTasks.find { it.id == currentTaskId }?.photoUrl ?: ""
            var inputStream: InputStream? = null
            try {
                inputStream = contentResolver?.openInputStream(uri)
                val mimeType = contentResolver?.getType(uri)
                val dataSize = d_2(this, uri)
                val fileLength: String? = dataSize.o()
                val filesize: Long? = dataSize.s()
                if (fileLength != null && filesize != null && mimeType != null) {
                    uploadPhoto(
                        photoUrl,
                        fileLength,
                        filesize,
                        mimeType,
                        inputStream!!
                    )
                } else throw IOException("no name, size or type")
            } catch (e: Exception) {
                inputStream?.close()
                val failedUploadItem = uploadTasks.find { it.id == currentTaskId }
                val errorUploadItem = failedUploadItem?.copy(
                    progress = getString(R.string.cannot_access_file),
                    isProcessing = false,
                    status = -1
                )
                CoroutineScope(Dispatchers.IO).launch {
                    uploadListRepository.updateUploadTask(errorUploadItem)
                }
                uploadTasks.remove(failedUploadItem)
                currentTaskId = -1
                startNextUpload()
            }
        } else {
            // A task of no known type is dropped, so the queue moves on.
            uploadTasks.remove(localUploadItem)
            currentTaskId = -1
            startNextUpload()
        }
    }

    /**
     * Sends only the JSON metadata (name, type, content type, size), not the file bytes. The
     * stream and metadata are passed to UploadCallback along with the call.
     */
    fun createUploadTask(
        filename: String,
        fileSize: Long,
        mimeType: String,
        inputStream: InputStream?
    ) {
        // Uses findLast, while every other lookup uses find. With unique ids both return the same
        // task.
        val uploadState = uploadTasks.findLast { it.id == currentTaskId }
        val responseDocwsRoot: String? = uploadState?.docwsRoot
        // If docwsRoot is null or not a valid URL, no request is built and the thrown IOException
        // fails the task in processUploadUri.
        val httpUrl = responseDocwsRoot?.toHttpUrlOrNull()
        val urlBuilder = httpUrl?.let {
            // Keeps scheme, host and port from the task's docws root and replaces its path with
            // ws/com.apple.CloudDocs/upload/web.
            HttpUrl.Builder()
                .scheme(it.scheme)
                .host(it.host)
                .port(it.port)
                .addPathSegment("ws")
                .addPathSegment("com.apple.CloudDocs")
                .addPathSegment("upload")
                .addPathSegment("web")
        } ?: throw IOException("no docws root") // processUploadUri marks the task failed
        val jsonObj = JSONObject()
        jsonObj.put("filename", filename)
        jsonObj.put("type", "FILE")
        jsonObj.put("content_type", mimeType)
        // The size is sent as a JSON number of bytes, for example 2048.
        jsonObj.put("size", fileSize)
        val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
        val body: RequestBody = jsonObj.toString().toRequestBody(mediaType)
        val request = Request.Builder()
            .url(urlBuilder.build())
            .tag("upload_task")
            .post(body)
            .header("Origin", "https://www.icloud.com")
            .header("Referer", "https://www.icloud.com/")
            .header("Content-Type", "*/*")
            .header("Connection", "close")
        val call = httpClient?.newCall(request.build())
        call?.let {
            // The Firebase Performance wrapper enqueues the call asynchronously, so this method
            // returns before any response arrives.
            FirebasePerfOkHttpClient.enqueue(it, UploadCallback(this, filename, fileSize, mimeType, inputStream))
        }
    }

    /**
     * Does nothing while a task is in flight or cancelled, that is, when currentTaskId is neither
     * -1 nor the list is empty.
     */
    fun startNextUpload() {
        when {
            uploadTasks.isEmpty() -> {
                listenerRegistered = false
                stopSelf()
            }
            currentTaskId == -1 -> {
                // If no pending task is returned, nothing starts and the service keeps running
                // with currentTaskId at -1.
                val nextPendingItem = n_2.R(uploadTasks)
                n_2.S(uploadTasks, nextPendingItem)
                nextPendingItem?.let {
                    val nextPendingItemIndex = uploadTasks.indexOf(nextPendingItem)
                    val processingItem = it.copy(isProcessing = true)
                    CoroutineScope(Dispatchers.IO).launch {
                        uploadListRepository.updateUploadTask(processingItem)
                    }
                    // The processing copy replaces the old entry before processUploadUri runs, so
                    // its lookup by currentTaskId sees isProcessing set to true.
                    uploadTasks[nextPendingItemIndex] = processingItem
                    currentTaskId = processingItem.id
                    processUploadUri(Uri.parse(processingItem.fileLocation))
                }
            }
        }
    }

    /**
     * Streams the file bytes as the POST body, unlike createUploadTask, which first sends
     * metadata. The outcome goes to UploadCompletionCallback.
     */
    fun uploadPhoto(
        photoUrl: String,
        filename: String,
        fileSize: Long,
        contentType: String,
        inputStream: InputStream
    ) {
        val requestBody =
            StreamRequestBody(fileSize, inputStream, contentType, this)
        // Keeps only the scheme and host of photoUrl, so the default port is used, and sets the
        // path to upload. addQueryParameter percent-encodes the name, for example a b.jpg becomes
        // filename=a%20b.jpg.
        val httpUrl = HttpUrl.Builder().scheme(Uri.parse(photoUrl).scheme!!).host(
            Uri.parse(photoUrl).host!!
        ).addPathSegments("upload").addQueryParameter("filename", filename).build()
        val request = Request.Builder()
            .url(httpUrl)
            .tag("upload_task")
            .post(requestBody)
            .header("Origin", "https://www.icloud.com")
            .header("Referer", "https://www.icloud.com/")
            .header("Content-Type", contentType)
        val call = httpClient?.newCall(request.build())
        call?.let {
            FirebasePerfOkHttpClient.enqueue(it, UploadCompletionCallback(this, 1))
        }
    }

    /**
     * Every path returns START_STICKY. An intent with a null or empty action changes nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action != null && !TextUtils.isEmpty(intent.action)) {
            when (intent.action) {
                "START_UPLOAD" -> {
                    val notificationIntent = Intent(this, UploadTasksActivity::class.java)
                    // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0 flags.
                    val pendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getActivity(this, 0, notificationIntent, 0)
                    }
                    val builder = w_2(
                        this,
                        getString(R.string.notification_channel_files_upload_id)
                    )
                    builder.e = w_2.c(getString(R.string.upload_service_notification_title))
                    builder.o.icon = R.drawable.upload
                    builder.g = pendingIntent
                    // startForeground runs on every START_UPLOAD, even one that adds no task. If
                    // the list is still empty, notification 1 is cancelled right after.
                    startForeground(1, builder.a())
                    if (uploadTasks.size < 1) {
                        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
                    }
                    if (!listenerRegistered) {
                        uploadStateLiveData.e(uploadStateObserver)
                        listenerRegistered = true
                    }
                    if (httpClient == null) {
                        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(this))
                        // The cookie jar persists cookies in shared preferences, so the upload
                        // requests carry the session cookies saved there. The 5-minute timeouts
                        // allow for large files.
                        httpClient = OkHttpClient().newBuilder().cookieJar(cookieJar).connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build()
                    }
                    // Adds an upload task when a destination was passed
                    if (intent.getStringExtra("DOCSERVICEROOT") != null || intent.getStringExtra(
                            "PHOTO_URL"
                        ) != null) {
                        // Absent extras become empty strings. A FILE task with an empty docws root
                        // later fails in createUploadTask.
                        val responseDocwsRoot = intent.getStringExtra("DOCSERVICEROOT") ?: ""
                        val responseDocwsId = intent.getStringExtra("DOCWSID") ?: ""
                        val locationPath = intent.getStringExtra("FILE_LOCATION") ?: ""
                        val responsePhotoUrl = intent.getStringExtra("PHOTO_URL") ?: ""
                        var fileLength = ""
                        val responseType = intent.getStringExtra("TYPE") ?: ""
                        var filesize:Long = 0
                        // For content URIs the name and size come from the provider's
                        // OpenableColumns. If there is no row, or either column is missing, the
                        // name stays empty and the size stays 0.
                        if (Uri.parse(locationPath).scheme?.startsWith("content") == true) {
                            contentResolver.query(Uri.parse(locationPath), null, null, null, null)?.use {
                                if (it.moveToFirst() && it.getColumnIndex(OpenableColumns.DISPLAY_NAME) > -1 && it.getColumnIndex(
                                        OpenableColumns.SIZE
                                    ) > -1
                                ) {
                                    fileLength = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                    filesize = it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
                                }
                            }
                        } else {
                            val dataSize = d_2(this, Uri.parse(locationPath))
                            // The string template turns a null name into the text null.
                            fileLength = "${dataSize.o()}"
                            // A size that cannot be read stays 0, as for content URIs.
                            filesize = dataSize.s() ?: 0
                        }
                        // The size is stored as raw bytes in decimal, for example 1048576 becomes
                        // "1048576", not a formatted size.
                        val fileSizeHrText = filesize.toString()
                        val progressText = "0%"
                        val uploadTimeTakenText = ""
                        val uploadTimeRemainingText = "0"

                        // Every new task is built with id 0 and status 1, and is not processing.
                        val uploadItem = UploadItem(
                            id = DEFAULT_VALUE,
                            docwsRoot = responseDocwsRoot,
                            docwsId = responseDocwsId,
                            fileLocation = locationPath,
                            fileName = fileLength,
                            progress = progressText,
                            uploadTimeTaken = uploadTimeTakenText,
                            uploadTimeRemaining = uploadTimeRemainingText,
                            fileSize = fileSizeHrText,
                            isProcessing = false,
                            status = 1,
                            type = responseType,
                            photoUrl = responsePhotoUrl
                        )

                        // The task is only written to the repository. This method neither adds it
                        // to uploadTasks nor starts it.
                        CoroutineScope(Dispatchers.IO).launch {
                            uploadListRepository.addUploadTask(uploadItem)
                        }
                    }
                }
                "CANCEL_UPLOAD" -> {
                    if (uploadTasks.size < 1) {
                        return START_STICKY
                    }
                    // Only the task in flight is cancelled. If none is in flight, removeItem is
                    // null and no record is updated.
                    val removeItem = uploadTasks.find { it.id == currentTaskId }
                    val removePosition =
                        n_2.S(uploadTasks, removeItem)
                    val cancelledUploadItem: UploadItem? = removeItem?.copy(
                        progress = "Cancelled by user",
                        status = -2
                    )
                    CoroutineScope(Dispatchers.IO).launch {
                        uploadListRepository.updateUploadTask(cancelledUploadItem)
                    }
                    // Set before cancelAll, so a failure reported for the cancelled call is stored
                    // with status -2 by handleUploadFailure, which then resets the id to -1.
                    currentTaskId = -2
                    // Cancels every queued and running call of the shared client, not just the
                    // current one.
                    httpClient?.dispatcher?.cancelAll()
                    // A negative position means the task was not found, so nothing is removed.
                    if (removePosition >= 0) {
                        uploadTasks.removeAt(removePosition)
                    }
                    // When tasks remain, no new upload starts here. startNextUpload waits until
                    // currentTaskId is back to -1.
                    if (uploadTasks.size < 1) {
                        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
                        listenerRegistered = false
                        stopSelf()
                    }
                    return START_STICKY
                }
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    companion object {
        /**
         * The id given to every task created in onStartCommand.
         */
        const val DEFAULT_VALUE = 0

        // Called by the upload callbacks when a request fails; -2 marks a task cancelled by the user
        @JvmStatic
        fun handleUploadFailure(service: UploadForegroundService, call: Call, e: IOException) {
            // If the user cancelled, the stored status is -2. Any other failure is stored as -1.
            val cancel = if (service.currentTaskId == -2) -2 else -1
            call.cancel()
            // After a cancel, currentTaskId is -2, which matches no task. errorItem is then null
            // and nothing is removed, since the cancel branch already dropped the task.
            val failedItem = service.uploadTasks.find { it.id == service.currentTaskId }
            val errorItem = failedItem?.copy(
                progress = e.message.toString(),
                isProcessing = false,
                status = cancel
            )
            CoroutineScope(Dispatchers.IO).launch {
                service.uploadListRepository.updateUploadTask(
                    errorItem
                )
            }
            service.uploadTasks.remove(failedItem)
            service.currentTaskId = -1
            service.uploadState.h(service.uploadTasks)
            service.startNextUpload()
        }

        @JvmStatic
        fun handleUploadResponse(service: UploadForegroundService, response: Response) {
            // The stored progress text is the HTTP reason phrase, for example OK or Payload Too
            // Large, not the response body.
            val body = response.message
            val finishedItem = service.uploadTasks.find { it.id == service.currentTaskId }
            // Only a 2xx response gives status 3. For example, a 413 response is stored as -1 with
            // its reason phrase.
            val successItem = finishedItem?.copy(
                progress = body,
                isProcessing = false,
                status = if (response.isSuccessful) 3 else -1
            )
            CoroutineScope(Dispatchers.IO).launch {
                service.uploadListRepository.updateUploadTask(
                    successItem
                )
            }
            service.uploadTasks.remove(finishedItem)
            // Resetting to -1 before startNextUpload lets the next pending task begin.
            service.currentTaskId = -1
            service.uploadState.h(service.uploadTasks)
            service.startNextUpload()
        }
    }
}
