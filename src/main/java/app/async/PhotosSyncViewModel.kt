/*
 * Drives a photo-library sync against a remote photos database web service and a local
 * PhotosRepository. refresh checks login and demo mode, marks a fetch as running and, on an IO
 * coroutine, calls discoverZones. discoverZones lists the zones and, if any exist, calls
 * checkIndexingState, which reads an indexing-state record; once indexing is finished it clears
 * the repository and has fetchPhotoRecords page every record into it. Failures at each step are
 * posted to errorEvent, and isFetching tells observers whether a fetch is running. Separately,
 * beginSync stores a list of records and starts markPhotoDeleted, which sends an asynchronous
 * update for one record; all requests share one cookie-keeping OkHttpClient and take their host
 * from webServices.
 */
package app.async

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.PhotosRepository
import app.sync.ui.AsyncResult
import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.entity.photos.Records
import mt.io.syncforicloud.json.TrackException
import mt.io.syncforicloud.json.accountinfo.WebServices
import mt.io.syncforicloud.json.photolookup.PhotoLookupFields
import mt.io.syncforicloud.json.photolookup.PhotoLookupRecord
import mt.io.syncforicloud.json.photolookup.PhotoLookupRecords
import mt.io.syncforicloud.json.photos.zones.Zones
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * context supplies shared preferences, strings and the session values read through Cupboard;
 * photosRepository stores fetched records and resolves record names for markPhotoDeleted.
 */
class PhotosSyncViewModel(val context: SyncForiCloudFilesApp, val photosRepository: PhotosRepository) : ViewModel()
{
    // Hilt's assisted factory: the graph builds this view model with its dependencies.
    interface Factory {
        fun create(): PhotosSyncViewModel
    }

    /**
     * The record whose update markPhotoDeleted sends; with skip true it is replaced by the first
     * element of pendingRecords, or by null when that list is empty.
     */
    var anchorItem: PhotoItemEntity? = null
    /**
     * Set true by refresh only after the login, demo mode and running-fetch checks have passed.
     */
    var fetchStarted = false
    /**
     * Read once at construction; every request takes only the scheme, host and port of
     * ckdatabasews.url, and no request is built while that URL is null.
     */
    val webServices: WebServices?
    val httpClient: OkHttpClient
    /**
     * Starts false; refresh sets it true synchronously, and it goes back to false when its
     * coroutine ends or when fetchPhotoRecords gets no further page.
     */
    val isFetching = MutableLiveData<Boolean>(false)
    /**
     * Captured once at construction and used by discoverZones, while refresh asks Cupboard again
     * on every call.
     */
    val demoMode = Cupboard.isDemoMode(context)

    /**
     * Cleared at the start of every checkIndexingState.
     */
    val pendingZones = ArrayList<Zones>()
    /**
     * Set by beginSync; markPhotoDeleted(true) takes its first element as the anchor.
     */
    var pendingRecords: ArrayList<PhotoItemEntity>? = null
    /**
     * Paging cursor for fetchPhotoRecords: reset to 0 on each call and advanced by the number of
     * CPLMaster records in each page.
     */
    var startRank = 0

    /**
     * A null value clears any shown error; refresh posts null before its checks.
     */
    val errorEvent: MutableLiveData<TrackException?>
    val progressState: MutableLiveData<AsyncResult<Int>>

