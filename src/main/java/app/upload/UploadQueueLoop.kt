/*
 * invoke keeps taking the first entry of pendingUploads until none is left, uploads it, and writes
 * its new status back through the repository. It returns Unit once the queue is empty. Entries
 * queued while the loop runs are picked up by the same run.
 */
package app.upload

import android.content.SyncResult
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlin.jvm.internal.Ref
import mt.io.syncforicloud.workmanagers.workers.UploadQueueWorker

/**
 * The upload queue's loop, run by UploadQueueWorker on its worker thread: each queued entry
 * (status 1) goes to iCloud Drive, or to iCloud Photos for type PHOTO, and ends done (3) or
 * failed (-1). The title of the current entry is written through currentTitle; each failed entry
 * counts in syncResult as a soft error, so the worker retries and at last notifies.
 */
class UploadQueueLoop(
    private val kind: Int,
    private val worker: UploadQueueWorker,
    private val currentTitle: Ref.ObjectRef<String>,
    private val syncResult: SyncResult
) : () -> Any {

    override fun invoke(): Any {
        val repository = worker.uploadListRepository
        val context = worker.applicationContext
        while (true) {
            // Each pass queries the repository again instead of walking a snapshot, so the update
            // at the end must move the entry off status 1, or the same entry would come back
            // forever.
            val task = repository.pendingUploads().firstOrNull() ?: return Unit
            currentTitle.element = task.title
            val uri = Uri.parse(task.filePath)
            val uploaded = try {
                // A length that cannot be read becomes 0 rather than failing the entry.
                val length = DocumentFile.fromSingleUri(context, uri)?.length() ?: 0L
                val mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"
                // A null stream throws here, inside the try, so the entry is marked failed instead
                // of the loop stopping.
                val stream = context.contentResolver.openInputStream(uri)!!
                if (task.uploadType == "PHOTO") {
                    FileUploader(context).uploadStream(task.creationDateTime, length,
                        { worker.setProgressAsync(it) }, stream, task.photoUrl, task.title, mimeType)
                } else {
                    val uploader = ICloudUploader(context)
                    uploader.currentUploadTask = task
                    uploader.setProgress = { worker.setProgressAsync(it) }
                    uploader.uploadFileViaWebSession(task.title, length, mimeType, stream)
                }
            } catch (e: Exception) {
                // Any exception from resolving, opening or uploading counts as a failed upload,
                // and the loop goes on with the next entry.
                false
            }
            // For example, an upload that returns false or throws is saved with status -1 and adds
            // one to numIoExceptions.
            task.status = if (uploaded) 3 else -1
            if (!uploaded) syncResult.stats.numIoExceptions++
            repository.update(task)
        }
    }
}
