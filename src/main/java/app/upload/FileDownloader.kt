/*
 * Downloads a file whose URL comes from a token map built from the data string, and saves it to
 * the public Downloads folder. download builds a cookie-aware OkHttp client and requests the token
 * URL. It then runs three guarded stages: it picks a destination (MediaStore on Android Q and
 * later, a plain file before that), copies the body while reporting progress to the listener, and
 * on older versions asks the media scanner to index the file.
 */
package app.upload

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.work.Data
import androidx.work.workDataOf
import app.entity.DownloadListEntity
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.JsonToMapResponseHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class FileDownloader(val context: Context) {

    /**
     * Runs synchronously on the calling thread, because execute() blocks. Returns true only after
     * the body is fully written, and false for an unsuccessful HTTP status or any exception caught
     * in the three stages below. Failures before those stages, such as a network error from
     * execute(), reach the caller.
     */
    fun download(downloadListEntity: DownloadListEntity, data: String, listener: (data: Data) -> Unit): Boolean {
        val mainSharedPreference = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)
        val okHttp = OkHttpClient()
            .newBuilder()
            .cookieJar(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(mainSharedPreference)))
            .build()

        val dataTokenIndexes = JsonToMapResponseHandler().handleResponse(data)
        // data_token is preferred, and package_token is used only when data_token is absent; if
        // neither key exists, the cast below fails and the exception reaches the caller.
        val dataTokenIndex = dataTokenIndexes["data_token"] ?: dataTokenIndexes["package_token"]

        val dataToken = dataTokenIndex as Map<String, Any>
        val dataTokenUrl = dataToken["url"] as String

        val builder = Request.Builder()
            .url(dataTokenUrl)
            .tag("download_task")

        builder
            .header("Origin", Cupboard.ORIGIN)
            .header("Referer", Cupboard.REFERER)
            .header("Content-Type", "*/*")
            .header("Connection", "close")

        val request = builder.build()
        val response = okHttp.newCall(request).execute()

        if (response.isSuccessful) {
            val resolver = context.contentResolver
            var uri: Uri? = null
            val stream: OutputStream?
            try {
                val type = "${response.body?.contentType()}"
                val fileSize = response.body?.contentLength()

                // Splits the header into parameters keyed by their text before =, keeping the
                // leading space: attachment; filename="a.txt" gives the key " filename" with the
                // value "a.txt" including quotes, and the next statement strips the quotes.
                val header = response.headers["Content-Disposition"]
                    ?.split(";")?.map { it.split("=") }
                    ?.associate { it.first() to it.last().toString() }

                // Without a filename part the file takes the queued entry's title.
                val fileName = (header?.get(" filename") ?: downloadListEntity.title).replace("\"", "")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var count = 0
                    val contentValues = ContentValues()
                    // Tries the plain name first, then name (1), name (2) and so on until insert
                    // returns a uri; for report.pdf, one failed insert makes the second attempt
                    // report.pdf (1).
                    do {
                        val name = if (count > 0) "$fileName (${count})" else fileName

                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type)
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                        contentValues.put(MediaStore.MediaColumns.SIZE, fileSize)
                        contentValues.put(MediaStore.MediaColumns.IS_DOWNLOAD, true)

                        uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                        count++
                    } while (uri == null)

                    stream = uri?.let { resolver.openOutputStream(it) }
                } else {
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val target = File(downloadsDir, "$fileName")
                    // Comparing canonical paths rejects any name that resolves outside Downloads,
                    // such as ../x; the exception is caught below and download returns false.
                    if (!target.canonicalPath.startsWith(downloadsDir.canonicalPath + File.separator)) {
                        throw IllegalArgumentException("File name is outside of the downloads directory: $fileName")
                    }
                    stream = FileOutputStream(target)
                    uri = Uri.fromFile(target)
                }

            } catch (throwable: Exception) {
                Log.e("SC_DOWNLOAD", "${throwable.message}")
                // Closing the response releases its connection before returning false.
                response.close()
                return false
            }

            try {
                stream.use {
                    val inputStreamBuffered = BufferedInputStream(response.body?.byteStream())
                    // divide is the body length in 4096-byte units and sum counts written bytes in
                    // the same units, so progress is the percentage written: 204800 of 1024000
                    // bytes gives 50 over 250 units, which is 20 percent.
                    val divide = (response.body?.contentLength()?.toDouble()?.div(4096.0) ?: 0.0)
                    var sum = 0.0
                    var old = 0.0
                    val iterator = inputStreamBuffered.iterator()
                    while (iterator.hasNext()) {
                        // read the next chunk of up to 4096 bytes
                        val bytes = iterator.asSequence().take(4096).toList().toByteArray()
                        stream?.write(bytes)
                        sum += bytes.size / 4096.0
                        val progress = sum / divide * 100
                        // The listener fires only when progress has risen at least five points
                        // since the last report, so a full download sends at most about twenty
                        // updates.
                        if (progress - old >= 5.0) {
                            old = progress
                            listener(workDataOf(
                                "PROGRESS" to progress,
                                "FILENAME" to downloadListEntity.title,
                                "DATE" to downloadListEntity.dateTimeStarted,
                            ))
                        }
                    }
                    inputStreamBuffered.close()
                    stream?.close()
                }

            } catch (throwable: Exception) {
                Log.e("SC_DOWNLOAD", "${throwable.message}")
                response.close()
                return false
            }

            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Before Q the written file is handed to the media scanner by its path; from Q
                    // on the MediaStore insert has already indexed it.
                    MediaScannerConnection.scanFile(context, arrayOf(uri?.path), null, MediaScanListener())
                }
            } catch (throwable: Exception) {
                Log.e("SC_DOWNLOAD", "${throwable.message}")
                return false
            }

            return true
        }

        response.close()
        return false
    }
}
