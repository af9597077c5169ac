/*
 * Builds a list of phone photos to back up, as a WorkManager job that can run in the foreground.
 * When the sync conditions hold, it reads the photo library state from the cloud database, pages
 * through every photo record, reads the drive backup folder and lists the phone's images from
 * MediaStore. It stores as backup entries only the images found in neither place. All database
 * requests share one OkHttp client whose cookie jar persists to the CookiePersistence preferences,
 * so they reuse stored session cookies. Failures are counted in an android.content.SyncResult,
 * which runSync turns into retry, failure or success.
 */
package mt.io.syncforicloud.workmanagers.workers

import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.SyncResult
import android.content.pm.ServiceInfo
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.upload.ICloudBackupClient
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import app.entity.PhotoBackupListEntity
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import app.sync.ui.Media
import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncConditionsFactory
import mt.io.syncforicloud.activities.PhotoBackupOnboardingActivity
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.entity.photos.Records
import mt.io.syncforicloud.json.accountinfo.WebServices
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items
import mt.io.syncforicloud.json.photolookup.PhotoLookupRecords
import mt.io.syncforicloud.json.webservices.Drivews
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.NotificationRegistry
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import app.repository.PhotoBackupListRepository
import app.reporting.SyncResultReporter

/**
 * The repository comes through the constructor, so whatever builds this worker must supply it.
 * syncConditionsFactory is lateinit and must be assigned before doWork runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
class PhotoBackupPreparationWorker(context: Context, workerParams: WorkerParameters, val photoBackupListRepository: PhotoBackupListRepository) : CoroutineWorker(context, workerParams) {
    /**
     * Both are created in doWork, so every request method depends on doWork having started first.
     */
    lateinit var okHttpClient: OkHttpClient
    lateinit var cookieJar: PersistentCookieJar
    /**
     * Start rank of the next record page; loadPhotoRecords resets it to 0 on each call.
     */
    private var rankOffset = 0
    lateinit var syncConditionsFactory: SyncConditionsFactory
    /**
     * Filled by loadDeviceMedia; loadPhotoRecords then rewrites each item's localOnly flag in
     * place.
     */
    private val pendingUploads = ArrayList<Media>()
    /**
     * Read once when the worker is built; the drive step in loadPhotoRecords reads the web
     * services again for its own endpoint.
     */
    private val webServices: WebServices? = Cupboard.getWebServices(this.applicationContext)
    private val clientId = ""
    private val cookiePreferences: SharedPreferences = this.applicationContext.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)
    private val lookupResults = ArrayList<Any?>()
    /**
     * Collects the records of every page so device images can be matched against them by decoded
     * file name.
     */
    private val fetchedPhotos = ArrayList<PhotoItemEntity>()
    /**
     * Typed Any but only ever given a List<Items>; the matching loop casts it back to
     * Iterable<Items>.
     */
    private var driveItems: Any? = emptyList<Items>()

    override suspend fun doWork(): Result {
        // The jar must exist before the client is built, because the builder takes it.
        cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(cookiePreferences))
        okHttpClient = OkHttpClient()
                .newBuilder()
                .cookieJar(cookieJar)
                .build()
        // When the conditions are not met, no request is made and the result is success, so
        // WorkManager does not schedule a retry.
        if (syncConditionsFactory.create().areMet()) {
        return runSync()
        }
        return Result.success()
    }

    /**
     * Tapping the notification opens the onboarding screen, and its action cancels this work by id
     * through WorkManager.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val intent = Intent(applicationContext, PhotoBackupOnboardingActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notificationTitle = applicationContext.getString(R.string.upload_service_notification_title)
        val actionTitle = applicationContext.getString(R.string.cancel)
        val cancelIntent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        // Channels are created before the build so that "upload_channel" exists when the
        // notification is posted.
        NotificationRegistry(applicationContext).createChannels()
        val notification = NotificationCompat.Builder(
            applicationContext,
            "upload_channel"
        )
            .setContentTitle(notificationTitle)
            .setTicker(notificationTitle)
            .setSmallIcon(R.drawable.upload)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .addAction(android.R.drawable.ic_delete, actionTitle, cancelIntent)
            .build()
        // From Android Q the foreground info carries the data-sync service type; earlier versions
        // take no type. Both branches use notification id 8082.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(8082, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else
            ForegroundInfo(8082, notification)
    }
        /**
         * Runs the lookup, then maps the counted errors to a WorkManager result and reports them
         * with their stats when any are present.
         */
        private suspend fun runSync() : Result {
        val syncResult = SyncResult()

        // Silent API synchronization, get the media items
        runInterruptible {
            checkLookupState(syncResult)
        }
    // hasError covers both soft errors (I/O exception counts) and hard errors (parse exception
    // counts, among others).
    if (syncResult.hasError()) {
        val extras = mutableMapOf<String, String?>()
        extras["syncresult"] = syncResult.toString()
        extras["syncResultStats"] = syncResult.stats.toString()
        val metadataOutputData = Data(extras)
        SyncResultReporter.report(metadataOutputData)

        if (syncResult.hasSoftError()) {
            // soft errors are automatically retried
            if (runAttemptCount < 5) {
                // but block it until the requested delay has passed
                val delayUntil = syncResult.delayUntil
                // Both sides are whole seconds: delayUntil 1000 and a clock of 990_500 ms give
                // 10, a 10_000 ms delay.
                val delaySeconds: Long = delayUntil - (System.currentTimeMillis() / 1_000)
                // A delayUntil at or before the current second gives zero or less, and the retry
                // is returned without waiting.
                if (delaySeconds > 0) {
                    delay(delaySeconds * 1_000)
                }
                return Result.retry()
            }

            // but issue a notification if it reached max retries, notifying user it was blocked
            val notificationRegistry = NotificationRegistry(applicationContext)
            // The tag and id used here must match the cancel call below, or the blocked notice
            // would never be cleared.
            notificationRegistry.notifyIfPossible(10, "backup-preperation") {
                notificationRegistry.createBackupPreparationBlockedNotification(applicationContext)
            }

            return Result.failure(metadataOutputData)
        } else {
            // clear temporary notification if blocked
            val notifManager = NotificationManagerCompat.from(applicationContext)
            // Reached only when the errors are not soft, so any earlier blocked notice is dropped
            // before the hard-error check.
            notifManager.cancel("backup-preperation", 10)
        }

        if (syncResult.hasHardError()) {
            // Parse failures land here and end the work without a retry.
            return Result.failure(metadataOutputData)
        }
    }
        // Also reached when the library state is neither FINISHED nor null; no records are fetched
        // and nothing is stored.
        return Result.success()
    }
    /**
     * Reads the library state record; the photo records are only fetched when the state is
     * FINISHED or missing. A failed request or reply is counted in syncResult.
     */
    private fun checkLookupState(syncResult: SyncResult) {
        lookupResults.clear()
        val json = "{\"records\":[{\"recordName\":\"PrimarySync-0000-LI\"}],\"zoneID\":{\"zoneName\":\"PrimarySync\",\"zoneType\":\"REGULAR_CUSTOM_ZONE\"}}"
        val contentType: MediaType = Cupboard.JSONUTF8.toMediaType()

        val bodyJson = json.toRequestBody(contentType)
        val builder = Request.Builder()

        val urlString: String? = webServices?.ckdatabasews?.url
        val url: java.net.URI = URI(urlString)
        // Only the scheme, host and port of the database URL are kept; its path is replaced by the
        // segments below.
        val urlBuilder = HttpUrl.Builder()
                .scheme(url.scheme)
                .host(url.host)
                .port(url.port)
                .addPathSegments("database")
                .addPathSegment("1")
                .addPathSegment("com.apple.photos.cloud")
                .addPathSegment("production")
                .addPathSegment("private")
                .addPathSegment("records")
                .addPathSegment("lookup")
                .addQueryParameter("clientId", clientId)
                .addQueryParameter("getCurrentSyncToken", "true")
                .addQueryParameter("remapEnums", "true")

        builder.url(urlBuilder.build()).post(bodyJson)
                .header("Origin", Cupboard.ORIGIN)
                .header("Referer", Cupboard.REFERER)
                .header("content-type", "text/plain")
                .header("Host", url.host)
        var state: String? = null
        try {
            // Runs synchronously on the worker thread; the caller wraps it in runInterruptible so
            // cancelling the work can interrupt the blocking call.
            val response: Response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(builder.build()))
            if (response.isSuccessful) {
                val responseBody = response.body
                val responseString = responseBody!!.string()
                val photoLookupRecords: PhotoLookupRecords = Gson().fromJson(responseString, PhotoLookupRecords::class.java)
                // The state comes from the first returned record only; a missing record or field
                // leaves it null, which still allows the fetch.
                state = photoLookupRecords.records?.firstOrNull()?.fields?.state?.value
                if (state == "FINISHED" || state == null) {
                    // Parsed only to validate the count; an invalid value aborts the fetch
                    photoLookupRecords.records?.firstOrNull()?.fields?.photosCount?.value?.toInt()
                    fetchedPhotos.clear()
                    // Fetch the photo records
                    loadPhotoRecords(syncResult)
                }
            } else {
                // The body is never read on failure, so closing the response releases its
                // connection.
                response.close()
                syncResult.stats.numIoExceptions++
            }
        } catch (e: IOException) {
            syncResult.stats.numIoExceptions++
        } catch (e: Exception) {
            syncResult.stats.numParseExceptions++
        }
    }
    /**
     * Pages through every photo record from rank 0, reads the drive backup folder, and stores the
     * pending media found in neither. A failed page or folder request stores nothing, since the
     * records or files it misses would be taken for local-only media.
     */
    private fun loadPhotoRecords(syncResult: SyncResult) {
        // Paging always restarts from rank 0, so every call re-reads the whole library.
        rankOffset = 0
        fetchedPhotos.clear()
        while (true) {
            // Each page asks for at most 200 records in ascending order, starting at the current
            // rank.
            val json: String = "{\"query\":{\"recordType\":\"CPLAssetAndMasterByAddedDate\",\"filterBy\":[{\"fieldName\":\"startRank\",\"comparator\":\"EQUALS\",\"fieldValue\":{\"value\":$rankOffset,\"type\":\"INT64\"}},{\"fieldName\":\"direction\",\"comparator\":\"EQUALS\",\"fieldValue\":{\"value\":\"ASCENDING\",\"type\":\"STRING\"}}]},\"zoneID\":{\"zoneName\":\"PrimarySync\"},\"resultsLimit\":200}"
            val contentType: MediaType = Cupboard.JSONUTF8.toMediaType()

            val bodyJson = json.toRequestBody(contentType)
            val builder = Request.Builder()

            val urlString: String? = webServices?.ckdatabasews?.url
            val url: java.net.URI = URI(urlString)
            val urlBuilder = HttpUrl.Builder()
                    .scheme(url.scheme)
                    .host(url.host)
                    .port(url.port)
                    .addPathSegments("database")
                    .addPathSegment("1")
                    .addPathSegment("com.apple.photos.cloud")
                    .addPathSegment("production")
                    .addPathSegment("private")
                    .addPathSegment("records")
                    .addPathSegment("query")
                    .addQueryParameter("clientId", clientId)
                    .addQueryParameter("getCurrentSyncToken", "true")
                    .addQueryParameter("remapEnums", "true")
            builder.url(urlBuilder.build()).post(bodyJson)
                    .header("Origin", Cupboard.ORIGIN)
                    .header("Referer", Cupboard.REFERER)
                    .header("content-type", "text/plain")
                    .header("Host", url.host)
            var records: List<PhotoItemEntity>? = null
            try {
                val response: Response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(builder.build()))
                if (response.isSuccessful) {
                    val responseBody = response.body
                    val s: String? = responseBody?.string()
                    if (s != null) {
                        val photos: Records = Gson().fromJson(s, Records::class.java)
                        // A reply with no records leaves records null, which ends paging below.
                        if (photos.records.isNotEmpty()) {
                            records = photos.records
                        }
                    }
                } else {
                    // Returning here skips the backup list entirely rather than storing a list
                    // built from partial records.
                    response.close()
                    syncResult.stats.numIoExceptions++
                    return
                }
            } catch (e: IOException) {
                syncResult.stats.numIoExceptions++
                return
            }
            if (records != null && records.isNotEmpty()) {
                // Worked example: a page of 200 records holding 100 CPLMaster entries moves the
                // next start rank from 0 to 100.
                fetchedPhotos.addAll(records)
                // Only master records advance the start rank of the next page
                rankOffset += records.filter { it.recordType == "CPLMaster" }.size
            } else {
                // An empty page ends paging.
                break
            }
        }
        // With no backup folder id, no drive request is made and only the photo records decide
        // what is local-only.
        val backupFolderId: String? = ICloudBackupClient(this.applicationContext).findBackupFolderId(false)
        var foundDriveItems: Any = emptyList<Items>()
        if (backupFolderId != null) {
            val folderItems: ArrayList<Items>?
            val service: WebServices? = Cupboard.getWebServices(applicationContext)
            val webServiceDrive: Drivews? = service?.drivews
            val url: String? = webServiceDrive?.url
            folderItems = if (url != null) {
                val obj = JSONObject()
                obj.put("drivewsid", backupFolderId)
                obj.put("partialData", "false")
                val array = JSONArray()
                array.put(obj)
                val contentType: MediaType = Cupboard.JSONUTF8.toMediaType()
                val body: RequestBody = array.toString().toRequestBody(contentType)
                val endpoint = url + "/retrieveItemDetailsInFolders"
                val builder: Request.Builder = Request.Builder()
                builder
                    .url(endpoint)
                    .post(body)
                    .header("Origin", Cupboard.ORIGIN)
                    .header("Referer", Cupboard.REFERER)
                try {
                    // A fresh client reads the same CookiePersistence preferences file, so it
                    // sends the same stored cookies as the shared client.
                    val client = OkHttpClient().newBuilder().cookieJar(
                        PersistentCookieJar(
                            SetCookieCache(),
                            SharedPrefsCookiePersistor(applicationContext.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE))
                        )
                    ).build()
                    val response: Response = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()))
                    if (response.isSuccessful) {
                        val responseBody = response.body
                        val body1 = responseBody!!.string()
                        val list: Array<ItemDetails> = Gson().fromJson(body1, Array<ItemDetails>::class.java)
                        // Only the first folder detail's items are used; a null list leaves the
                        // drive items empty.
                        list.firstOrNull()?.items
                    } else {
                        response.close()
                        syncResult.stats.numIoExceptions++
                        return
                    }
                } catch (e: IOException) {
                    syncResult.stats.numIoExceptions++
                    return
                }
            } else
                null
            // Reached only after a successful drive reply or when there is no drive URL; failures
            // returned earlier.
            if (folderItems != null) {
                foundDriveItems = folderItems
            }
        }
        driveItems = foundDriveItems
        // Must run after the record and drive lookups, because the loop below compares the device
        // images with their results.
        loadDeviceMedia()
        // Items whose localOnly is still null are treated as candidates, like those marked true.
        val mediaItems = pendingUploads.filter { it.localOnly ?: true }
        for (item in mediaItems) {
            val cloudRecord: PhotoItemEntity?
            val itemName: String = item.name.toUtf8String()
            // find returns the first record whose decoded name is equal, so two device images with
            // the same name both match that record.
            cloudRecord = fetchedPhotos.find { it.fields?.filenameEnc?.decodedFileName == itemName }
            // Without a matching record the taken date falls back to 0, the epoch.
            val dateTaken: Long = cloudRecord?.created?.timestamp ?: 0
            val dateCreated: Long = item.dateCreated
            val dateTakenStr = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                java.util.Date(dateTaken)
            )
            val dateCreatedStr = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                java.util.Date(dateCreated)
            )
            val utf8Name = item.name.toUtf8String()
            Log.d("SC_Backup", "UTF8: $utf8Name")
            // A match in the cloud records settles the item as not local-only; otherwise the drive
            // file names are checked next.
            item.localOnly = cloudRecord == null
            // A file already present in the drive folder is not local-only either
            if (item.localOnly != false) {
                // Comparison is by exact file name; the first equal drive entry ends the loop.
                for (driveItem in driveItems as Iterable<Items>) {
                    if (utf8Name == driveItem.fileName) {
                        item.localOnly = false
                        break
                    }
                }
            }
        }
        // After the loop every scanned item has localOnly set to true or false, so this keeps only
        // images absent from both the records and the drive folder.
        val localOnlyItems = pendingUploads.filter { it.localOnly == true }
        val backupList: List<PhotoBackupListEntity> = localOnlyItems.map {
            PhotoBackupListEntity(0, "", it.uri.toString(), it.name, "",
            "", it.size.toString(), false, 1, webServices?.uploadimagews?.url ?: "", false, it.dateCreated, it.dateModified, 0
            )
        }
        //perform insertion on a background thread (NOT THE UI THREAD!):
        val list = backupList.distinct()
        // This blocks the worker thread until the insert finishes, so the lookup returns only
        // after the list is stored.
        runBlocking {
            photoBackupListRepository.insertAll(list)
        }
    }
    /**
     * Lists the phone's images from MediaStore into pendingUploads. MediaStore keeps its dates in
     * seconds; Media takes milliseconds.
     */
    private fun loadDeviceMedia() {
        // Cleared first so that repeated calls do not duplicate entries.
        pendingUploads.clear()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED
        )
        // Rows come oldest-added first. A null cursor adds nothing, which leaves pendingUploads
        // empty and stores no entries.
        applicationContext.contentResolver.query(collection, projection, null, null, "${MediaStore.Images.Media.DATE_ADDED} ASC")?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
            while (cursor.moveToNext()) {
                pendingUploads.add(
                    Media(
                        ContentUris.withAppendedId(collection, cursor.getLong(idColumn)),
                        cursor.getString(nameColumn) ?: "",
                        cursor.getLong(sizeColumn),
                        cursor.getString(mimeTypeColumn) ?: "",
                        cursor.getLong(dateAddedColumn) * 1000,
                        cursor.getLong(dateModifiedColumn) * 1000
                    )
                )
            }
        }
    }
    /**
     * Encodes to UTF-8 and decodes back; a well-formed string comes back equal, and characters
     * that cannot be encoded are replaced during the round trip.
     */
    private fun String.toUtf8String(): String {
        val bytes = toByteArray(
            Charsets.UTF_8
        )
        return String(bytes, 0, bytes.size,
            Charsets.UTF_8
        )
    }
}
