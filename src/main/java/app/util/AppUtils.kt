/*
 * Collects small helpers. enqueueUpload writes a pending UploadListEntity. startUploadJob and
 * startDownloadJob ask WorkManager to run the queue workers. isJpeg checks a stream's first bytes,
 * and resolveSize wraps a content URI's length. An entry written by enqueueUpload is processed
 * only when an upload run reaches it, so queueing and starting the job are separate calls.
 */
package app.util

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.database.dao.DatabaseTask
import app.entity.UploadListEntity
import app.repository.UploadListRepository
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.io.syncforicloud.workmanagers.workers.DownloadQueueWorker
import mt.io.syncforicloud.workmanagers.workers.UploadQueueWorker

/** Helpers shared by the upload pickers, the share screen and the photo backup. */
object AppUtils {

    /**
     * Queues one picked file (type FILE, into the Drive folder docWsId of the docws service) or
     * photo (type PHOTO, to the photo upload service photoUrl) with status 1. The share screen
     * calls it from the main thread, so the database write moves to the IO dispatcher.
     */
    @JvmStatic
    suspend fun enqueueUpload(context: Context, docWsUrl: String, docWsId: String, uri: Uri, type: String,
                      photoUrl: String, repository: UploadListRepository) = withContext(Dispatchers.IO) {
        // When the document has no name, the URI's last path segment and then an empty string are
        // used as the title.
        val file = DocumentFile.fromSingleUri(context, uri)
        // The size is stored as a decimal string, for example 2048 bytes becomes "2048", and 0 is
        // stored when the length cannot be read.
        val entry = UploadListEntity(0, docWsUrl, docWsId, uri.toString(), file?.name ?: uri.lastPathSegment ?: "",
            "", "", "0", (file?.length() ?: 0L).toString(), false, 1, type, photoUrl, false,
            System.currentTimeMillis(), 0)
        // The task is invoked directly through call() inside withContext, so its work happens on
        // the IO dispatcher and enqueueUpload resumes after it returns.
        DatabaseTask(-1, repository.dao, arrayOf(entry)).call()
    }

    // Runs the upload queue; a run already going takes the new entries in its loop. The tag is the
    // one the upload queue screen's stop action cancels.
    @JvmStatic
    fun startUploadJob(context: Context) {
        // APPEND_OR_REPLACE chains the new request after a pending or running one of the same
        // unique name, and starts a fresh chain when the earlier one failed or was cancelled.
        WorkManager.getInstance(context).enqueueUniqueWork("upload_queue", ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequest.Builder(UploadQueueWorker::class.java).addTag("upload-queue").build())
    }

    // Runs the download queue, as startUploadJob runs the upload queue.
    @JvmStatic
    fun startDownloadJob(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork("download_queue", ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequest.Builder(DownloadQueueWorker::class.java).addTag("download-queue").build())
    }

    // A JPEG starts with the bytes FF D8 FF.
    @JvmStatic
    fun isJpeg(stream: InputStream, length: Long): Boolean {
        // Past this check, use closes the stream whatever the result, so callers must not read it
        // again; only this early return leaves the stream open.
        if (length < 3) return false
        val head = ByteArray(3)
        // A single read can return fewer than three bytes even from a longer stream, and that case
        // counts as not JPEG.
        return stream.use { it.read(head) == 3 } &&
            head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte() && head[2] == 0xFF.toByte()
    }
}

/** The size in bytes of the file behind a content URI. */
class ResolvedSize(val length: Long)

/**
 * A null DocumentFile or an unreadable length gives a size of 0.
 */
fun Context.resolveSize(uri: Uri): ResolvedSize =
    ResolvedSize(DocumentFile.fromSingleUri(this, uri)?.length() ?: 0L)
