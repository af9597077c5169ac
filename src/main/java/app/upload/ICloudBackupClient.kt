/*
 * Backs up files into a folder named "SyncCloud Backup" through two web-service URLs from
 * Cupboard.getWebServices: drivews for listing and creating folders, and docws for uploads.
 * findBackupFolderId lists the root folder and, when the folder is absent, calls
 * createBackupFolder and searches again. Its docwsid result is what uploadFile takes as
 * folderDocwsid. uploadFile reads the Uri's name, size and type, then starts a chain in which
 * prepareUpload, uploadMultipart and addFileRecord each call the next from their success branch,
 * so one Boolean travels back up. Every request builds a fresh OkHttp client over the shared
 * "CookiePersistence" cookie jar.
 */
package app.upload

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.work.Data
import app.entity.PhotoBackupListEntity
import com.google.gson.Gson
import java.io.InputStream
import mt.io.syncforicloud.json.accountinfo.WebServices
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.JsonToMapResponseHandler
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ICloudBackupClient(val context: Context) {

    /**
     * Returns true only for a 2xx reply and ignores the body, so the new folder's ids must be
     * fetched afterwards by another listing, as findBackupFolderId does. Request.Builder.url runs
     * before the try, so a null drivews URL, which becomes "null/createFolders", throws to the
     * caller instead of returning false; findBackupFolderId checks for null before it gets here.
     * Exceptions from the call itself are swallowed and leave the result false.
     */
    fun createBackupFolder(): Boolean {
        var didCreate: Boolean = false
        val webServices: WebServices? = Cupboard.getWebServices(context)
        val baseUrl = webServices?.drivews?.url
        // This name must equal the one findBackupFolderId searches for, or the lookup never finds
        // the folder created here.
        val folderJsonObject = JSONObject().apply {
            put("clientId", Cupboard.getClientId(context))
            put("name", "SyncCloud Backup")
        }
        val jsonArray = JSONArray().apply { put(folderJsonObject) }
        // The folder goes under Cupboard.ICLOUDROOTFOLDERPATH, the same drivewsid that
        // findBackupFolderId lists, so a created folder shows up in that listing.
        val jsonObject = JSONObject().apply {
            put("destinationDrivewsId", Cupboard.ICLOUDROOTFOLDERPATH)
            put("folders", jsonArray)
        }
        val postBody = jsonObject.toString().toRequestBody(
            Cupboard.JSONUTF8.toMediaType())
        val requestBuilder =
            Request.Builder()
                .url("$baseUrl/createFolders")
                .post(postBody)
                .header(
                    "Origin",
                    Cupboard.ORIGIN
                )
                .header(
                    "Referer",
                    Cupboard.REFERER
                )
                .header(
                    "Content-Type",
                    "text/plain"
                )

        var request = requestBuilder.build()
        try{
            val cookiePeristence =
                context.getSharedPreferences(
                    "CookiePersistence",
                    Context.MODE_PRIVATE
                )
            val cookieJar =
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(
                        cookiePeristence
                    )
                )
            val client = OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .build()
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {

                didCreate = true
            }
            response.close()
        } catch (ex: Exception) {
        }
        return didCreate

    }
    /**
     * Looks up the SyncCloud Backup folder among the root folder's items, so the name must match
     * the one createBackupFolder uses. returnDocWsId picks docwsid when true and drivewsid when
     * false. The result is null for a missing drivews URL, a non-2xx reply, an exception, or a
     * missing folder that could not be created.
     */
    fun findBackupFolderId(returnDocWsId: Boolean): String? {

        val webServices: WebServices? = Cupboard.getWebServices(context)
        val baseUrl = webServices?.drivews?.url
        if (baseUrl == null) {
            return null
        }
        // The listing request is a one-element array naming the root folder; partialData is sent
        // as the string "false", not as a JSON boolean.
        val jsonObject = JSONObject().apply {
            put("drivewsid", Cupboard.ICLOUDROOTFOLDERPATH)
            put("partialData", "false")
        }
        val jsonArray = JSONArray().apply { put(jsonObject) }
        val jsonArrayString = jsonArray.toString()
        val postBody = jsonArrayString.toRequestBody(Cupboard.JSONUTF8.toMediaType())
        val requestBuilder =
            Request.Builder()
                .url(
                    baseUrl.plus("/retrieveItemDetailsInFolders")
                )
                .post(postBody)
                .header(
                    "Origin",
                    Cupboard.ORIGIN
                )
                .header(
                    "Referer",
                    Cupboard.REFERER
                )
        val request = requestBuilder.build()
        try {
            val cookiePeristence =
                context.getSharedPreferences(
                    "CookiePersistence",
                    Context.MODE_PRIVATE
                )
            val cookieJar =
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(
                        cookiePeristence
                    )
                )
            val client = OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .build()
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                // string() consumes and closes the body, and this branch returns before
                // response.close() below, so reading the body is what releases the response.
                val responseBody = response.body!!.string()
                val gson = Gson()
                // Only the first ItemDetails entry, the one for the requested root drivewsid, is
                // searched, and the name must match exactly, case included.
                val itemDetails = gson.fromJson(responseBody, Array<ItemDetails>::class.java)
                val backupFolder =
                    itemDetails.firstOrNull()?.items?.find { it.name.equals("SyncCloud Backup") }

                // When the folder is absent it is created here and looked up again.
                if(backupFolder == null) {
                    if(createBackupFolder()) {
                        // Recursion ends only when a listing contains the folder or a creation
                        // attempt fails; the retried call makes a fresh listing and returns the id
                        // from it.
                        return findBackupFolderId(returnDocWsId)
                    }
                    return null
                }
                // uploadFile takes the docwsid form, which addFileRecord sends as
                // starting_document_id of the committed path.
                if (returnDocWsId == true) {
                    return backupFolder.docwsid
                } else {
                    return backupFolder.drivewsid
                }
            }
            response.close()
        } catch (ex: Exception) {
            return null
        }
        return null
    }
    /**
     * Returns false without any request when filePathUri is null or the resolver gives no display
     * name or MIME type. Any exception also gives false, including a null DocumentFile hitting the
     * !! below. The stream stays open across all three requests of the chain and is closed in
     * finally only after prepareUpload returns. Only creationDate is taken from photoRecord, and
     * it is passed on as requestDate.
     */
    fun uploadFile(photoRecord: PhotoBackupListEntity,
                   filePathUri: Uri?,
                   folderDocwsid: String,
                   progressListener: (Data) -> Unit
    ): Boolean {
        var isUploaded: Boolean = false
        var ins: InputStream? = null
        try {
            Log.d("SC_Backup", "File path: $filePathUri")
            if (filePathUri != null) {
                // openInputStream can yield null, which is not checked here, because prepareUpload
                // and uploadMultipart take a nullable stream and pass it on to
                // ProgressRequestBody.
                ins = context.contentResolver?.openInputStream(filePathUri)
                val mimeType = context.contentResolver?.getType(filePathUri)
                val documentFile =
                    DocumentFile.fromSingleUri(
                        context,
                        filePathUri
                    )!!
                val filename: String? = documentFile.name
                val lastModified = photoRecord.creationDate
                // This length is both the size declared in the prepare request and the size handed
                // to the request body, so both requests state the same figure.
                val length = documentFile.length()

                if ((filename != null)
                    &&
                    (mimeType != null)) {
                    isUploaded = prepareUpload(
                        length,
                        lastModified,
                        progressListener,
                        ins,
                        filename,
                        mimeType!!,
                        folderDocwsid)
                }
            }
        } catch (ex: java.lang.Exception) {
            return false
        } finally {
            ins?.close()
        }
        return isUploaded
    }
    /**
     * Commits an uploaded file using the checksums, wrapping key, size and optional receipt from
     * the singleFile map of the multipart reply. baseUri is the docws base Uri from prepareUpload.
     */
    fun addFileRecord(
        folderDocwsid: String,
        singleFile: Map<String, Any>,
        documentId: String?,
        filename: String?, baseUri: Uri
    ): Boolean {
        // Only the scheme, host and port of baseUri are kept, and its path becomes
        // /ws/com.apple.CloudDocs/update/documents. This builder runs outside the try, so a Uri
        // lacking a scheme or host throws into uploadMultipart, whose catch turns it into false.
        val postUrlBuilder = HttpUrl.Builder()
        postUrlBuilder.scheme(baseUri.scheme!!)
        postUrlBuilder.host(baseUri.host!!)
        // As in prepareUpload, baseUri needs an explicit port here.
        postUrlBuilder.port(baseUri.port)
        postUrlBuilder.addPathSegment("ws")
        postUrlBuilder.addPathSegment("com.apple.CloudDocs")
        postUrlBuilder.addPathSegment("update")
        postUrlBuilder.addPathSegment("documents")

        val dataJsonObj = JSONObject()
        // Reply keys are renamed for the commit: fileChecksum becomes signature, wrappingKey
        // becomes wrapping_key and referenceChecksum becomes reference_signature. JSONObject.put
        // with a null value removes the key, so a missing entry leaves that field out rather than
        // sending null.
        dataJsonObj.put("signature", singleFile["fileChecksum"])
        dataJsonObj.put("wrapping_key", singleFile["wrappingKey"])
        dataJsonObj.put("reference_signature", singleFile["referenceChecksum"])
        dataJsonObj.put("size", singleFile["size"])
        if(singleFile["receipt"] != null)
        {
            dataJsonObj.put("receipt", singleFile["receipt"])
        }
        val fileFlagsJsonObj = JSONObject()
        fileFlagsJsonObj.put("is_writable", true)
        fileFlagsJsonObj.put("is_executable", false)
        fileFlagsJsonObj.put("is_hidden", false)
        val pathJsonObj = JSONObject()
        pathJsonObj.put("starting_document_id", folderDocwsid)
        pathJsonObj.put("path", filename)
        // document_id is the id prepareUpload received alongside the upload URL, and path.path is
        // the bare file name under the folder given by starting_document_id. mtime and btime are
        // both the time of this commit, not the record's creationDate.
        val postBodyJsonObj = JSONObject()
            .put("data", dataJsonObj)
            .put("command", "add_file")
            .put("create_short_guide", true)
            .put("document_id", documentId)
            .put("path", pathJsonObj)
            .put("allow_conflict", true)
            .put("file_flags", fileFlagsJsonObj)
            .put("mtime", System.currentTimeMillis())
            .put("btime", System.currentTimeMillis())
        val postBody = postBodyJsonObj.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val requestBuilder =
            Request.Builder()
                .url(postUrlBuilder.build())
                .tag("upload_task")
                .post(postBody)
                .header(
                    "Origin",
                    "https://www.icloud.com"
                )
                .header(
                    "Referer",
                    "https://www.icloud.com/"
                )
                .header(
                    "Content-Type",
                    "*/*"
                )
                .header(
                    "Connection",
                    "close"
                )

        val request = requestBuilder.build()
        try {
            val cookiePeristence =
                context.getSharedPreferences(
                    "CookiePersistence",
                    Context.MODE_PRIVATE
                )
            val cookieJar =
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(
                        cookiePeristence
                    )
                )
            val client = OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .build()
            val response = client.newCall(request).execute()
            // The body is read before the status check; body!! throws when there is no body, and
            // the catch turns that into false.
            val responseBody = response.body!!.string()

            if (response.isSuccessful) {
                Log.d("SC_Backup", "Uploaded file saved to drive.")
            }
            else {
                Log.e(
                    "SC_Backup",
                    "Uploaded file but not saved: " + response.code + " " + response.message
                )
                return false
            }

        } catch (ex: Exception) {
            Log.e("SC_Backup", "Uploaded file but exception encountered: " + ex.message)
            return false
        }

        return true
    }
    /**
     * Sends the bytes as one multipart form part named "files" to the URL from prepareUpload. On a
     * 2xx reply it hands the reply's singleFile object to addFileRecord and returns that result.
     * Any other status or any exception returns false, and no commit is attempted.
     */
    fun uploadMultipart(
        requestUrl: String,
              documentId: String,
              filename: String,
              requestDate: Long,
              fileSize: Long,
              mimeType: String,
              ins: InputStream?,
              baseUri: Uri,
              folderDocwsid: String,
              progressListener: (Data) -> Unit
    ): Boolean{

        val contentBody = ProgressRequestBody(mimeType,  fileSize, ins, progressListener, filename, requestDate)

        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("files", filename, contentBody)
            .build()
        val requestBuilder =
            Request.Builder()
                .url(requestUrl)
                .tag("upload_task")
                .post(multipartBody)
                .header(
                    "Origin",
                    "https://www.icloud.com"
                )
                .header(
                    "Referer",
                    "https://www.icloud.com/"
                )
                .header(
                    "Content-Type",
                    mimeType
                )
                .header(
                    "Connection",
                    "close"
                )
        val request = requestBuilder.build()
        try {
            val cookiePeristence =
                context.getSharedPreferences(
                    "CookiePersistence",
                    Context.MODE_PRIVATE
                )
            val cookieJar =
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(
                        cookiePeristence
                    )
                )
            val client = OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .build()
            val response = client.newCall(request).execute()
            val responseBody = response.body!!.string()
            val responseMap = JsonToMapResponseHandler().handleResponse(responseBody)

            if (response.isSuccessful) {
                // The cast is unchecked; a reply without singleFile gives null, which fails the
                // cast to a non-null Map and ends in the catch below as false.
                val singleFile = responseMap["singleFile"] as Map<String, Any>
                return addFileRecord(
                    folderDocwsid,
                    singleFile,
                    documentId,
                    filename,
                    baseUri)

            }
            else {
                return false
            }

        } catch (ex: Exception) {
            return false
        }
    }
    /**
     * This is the first of three steps. It asks docws for an upload URL and document id, then
     * uploadMultipart sends the bytes, then addFileRecord commits the file under folderDocwsid. The
     * result is true only if all three succeed.
     */
    fun prepareUpload(
        fileSize: Long,
        requestDate: Long,
        progressListener: (Data) -> Unit,
        ins: InputStream?,
        filename: String,
        mimeType: String,
        folderDocwsid: String
    ): Boolean
    {
        Log.d("SC_Backup", "Preparing file metadata submission")
        val webServices: WebServices? = Cupboard.getWebServices(context)
        val baseUrl = webServices?.docws?.url
        val baseUri:Uri? = if (baseUrl != null) {
            Uri.parse(baseUrl)
        } else {
            null
        }
        // With no docws URL the builder gets no scheme or host, so build() in the request below
        // throws before the try, and uploadFile's catch turns that into false.
        val requestUrlBuilder = HttpUrl.Builder()
        baseUri?.scheme?.let { requestUrlBuilder.scheme(it) }
        baseUri?.host?.let { requestUrlBuilder.host(it) }
        if (baseUri != null) {
            // baseUri must carry an explicit port. Uri.getPort returns -1 when none is given, and
            // HttpUrl.Builder.port accepts only 1 to 65535, so such a Uri throws and ends in
            // uploadFile's catch.
            requestUrlBuilder.port(baseUri.port)
        }
        requestUrlBuilder.addPathSegment("ws")
        requestUrlBuilder.addPathSegment("com.apple.CloudDocs")
        requestUrlBuilder.addPathSegment("upload")
        requestUrlBuilder.addPathSegment("web")

        // Declares the name, type, MIME type and size before any bytes are sent; the reply
        // supplies the upload URL and document id.
        val postBodyJsonObj = JSONObject()
        postBodyJsonObj.put("filename", filename)
        postBodyJsonObj.put("type", "FILE")
        postBodyJsonObj.put("content_type", mimeType)
        postBodyJsonObj.put("size", fileSize)
        val post = postBodyJsonObj.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val requestBuilder =
            Request.Builder()
                .url(requestUrlBuilder.build()
                )
                .tag("upload_task")
                .post(post)
                .header(
                    "Origin",
                    "https://www.icloud.com"
                )
                .header(
                    "Referer",
                    "https://www.icloud.com/"
                )
                .header(
                    "Content-Type",
                    "*/*"
                )
                .header(
                    "Connection",
                    "close"
                )
        val request = requestBuilder.build()
        try {
            val cookiePeristence =
                context.getSharedPreferences(
                    "CookiePersistence",
                    Context.MODE_PRIVATE
                )
            val cookieJar =
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(
                        cookiePeristence
                    )
                )
            val client = OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .build()
            val response = client.newCall(request).execute()
            // A missing body becomes an empty string so that the quota check below can still run.
            val responseBody = response.body?.string() ?: ""
            if (response.isSuccessful) {
                Log.d("SC_Backup", "File metadata prepared")
                // The reply is a JSON array whose first element holds url and document_id. A
                // missing key yields null, and toString() turns it into the text "null".
                // Request.Builder.url rejects that text in uploadMultipart before its try, so the
                // throw is caught here and the result is false.
                val responseBodyArray = JSONArray(responseBody)
                val responseMap = JsonToMapResponseHandler().handleResponse(responseBodyArray[0].toString())
                val requestUrl = responseMap["url"]
                val documentId = responseMap["document_id"]
                if(baseUri == null) {
                    return false
                }
                return uploadMultipart(
                    requestUrl.toString(),
                    documentId.toString(),
                    filename,
                    requestDate,
                    fileSize,
                    mimeType,
                    ins,
                    baseUri,
                    folderDocwsid,
                    progressListener)

            }
            else {
                // A quota failure is recognised only by the text QUOTA_EXCEEDED in the error body;
                // either way the result is false.
                if(responseBody.contains("QUOTA_EXCEEDED"))
                {
                    Log.e("SC_Backup", "Storage quota exceeded.")
                }
                else
                {
                    Log.e("SC_Backup", "Response error: " + response.code + " // " + response.message + " // " +filename)
                }

                return false
            }

        } catch (ex: Exception) {
            Log.e("SC_Backup", "Response exception: " + ex.message + " // " +filename)
            return false
        }

    }
}