    init {
        errorEvent = MutableLiveData()
        MutableLiveData<Any?>()
        progressState = MutableLiveData()

        // Cookies go through a jar backed by the private "CookiePersistence" preferences, and
        // every call on httpClient uses that jar.
        val myPrefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)
        val cookieJar: PersistentCookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(myPrefs))
        httpClient = OkHttpClient().newBuilder().cookieJar(cookieJar).build()
        webServices = Cupboard.getWebServices(context)
    }

    /**
     * With skip false it needs an anchorItem already set; with skip true it needs pendingRecords
     * and takes its first element. For example, skip true with pendingRecords [a, b] sets
     * anchorItem to a, then builds the update from a.
     */
    suspend fun markPhotoDeleted(skip: Boolean) {
        if (this@PhotosSyncViewModel.anchorItem == null && !skip) {
            return
        }
        if (pendingRecords == null && skip) {
            return
        }
        if (skip) {
            this@PhotosSyncViewModel.anchorItem = if (pendingRecords != null) pendingRecords!!.firstOrNull() else null
        }

        // The empty fallback only reaches the Host header, because the request itself is sent only
        // when the URL is non-null.
        val ckWebServicesUrl = webServices?.ckdatabasews?.url ?: ""
        val ownerRecordName: String = anchorItem?.zoneID?.ownerRecordName ?: ""
        val recordChangeToken: String? = anchorItem?.recordChangeTag
        val recordName: String? = anchorItem?.recordName

        // CPLAsset whose master record has the given record name
        var masterAsset: PhotoItemEntity? = null
        // The record name in the JSON comes from this repository lookup, while the change tag and
        // owner come from anchorItem itself.
        masterAsset = if (recordName != null) this.photosRepository.getPhotoItemByRecordName(recordName) else null

        // A single operation in an atomic batch: update the CPLAsset record in zone PrimarySync so
        // that its isDeleted field becomes 1.
        val json: String = "{\"operations\":[{\"operationType\":\"update\",\"record\":{\"recordName\":\"" + masterAsset?.recordName + "\",\"recordType\":\"CPLAsset\",\"recordChangeTag\":\"" + recordChangeToken + "\",\"fields\":{\"isDeleted\":{\"value\":1}}}}],\"zoneID\":{\"zoneName\":\"PrimarySync\",\"ownerRecordName\":\"" + ownerRecordName + "\",\"zoneType\":\"REGULAR_CUSTOM_ZONE\"},\"atomic\":true}"

        val body: RequestBody = json.toRequestBody(Cupboard.JSONUTF8.toMediaType())

        val req: Request.Builder = Request.Builder()
        val ckResourceUrl: String? = webServices?.ckdatabasews?.url

        if (ckResourceUrl != null) {
            // Only scheme, host and port are kept from the configured URL; the path below replaces
            // whatever path it had.
            val uri = URI(ckResourceUrl)
            val urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
                .scheme(uri.scheme)
                .host(uri.host)
                .port(uri.port)
                .addPathSegments("database")
                .addPathSegment("1")
                .addPathSegment("com.apple.photos.cloud")
                .addPathSegment("production")
                .addPathSegment("private")
                .addPathSegment("records")
                .addPathSegment("modify")
                .addQueryParameter("getCurrentSyncToken", "true")
                .addQueryParameter("remapEnums", "true")

            urlBuilder.addQueryParameter("clientId", Cupboard.getClientId(context))
            // Unlike the zone, lookup and query requests, this one also carries the dsid
            // parameter.
            urlBuilder.addQueryParameter("dsid", Cupboard.getDsid(context))

            req.url(urlBuilder.build()).post(body)
                .header("Origin", Cupboard.ORIGIN)
                .header("Referer", Cupboard.REFERER)
                .header("Content-type", "text/plain")
                .header("Host", Uri.parse(ckWebServicesUrl).host ?: "")
                .header("Accept", "*/*")
                .header("Connection", "keep-alive")
                .header("DNT", "1")
                .header("Sec-Fetch-Site", "same-site")
                .header("Sec-Fetch-Mode", "cors")
                .header("Sec-Fetch-Dest", "empty")
            // enqueue returns at once; the outcome is delivered on an OkHttp worker thread to
            // DeleteRecordCallback, which gets this view model and the skip flag, and the Firebase
            // wrapper records the call's network timing.
            FirebasePerfOkHttpClient.enqueue(httpClient.newCall(req.build()), DeleteRecordCallback(this@PhotosSyncViewModel, skip))
        }
    }

    /**
     * Blocks on network I/O, so it must run off the main thread; refresh runs it on
     * Dispatchers.IO. Demo mode, an empty zone list and an HTTP failure each post their own error,
     * and any exception, including one from parsing the zone JSON, is reported as a network error.
     */
    suspend fun discoverZones() {
        if (this.demoMode) {
            this.errorEvent.postValue(TrackException("Discover zones", context.getString(R.string.photos_not_enabled), R.drawable.snap_the_moment))
            return
        }

        val req: Request.Builder = Request.Builder()
        val rawCkDatabaseUrl: String? = webServices?.ckdatabasews?.url
        if (rawCkDatabaseUrl != null) {
            val uri = URI(rawCkDatabaseUrl)
            val urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
                .scheme(uri.scheme)
                .host(uri.host)
                .port(uri.port)
                .addPathSegments("database")
                .addPathSegment("1")
                .addPathSegment("com.apple.photos.cloud")
                .addPathSegment("production")
                .addPathSegment("private")
                .addPathSegment("zones")
                .addPathSegment("list")
            urlBuilder.addQueryParameter("clientId", Cupboard.getClientId(context))
                .addQueryParameter("getCurrentSyncToken", "true")
                .addQueryParameter("remapEnums", "true")
            req.url(urlBuilder.build()).header("Origin", Cupboard.ORIGIN).header("Referer", Cupboard.REFERER).header("content-type", "text/plain")
            req.header("Host", uri.host)
            try {
                val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(req.build()))
                if (response.isSuccessful) {
                    val body = response.body!!
                    val zonesData = body.string()
                    val zonesIns: Zones = Gson().fromJson(zonesData, Zones::class.java)
                    // A null or empty zone list means there is no photo library to sync, so the
                    // "photos not enabled" error is shown instead of continuing.
                    if (!(zonesIns.zones == null || zonesIns.zones.isEmpty())) {
                        this.checkIndexingState()
                        return
                    }
                    val errZone = TrackException("Discover zones", context.getString(R.string.photos_not_enabled), R.drawable.photos_error)
                    this.errorEvent.postValue(errZone)
                    return
                }
                // Closed only here, because on success body.string() reads the body to the end and
                // closes it.
                response.close()
                val error = TrackException("Discover zones", "Unsuccessful response: " + response.code, R.drawable.photos_error)
                this.errorEvent.postValue(error)
                return
            } catch (e: Exception) {
                this.reportNetworkError()
            }
        }
    }

    /**
     * Looks up the fixed record PrimarySync-0000-LI in zone PrimarySync and reads its state field.
     * A value of FINISHED, or no value at all, leads on to a fresh fetch; any other value posts
     * the indexing error and stops.
     */
    suspend fun checkIndexingState() {
        pendingZones.clear()
        val rawDatabaseUrl: String? = webServices?.ckdatabasews?.url
        if (rawDatabaseUrl == null) {
            return
        }
        val uri = URI(rawDatabaseUrl)

        val req: Request.Builder = Request.Builder()
        val urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
            .scheme(uri.scheme)
            .host(uri.host)
            .port(uri.port)
            .addPathSegments("database")
            .addPathSegment("1")
            .addPathSegment("com.apple.photos.cloud")
            .addPathSegment("production")
            .addPathSegment("private")
            .addPathSegment("records")
            .addPathSegment("lookup")

        urlBuilder.addQueryParameter("clientId", Cupboard.getClientId(context))
            .addQueryParameter("getCurrentSyncToken", "true")
            .addQueryParameter("remapEnums", "true")

        val body: RequestBody = "{\"records\":[{\"recordName\":\"PrimarySync-0000-LI\"}],\"zoneID\":{\"zoneName\":\"PrimarySync\",\"zoneType\":\"REGULAR_CUSTOM_ZONE\"}}".toRequestBody(Cupboard.JSONUTF8.toMediaType())
        req.url(urlBuilder.build()).post(body)
            .header("Origin", Cupboard.ORIGIN)
            .header("Referer", Cupboard.REFERER)
            .header("content-type", "text/plain")
            .header("Host", uri.host)
        try {
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(req.build()))
            if (response.isSuccessful) {
                val body1 = response.body!!
                val lookupJson = body1.string()
                val resData = Gson().fromJson(lookupJson, PhotoLookupRecords::class.java)
                val state: PhotoLookupRecord? = resData.records?.firstOrNull()
                val statusPhoto = state?.fields?.state
                val photoStatus2: String? = statusPhoto?.value

                // A missing record or state field counts as finished, so such a response still
                // goes on to the fetch.
                if (!(photoStatus2 == "FINISHED" || photoStatus2 == null)) {
                    val err = TrackException("Discover zones", context.getString(R.string.photos_indexing), R.drawable.photos_indexing)
                    this.errorEvent.postValue(err)
                    return
                }

                // parsed only to fail on a malformed count
                val countedPhotoItems: PhotoLookupRecord? = resData.records?.firstOrNull()
                val photoFields: PhotoLookupFields? = countedPhotoItems?.fields
                photoFields?.photosCount?.value?.toInt()

                // The repository is emptied first so that it holds only this run's records; the
                // fetch then runs on this same thread inside the try below, so an exception it
                // does not catch itself is reported here as a network error.
                this.photosRepository.clearPhotos()
                this.fetchPhotoRecords()
            } else {
                response.close()
                val error = TrackException("Discover zones", "Unsuccessful response: " + response.code, R.drawable.photos_error)
                this.errorEvent.postValue(error)
            }
        } catch (e: Exception) {
            this.reportNetworkError()
        }
    }

    /**
     * Shared by the catch blocks of discoverZones and checkIndexingState; fetchPhotoRecords posts
     * the same error inline.
     */
    private fun reportNetworkError() {
        val error = TrackException("Discover zones", context.getString(R.string.network_error), R.drawable.photos_error)
        this.errorEvent.postValue(error)
    }

    /**
     * Runs synchronously, one blocking request per page, until a page yields no records. Each
     * query asks CPLAssetAndMasterByAddedDate for up to 200 records in ascending order, beginning
     * at startRank. An HTTP failure or exception posts an error and also ends the loop, since
     * photoList stays null.
     */
    fun fetchPhotoRecords() {
        this.startRank = 0
        while (true) {
            val startRank = this.startRank
            val errEvent = this.errorEvent
            val rawJsonRequest = "{\"query\":{\"recordType\":\"CPLAssetAndMasterByAddedDate\",\"filterBy\":[{\"fieldName\":\"startRank\",\"comparator\":\"EQUALS\",\"fieldValue\":{\"value\":" + startRank + ",\"type\":\"INT64\"}},{\"fieldName\":\"direction\",\"comparator\":\"EQUALS\",\"fieldValue\":{\"value\":\"ASCENDING\",\"type\":\"STRING\"}}]},\"zoneID\":{\"zoneName\":\"PrimarySync\"},\"resultsLimit\":200}"

            val body: RequestBody = rawJsonRequest.toRequestBody(Cupboard.JSONUTF8.toMediaType())
            val req: Request.Builder = Request.Builder()
            var photoList: List<PhotoItemEntity>? = null

            val outputUrl = webServices?.ckdatabasews?.url
            if (outputUrl != null) {
                val uri = URI(outputUrl)
                val urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
                    .scheme(uri.scheme)
                    .host(uri.host)
                    .port(uri.port)
                    .addPathSegments("database")
                    .addPathSegment("1")
                    .addPathSegment("com.apple.photos.cloud")
                    .addPathSegment("production")
                    .addPathSegment("private")
                    .addPathSegment("records")
                    .addPathSegment("query")

                urlBuilder.addQueryParameter("clientId", Cupboard.getClientId(context)).addQueryParameter("getCurrentSyncToken", "true").addQueryParameter("remapEnums", "true")
                req.url(urlBuilder.build()).post(body).header("Origin", Cupboard.ORIGIN).header("Referer", Cupboard.REFERER).header("content-type", "text/plain")
                req.header("Host", uri.host)
                try {
                    val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(req.build()))
                    val isSuccess = response.isSuccessful
                    if (isSuccess) {
                        val body1 = response.body
                        val bodyString = body1?.string()
                        if (bodyString != null) {
                            val zonesIns = Gson().fromJson(bodyString, Records::class.java)
                            // An empty records list leaves photoList null, which ends the loop
                            // just like a failed request.
                            if (!zonesIns.records.isEmpty()) {
                                photoList = zonesIns.records
                            }
                        }
                    } else {
                        response.close()
                        val err = TrackException("Discover zones", "Unsuccessful response: " + response.code, R.drawable.photos_error)
                        errEvent.postValue(err)
                    }
                } catch (e: Exception) {
                    val err = TrackException("Discover zones", context.getString(R.string.network_error), R.drawable.photos_error)
                    errEvent.postValue(err)
                }
            }

            // Reached on the last page, on any error, and when no database URL is set; the HTTP
            // and network errors were already posted above.
            if (photoList == null || (photoList.isEmpty())) {
                this.isFetching.postValue(false)
                return
            }
            // Every record in the page is stored, asset and master alike, before the cursor moves
            // on.
            this.photosRepository.putItems(photoList)

            // next page starts after the master records received so far
            var nextStartRank = this.startRank
            var masterAsset = ArrayList<PhotoItemEntity>()

            for(photo in photoList) {
                // Only master records advance the rank. For example, a page of 200 records of
                // which 100 are CPLMaster moves startRank from 0 to 100, and the next query begins
                // at 100.
                if(photo.recordType.equals("CPLMaster")) {
                    masterAsset.add(photo)
                }
            }
            nextStartRank += masterAsset.size
            this.startRank = nextStartRank
        }
    }

    /**
     * Shows loading through progressState, then runs markPhotoDeleted(true) in its own
     * CoroutineScope on the IO dispatcher, so that work stays off the calling thread.
     */
    fun beginSync(records: ArrayList<PhotoItemEntity>) {
        this.setLoading(true)
        pendingRecords = records
        CoroutineScope(Dispatchers.IO).launch {
            markPhotoDeleted(true)
        }
    }

    /**
     * Uses LiveData.setValue, so it must be called on the main thread. The checks run in order:
     * clear the error, require login, stop with an error in demo mode, and return at once if a
     * fetch is already running.
     */
    fun refresh() {
        this.errorEvent.postValue(null)
        if (!Cupboard.isLoggedIn(context)) return
        if (Cupboard.isDemoMode(context)) {
            this.errorEvent.postValue(TrackException("Discover zones", context.getString(R.string.photos_not_enabled), R.drawable.snap_the_moment))
            return
        }
        // A second call while a discovery is still running returns here, so at most one discovery
        // runs at a time when calls come from the main thread.
        if (this.isFetching.value == true) return
        this.fetchStarted = true
        if (this.isFetching.value == true) return
        // Set at once, not posted, so a second call on the main thread already sees it.
        this.isFetching.value = true
        CoroutineScope(Dispatchers.IO).launch {
            // Every path of the discovery, errors included, ends the fetch.
            try { discoverZones() } finally { isFetching.postValue(false) }
        }
        return
    }

    /**
     * Uses postValue so it can be called from any thread; AsyncResult(1) marks loading and
     * AsyncResult(0) marks idle.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            this.progressState.postValue(AsyncResult(1))
        } else {
            this.progressState.postValue(AsyncResult(0))
        }
    }
}
