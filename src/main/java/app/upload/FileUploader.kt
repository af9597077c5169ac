/*
 * Uploads one photo record's content as a single POST whose body is the raw file stream.
 * uploadFromUri resolves the record's filePath as a content Uri and reads the display name, size
 * and MIME type. It then passes the open stream to uploadStream, which posts it wrapped in
 * ProgressRequestBody2 so that progress reaches the listener as Data. Cookies are loaded from the
 * "CookiePersistence" preferences on every call, and failures are logged under SC_Backup and
 * returned as false.
 */
package app.upload

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.work.Data
import app.entity.PhotoBackupListEntity
import java.io.EOFException
import java.io.InputStream
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class FileUploader(val context: Context) {

    /**
     * The stream opened here is closed in finally only after uploadStream has finished the whole
     * request. A null stream or a null DocumentFile throws at its !!, and any exception, including
     * one thrown while the URL is built, returns false.
     */
    fun uploadFromUri(photoRecord: PhotoBackupListEntity,
                      progressListener: (Data) -> Unit, ): Boolean {
        val filePathUri = Uri.parse(photoRecord.filePath)
        val url = photoRecord.photoUrl
        var ins: InputStream? = null
        try {
            ins = context.contentResolver?.openInputStream(filePathUri)
            val mimeType = context.contentResolver?.getType(filePathUri)
            val documentFile =
                DocumentFile.fromSingleUri(
                    context,
                    filePathUri
                )!!
            val filename: String? = documentFile.name
            // Progress updates report creationDate under DATE, not the file's own timestamp.
            val lastModified = photoRecord.creationDate
            val length = documentFile.length()

            if ((filename != null)
                &&
                (mimeType != null))
            {
                return uploadStream(lastModified, length, progressListener, ins!!, url, filename, mimeType!!)
            }
            else {
                Log.e("SC_Backup", "Issue with content resolver: file path is null")
                return false
            }
        } catch (ex: java.lang.Exception) {
            Log.e("SC_Backup", "Issue with content resolver: " + ex.message)
            return false
        } finally {
            ins?.close()
        }
    }
    fun uploadStream(
        requestDate: Long,
        fileSize: Long,
        progressListener: (Data) -> Unit,
        ins: InputStream,
        url: String?,
        filename: String,
        mimeType: String
    ): Boolean {
        val contentBody = ProgressRequestBody2(mimeType,  fileSize, ins, progressListener, filename, requestDate)


        // Only the scheme, host and port of photoUrl are kept, and its path and query are
        // replaced. For example, a photoUrl on port 8443 with any path becomes
        // /upload?filename=<name> on that host and port. A null or scheme-less photoUrl throws
        // here, before the try.
        val postUrl =
            HttpUrl.Builder().scheme(Uri.parse(url).scheme!!)
                .host(Uri.parse(url).host!!)
                .port(url!!.toHttpUrl().port)
                .addPathSegments("upload")
                .addQueryParameter("filename", filename)
                .build()
        val requestBuilder =
            Request.Builder()
                .url(postUrl)
                .tag("upload_task")
                .post(contentBody)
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

            // execute() blocks until the body is written and the reply arrives, so callers must
            // run off the main thread.
            val response = client.newCall(request).execute()
            // isSuccessful reads only the status code, so checking it after close still works.
            response.close()
            if (response.isSuccessful) {
                return true
            }
            else {
                Log.e("SC_Backup", "Response error: " + response.code + " // " + response.message + " // " +filename)
                return false
            }
        } catch (e: EOFException) {
            Log.e("SC_Backup", "Response exception: " + e.message + " // " +filename)
            return false
        } catch (e: Exception) {
            Log.e("SC_Backup", "Response exception: " + e.message + " // " +filename)
            return false
        }
    }

}
