/*
 * Holds the state of a remote drive folder view and sends the requests that load it or move its
 * entries to trash, handing results to the UI through LiveData. loadFolder posts one folder id to
 * retrieveItemDetailsInFolders, and ApiCallback type 2 parses the reply. moveToTrash sends the
 * head of pendingItems; ApiCallback type 1 drops that entry and calls moveToTrash again until the
 * queue is empty, then reloads the folder. Both paths share httpClient, whose cookies live in the
 * CookiePersistence preferences, and in demo mode loadFolder posts two fixed entries with no
 * network call.
 */
package app.sync.ui

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import app.login.ErrorState

import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.accountinfo.WebServices
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class AccountViewModel(context: SyncForiCloudFilesApp, savedStateHandle: SavedStateHandle):
    ViewModel()
{
    // Hilt's assisted factory: the graph builds this view model with its dependencies.
    interface Factory {
        fun create(): AccountViewModel
    }

    /**
     * Last id requested by loadFolder; a null or empty argument is stored as
     * Cupboard.ICLOUDROOTFOLDERPATH.
     */
    var folderId: String? = null
    val app: SyncForiCloudFilesApp
    /**
     * Set true by every loadFolder call, including demo mode and the logged-out return; nothing in
     * this class resets it.
     */
    var fetchStarted: Boolean = false
    /**
     * Receives the first ItemDetails of a retrieve reply, or null when the reply array is empty;
     * its drivewsid is what ApiCallback reloads after a change.
     */
    val folderDetailsLiveData  = MutableLiveData<ItemDetails>()
    val fileDetailsLiveData  = MutableLiveData<Array<GetMoreFileDetails>>()
    /**
     * Posted true when a load or trash request starts, and false on early exits, failures and
     * retrieve replies.
     */
    val loadingLiveData  = MutableLiveData<Boolean>()
    var folderDetails: ItemDetails? = null
    val completionLiveData = MutableLiveData<BooleanState>()
    val operationSuccess = MutableLiveData<BooleanState>()
    /**
     * Trash queue: the caller fills it, moveToTrash sends only the first entry, and
     * onTrashResponse removes index 0 after each success.
     */
    val pendingItems: ArrayList<Items> = ArrayList()
    /**
     * Only folder loads are kept here, so a new loadFolder can cancel the previous one; trash
     * calls are not tracked.
     */
    var activeCall: Call? = null
    /**
     * docsUrl is fixed at construction, while driveUrl may still be blank then and is filled later
     * by loadFolder.
     */
    val docsUrl: String?
    var driveUrl: String?
    val httpClient: OkHttpClient
    val clientId: String?
    val errorLiveData  = MutableLiveData<ErrorState>()

    init {
        app = context

        val ws: WebServices? = Cupboard.getWebServices(context)
        docsUrl = ws?.docws?.url
        driveUrl = Cupboard.getWebServices(context)?.drivews?.url

        val sharedPref = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);

        val cookieJar = PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(sharedPref)
        )
        val clientBuilder = OkHttpClient().newBuilder().cookieJar(cookieJar)
        httpClient = clientBuilder.build()

        val authorityPrefs = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
        val dsId: String? = Cupboard.getDsid(context)
        val validate: String? = Cupboard.getWebAuthValidateCookie(authorityPrefs)
        clientId = Cupboard.getClientId(context)
    }



    fun loadFolder(folderId: String?){
        fetchStarted = true
        // Demo mode returns before the login check and leaves folderId and activeCall untouched.
        if(Cupboard.isDemoMode(app)){
            val item1: Items = Items()
            item1.name = "Test file.zip"
            item1.type = "FILE"
            item1.etag = "TEST"
            item1.size = 100.0
            item1.dateCreated = ""
            item1.dateModified = ""

            val item2: Items = Items()
            item2.name = "Test file 2.zip"
            item2.type = "FILE"
            item2.etag = "TEST"
            item2.size = 100.0
            item2.dateCreated = ""
            item2.dateModified = ""
            val details: ItemDetails = ItemDetails()
            details.name = "Home"
            val list = ArrayList<Items>()
            list.add(item1)
            list.add(item2)
            details.items = list

            folderDetailsLiveData.postValue(details)
            loadingLiveData.postValue(false)
            return
        }
        if(!Cupboard.isLoggedIn(app)){
            return
        }

        loadingLiveData.postValue(true)
        // Cancelling the earlier folder call sends it to onRetrieveFailure if it has not answered
        // yet, instead of letting it post older folder details.
        activeCall?.cancel()

        this.folderId = folderId
        if(folderId.isNullOrEmpty()){
            this.folderId = Cupboard.ICLOUDROOTFOLDERPATH
        }

        // The body is a one-element array, e.g.
        // [{"drivewsid":"<folderId>","partialData":"false"}]; partialData goes as a string, not a
        // boolean.
        var jsonObj: JSONObject = JSONObject()
        jsonObj.put("drivewsid", this.folderId)
        jsonObj.put("partialData", "false")
        val jsonArr: JSONArray = JSONArray()
        jsonArr.put(jsonObj)
        val body: RequestBody = jsonArr.toString().toRequestBody(
            Cupboard.JSONUTF8.toMediaType())

        val request: Request.Builder = Request.Builder()
            .post(body)
            .header("Origin", Cupboard.ORIGIN)
            .header("Referer", Cupboard.REFERER)

        // The web services are read again here because they may have been stored after this model
        // was built. If the URL is still blank, no request is sent and loading ends.
        if(driveUrl.isNullOrBlank()){
            val url = Cupboard.getWebServices(app)?.drivews?.url
            if(url.isNullOrBlank()){
                loadingLiveData.postValue(false)
                return
            }
            driveUrl = url
        }

        request.url("$driveUrl/retrieveItemDetailsInFolders")
        activeCall = httpClient.newCall(request.build())

        // Type 2 routes the reply to onRetrieveResponse or onRetrieveFailure; enqueueing through
        // FirebasePerfOkHttpClient records the call for Firebase Performance Monitoring.
        activeCall?.let { FirebasePerfOkHttpClient.enqueue(it, ApiCallback(this, 2)) }
    }

    /**
     * ApiCallback uses code -5 for IOExceptions and posts code 0 with an empty message before
     * parsing a successful folder reply.
     */
    fun postError(code: Int, message: String){
        val errorState = ErrorState(code, message)
        errorLiveData.postValue(errorState)
    }

    /**
     * Sends one trash request for the head of pendingItems; with an empty queue it posts loading
     * true and returns without a request.
     */
    fun moveToTrash(){
        loadingLiveData.postValue(true)
        if(pendingItems.size < 1) return
        val item: Items = pendingItems.first()

        // Body shape: {"items":[{"drivewsid":…,"etag":…,"clientId":…}]}, one item per request.
        val jsonObj: JSONObject = JSONObject()
        jsonObj.put("drivewsid", item.drivewsid)
        jsonObj.put("etag", item.etag)
        jsonObj.put("clientId", clientId)
        val jsonArr: JSONArray = JSONArray()
        jsonArr.put(jsonObj)
        val body: JSONObject = JSONObject()
        body.put("items", jsonArr)

        val mediaBody: RequestBody = body.toString().toRequestBody(Cupboard.JSONUTF8.toMediaType())
        // Uses driveUrl as it stands; unlike loadFolder, it does not read the web services again
        // when it is blank.
        val request: Request.Builder = Request.Builder()
            .url("$driveUrl/moveItemsToTrash")
            .post(mediaBody)
            .header("Origin", Cupboard.ORIGIN)
            .header("Referer", Cupboard.REFERER)
            .header("Content-Type", "text/plain")

        val client: Call = httpClient.newCall(request.build())
        FirebasePerfOkHttpClient.enqueue(client, ApiCallback(this, 1))
    }

}
