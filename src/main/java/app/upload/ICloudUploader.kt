/*
 * Uploads a file to iCloud Drive through its web endpoints and reports whether every step
 * succeeded. uploadFileViaWebSession asks the docs service for an upload URL and document id,
 * uploadMultipartFile sends the bytes there, and registerFileInFolder then adds the uploaded file
 * under the target folder; uploadFileBody is a separate single-request path. Every request uses a
 * new OkHttpClient whose PersistentCookieJar reads and writes the "CookiePersistence" shared
 * preferences, so session cookies come from that store. The caller must assign setProgress and
 * currentUploadTask before any upload, because the methods and the progress bodies read them.
 */
package app.upload

import android.content.Context
import android.net.Uri
import androidx.work.Data
import app.entity.UploadListEntity
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.JsonToMapResponseHandler
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

class ICloudUploader(val context: Context) {
    /**
     * Receives progress Data from the request bodies while bytes are written; reading it before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var setProgress: (Data) -> Unit
    /**
     * Supplies the docs service root, the target folder id and the creation time used in progress
     * reports.
     */
    lateinit var currentUploadTask: UploadListEntity

    fun registerFileInFolder(
        folder_id: String,
        fileData: Map<String, Any?>,
        documentId: String,
        fileName: String
    ): Boolean {
        // A pending stop request makes this call clear the flag and return false, so one stop
        // cancels one registration and the next upload starts normally.
        if (Cupboard.getStopCurrentUpload(context)) {
            Cupboard.clearStopCurrentUpload(context)
            return false
        }
        // A null root becomes an empty string, which toHttpUrlOrNull rejects, so the !! calls
        // below throw NullPointerException; this happens before the try and reaches the caller.
        var docsServiceRoot = currentUploadTask.docsServiceRoot ?: ""
        // Only scheme, host and port are taken from the root, so any path it carries is replaced
        // by ws/com.apple.CloudDocs/update/documents.
        val httpUrl = HttpUrl.Builder()
            .scheme(docsServiceRoot.toHttpUrlOrNull()?.scheme!!)
            .host(docsServiceRoot.toHttpUrlOrNull()?.host!!)
            .port(docsServiceRoot.toHttpUrlOrNull()?.port!!)
            .addPathSegment("ws")
            .addPathSegment("com.apple.CloudDocs")
            .addPathSegment("update")
            .addPathSegment("documents")
            .build()

        // Maps the keys of the upload response's singleFile object to the names this request
        // expects; a missing key puts null, and receipt is added only when present.
        val fileDataMap = JSONObject()
        fileDataMap.put("signature", fileData["fileChecksum"])
        fileDataMap.put("wrapping_key", fileData["wrappingKey"])
        fileDataMap.put("reference_signature", fileData["referenceChecksum"])
        fileDataMap.put("size", fileData["size"])
        fileData["receipt"]?.let { fileDataMap.put("receipt", it) }
        val file_flags = JSONObject()
        file_flags.put("is_writable", true)
        file_flags.put("is_executable", false)
        file_flags.put("is_hidden", false)

        val path = JSONObject()
        path.put("starting_document_id", folder_id)
        path.put("path", fileName)

        // mtime and btime come from two separate clock reads, so they can differ by a millisecond.
        val jsonBody = JSONObject()
            .put("data", fileDataMap)
            .put("command", "add_file")
            .put("create_short_guide", true)
            .put("document_id", documentId)
            .put("path", path)
            .put("allow_conflict", true)
            .put("file_flags", file_flags)
            .put("mtime", System.currentTimeMillis())
            .put("btime", System.currentTimeMillis())

        val body = jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(httpUrl)
            .tag("upload_task")
            .post(body)
            .header("Origin", "https://www.icloud.com")
            .header("Referer", "https://www.icloud.com/")
            .header("Content-Type", "*/*")
            .header("Connection", "close")
            .build()

        try {
            val sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(sharedPreferences))

            val response = OkHttpClient().newBuilder().cookieJar(cookieJar).build().newCall(request).execute()
            // The body is read and closed but its content is ignored; success is judged only by a
            // 2xx status.
            response.body!!.string()

            if (response.isSuccessful)
                return true

        } catch (e: Exception) {
        }
        // Any exception inside the try, including a null body, ends here as false.
        return false
    }

    fun uploadMultipartFile(
        uploadUrl: String,
        documentId: String,
        fileName: String,
        contentLength: Long,
        mimeType: String,
        inputStream: InputStream
    ): Boolean {
        // ProgressRequestBodyNullable gets this uploader so it can reach setProgress while the
        // stream is written.
        val requestBody = ProgressRequestBodyNullable(
            mimeType,
            contentLength,
            inputStream,
            this,
            fileName
        )

        // The file goes in a single form part named files that carries the file name.
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("files", fileName, requestBody)
            .build()

        val request = Request.Builder()
            .url(uploadUrl)
            .tag("upload_task")
            .post(multipartBody)
            .header("Origin", "https://www.icloud.com")
            .header("Referer", "https://www.icloud.com/")
            .header("Content-Type", mimeType)
            .header("Connection", "close")
            .build()

        try {
            val sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(sharedPreferences))

            val response =
                OkHttpClient().newBuilder().cookieJar(cookieJar).build()
                    .newCall(request)
                    .execute()
            val resData = response.body!!.string()
            val jsonMap = JsonToMapResponseHandler().handleResponse(resData)


            if (response.isSuccessful) {
                // A response without a singleFile map makes this cast throw ClassCastException,
                // which the catch turns into false.
                val singleFileRes = jsonMap["singleFile"] as Map<String, Any?>
                val fileData = singleFileRes
                // The registration result is returned, so true means both the byte upload and the
                // folder registration succeeded.
                return registerFileInFolder(
                    currentUploadTask.docWebServiceId,
                    fileData,
                    documentId,
                    fileName
                )
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun uploadFileViaWebSession(
        fileName: String,
        contentLength: Long,
        mimeType: String,
        inputStream: InputStream
    ): Boolean {
        // A missing or unparsable docs root returns false at once, whereas registerFileInFolder
        // throws in that case.
        val docsRootSession = currentUploadTask.docsServiceRoot ?: return false
        val parentUrl = docsRootSession.toHttpUrlOrNull() ?: return false

        val httpUrl = HttpUrl.Builder()
            .scheme(parentUrl.scheme)
            .host(parentUrl.host)
            .port(parentUrl.port)
            .addPathSegment("ws")
            .addPathSegment("com.apple.CloudDocs")
            .addPathSegment("upload")
            .addPathSegment("web")
            .build()
        // Declares the file's name, type, MIME type and size so that the service can return an
        // upload target.
        val jsonBody = JSONObject()
            .put("filename", fileName)
            .put("type", "FILE")
            .put("content_type", mimeType)
            .put("size", contentLength)

        val body = jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val request = Request.Builder()
            .url(httpUrl)
            .tag("upload_task")
            .post(body)
            .header("Origin", "https://www.icloud.com")
            .header("Referer", "https://www.icloud.com/")
            .header("Content-Type", "*/*")
            .header("Connection", "close")
            .build()

        try {
            val sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(sharedPreferences))

            val response =
                OkHttpClient().newBuilder().cookieJar(cookieJar).build()
                    .newCall(request)
                    .execute()
            val resData = response.body!!.string()

            if (response.isSuccessful) {
                // The response is a JSON array and only its first object is used; an empty array
                // makes get(0) throw, giving false.
                val responseArray = JSONArray(resData)
                val firstObject = responseArray.get(0).toString()
                val jsonMap = JsonToMapResponseHandler().handleResponse(firstObject)
                // A missing url or document_id becomes the string "null" through toString; a
                // "null" url then makes Request.Builder.url throw inside uploadMultipartFile, and
                // this catch returns false.
                val uploadUrl = jsonMap["url"]
                val documentId = jsonMap["document_id"]
                return uploadMultipartFile(
                    uploadUrl.toString(),
                    documentId.toString(),
                    fileName,
                    contentLength,
                    mimeType,
                    inputStream
                )
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun uploadFileBody(
        uploadLink: String,
        fileName: String,
        contentLength: Long,
        mimeType: String,
        inputStream: InputStream
    ): Boolean {
        val requestBody = ProgressRequestBody3(
            mimeType,
            contentLength,
            inputStream,
            this,
            fileName
        )

        // Only the scheme and host of uploadLink are kept; its port, path and query are dropped
        // and replaced by /upload?filename=<fileName>. A link without a scheme or host throws at
        // !! before the try.
        val urlBuilder = HttpUrl.Builder()
            .scheme(Uri.parse(uploadLink).scheme!!)
            .host(Uri.parse(uploadLink).host!!)
            .addPathSegments("upload")
            .addQueryParameter("filename", fileName)

        val url = urlBuilder.build()

        // Unlike the other requests, this one sends the file as the raw body instead of a
        // multipart form and sets no Connection: close header.
        val request = Request.Builder()
            .url(url)
            .tag("upload_task")
            .post(requestBody)
            .header("Origin", "https://www.icloud.com")
            .header("Referer", "https://www.icloud.com/")
            .header("Content-Type", mimeType)
            .build()

        try {
            val sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(sharedPreferences))

            val response =
                OkHttpClient().newBuilder().cookieJar(cookieJar).build()
                    .newCall(request)
                    .execute()
            // Closing first is fine because isSuccessful only checks the status code, which
            // arrives with the headers.
            response.close()
            if (response.isSuccessful)
                return true
        } catch (e: Exception) {
        }
        return false
    }
}
