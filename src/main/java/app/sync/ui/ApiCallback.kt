/*
 * Receives OkHttp results for requests made by AccountViewModel and dispatches on callbackType: 0
 * for delete, 1 for trash, 2 for folder retrieval and any other value for a generic operation.
 * OkHttp invokes these on its own threads, so every handler reports back through the owner's
 * LiveData with postValue. Successful changes call owner.loadFolder with the shown folder's
 * drivewsid to refresh the list. A successful retrieval also issues a second, blocking batch
 * request for file details on the same thread.
 */
package app.sync.ui

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson

import java.io.IOException

import mt.io.syncforicloud.json.GetMoreFileDetails
import mt.io.syncforicloud.json.GetMoreFolderDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Icons
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.json.itemdetailsinfolders.Items
import mt.io.syncforicloud.util.Cupboard

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response


/**
 * Adding a type means adding a branch to both onResponse and onFailure; otherwise it falls into
 * the generic operation handlers.
 */
class ApiCallback(val owner: AccountViewModel, val callbackType: Int): Callback {
    override fun onResponse(call: Call, response: Response) {
        when (callbackType) {
            0 -> onDeleteResponse(call, response)
            1 -> onTrashResponse(call, response)
            2 -> onRetrieveResponse(call, response)
            else -> onOperationResponse(call, response)
        }
    }

    /**
     * Covers network errors and calls cancelled by loadFolder; handlers post -5 with the exception
     * message, which becomes the text "null" when the message is null.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (callbackType) {
            0 -> onDeleteFailure(call, e)
            1 -> onTrashFailure(call, e)
            2 -> onRetrieveFailure(call, e)
            else -> onOperationFailure(call, e)
        }
    }

    fun onTrashFailure(call: Call, e: IOException) {
        call.cancel()
        owner.postError(-5, e.message.toString())
        owner.loadingLiveData.postValue(false)
    }

    /**
     * Unlike the other failure handlers, this one leaves loadingLiveData unchanged.
     */
    fun onDeleteFailure(call: Call, e: IOException) {
        call.cancel()
        // -5 marks a failure without an HTTP response
        owner.postError(-5, e.message.toString())
    }

    fun onRetrieveFailure(call: Call, e: IOException) {
        call.cancel()
        owner.postError(-5, e.message.toString())
        owner.loadingLiveData.postValue(false)
    }

    fun onOperationFailure(call: Call, e: IOException) {
        call.cancel()
        owner.postError(-5, e.message.toString())
        owner.loadingLiveData.postValue(false)
    }

    /**
     * A success drops the sent item and either sends the next one or reloads the folder; a failure
     * stops the queue and leaves the unsent items in pendingItems. Example: three queued items
     * give three trash requests and then one loadFolder call.
     */
    fun onTrashResponse(call: Call, response: Response) {
        // Only the status is read, so the body is released at once.
        response.close()
        if(response.isSuccessful){
            owner.pendingItems.removeAt(0)
            if(owner.pendingItems.size > 0){
                owner.moveToTrash()
            }
            else{
                // A null drivewsid, as when no folder details were posted, makes loadFolder fall
                // back to the root folder.
                owner.loadFolder(owner.folderDetailsLiveData.value?.drivewsid)
            }
        }else{
            owner.loadingLiveData.postValue(false)
            owner.postError(response.code, response.message)
        }
    }

    fun onDeleteResponse(call: Call, response: Response) {
        response.close()
        if(response.isSuccessful){
            owner.completionLiveData.postValue(BooleanState(true))
            owner.loadFolder(owner.folderDetailsLiveData.value?.drivewsid)
        } else{
            owner.postError(response.code, response.message)
        }
    }

    fun onOperationResponse(call: Call, response: Response) {
        response.close()
        if(response.isSuccessful){
            owner.operationSuccess.postValue(BooleanState(true))
            owner.loadFolder(owner.folderDetailsLiveData.value?.drivewsid)
        } else{
            owner.loadingLiveData.postValue(false)
            owner.postError(response.code, response.message)
        }
    }

    fun onRetrieveResponse(call: Call, response: Response) {
        // loadingLiveData is cleared first, whatever the status, because this reply ends a folder
        // load.
        owner.loadingLiveData.postValue(false)
        if(response.isSuccessful){
            owner.postError(0, "")

            // string() reads the whole body and closes it, so this path needs no separate close.
            val jsonStr: String = response.body!!.string()
            val gson: Gson = Gson()
            val itemDetailsResponse: Array<ItemDetails> = gson.fromJson(jsonStr, Array<ItemDetails>::class.java)

            // The reply is an array; only its first entry is used, and an empty array posts null.
            owner.folderDetails = if (itemDetailsResponse.isNotEmpty()) itemDetailsResponse[0] else null
            owner.folderDetailsLiveData.postValue(owner.folderDetails)

            if(owner.folderDetails?.items != null) {
                for (item in owner.folderDetails?.items!!) {
                    val icons = item.icons
                    if (icons != null) {
                        val icon: Icons? = icons
                            .filter { it.type == "IOS" }
                            .sortedBy { it.size }
                            .firstOrNull()
                    }
                }

                // Only FILE entries get a batch request, each as a GetMoreFolderDetails whose
                // document_id is the entry's docwsid; e.g. a folder with two files and one
                // subfolder yields two entries.
                val files: List<Items>? =
                    owner.folderDetails!!.items?.filter { it.type == "FILE" }
                val filesToRetrieve: MutableList<GetMoreFolderDetails> =
                    mutableListOf<GetMoreFolderDetails>()
                files?.forEach {
                    val retrieve: GetMoreFolderDetails = GetMoreFolderDetails()
                    retrieve.document_id = it.docwsid
                    filesToRetrieve.add(retrieve)
                }

                // A folder without files sends no batch request and posts nothing to
                // fileDetailsLiveData.
                if (filesToRetrieve.isNotEmpty()) {
                    val filesToRetrieveStr = gson.toJson(filesToRetrieve)
                    val body: RequestBody = filesToRetrieveStr.toString().toRequestBody(
                        Cupboard.JSONUTF8.toMediaType()
                    )
                    val dsid: String? = Cupboard.getDsid(owner.app)
                    // The dsid value is appended after "?" with no parameter name.
                    val request: Request.Builder = Request.Builder()
                        .url(owner.docsUrl + "/ws/com.apple.CloudDocs/download/batch?" + dsid)
                        .post(body)
                        .header("Origin", Cupboard.ORIGIN)
                        .header("Referer", Cupboard.REFERER)
                    val client: Call = owner.httpClient.newCall(request.build())
                    try {
                        // execute blocks this OkHttp callback thread until the batch reply
                        // arrives; any exception, including a Gson parse error, is posted as -5.
                        val response1 = FirebasePerfOkHttpClient.execute(client)
                        if(response1.isSuccessful){
                            val jsonStr: String = response1.body!!.string()
                            val itemDetailsResponse: Array<GetMoreFileDetails>? =
                                gson.fromJson(jsonStr, Array<GetMoreFileDetails>::class.java)
                            owner.fileDetailsLiveData.postValue(itemDetailsResponse)
                        }else{
                            response1.close()
                            owner.postError(response1.code, response1.message)
                        }
                    } catch (e: Exception) {
                        owner.postError(-5, e.message.toString())
                    }
                }
            }
        }
        else{
            // The body is closed unread, since only the code and message are reported.
            response.close()
            owner.postError(response.code, response.message)
        }
    }
}
