/*
 * Uploads queued photo backup items one at a time, taking the first pending item from
 * photoBackupListRepository on each pass. Each item's title and byte size go out through the
 * caller's Ref holders. The content is then checked to choose either a FileUploader upload for
 * JPEGs or an ICloudBackupClient folder upload, and the status is written back. The loop returns
 * Unit once nothing is pending, or syncResult.hasSoftError() after clearing succeeded when an item
 * fails too often.
 */
package app.sync2

import android.content.SyncResult
import android.net.Uri
import android.util.Log
import app.upload.FileUploader
import app.upload.ICloudBackupClient
import app.util.AppUtils
import app.util.resolveSize
import kotlin.jvm.internal.Ref
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupWorker

internal fun PhotoBackupWorker.runPhotoBackupLoop(
    syncResult: SyncResult,
    currentTitle: Ref.ObjectRef<String>,
    currentSize: Ref.LongRef,
    succeeded: Ref.BooleanRef,
): Any {
    while (true) {
        val currentItem = photoBackupListRepository.pendingItems().firstOrNull() ?: return Unit

        currentTitle.element = currentItem.title
        // bytesTotal is stored as text; a value that does not parse as a Long, such as "12kB", is
        // reported as size 0.
        currentSize.element = currentItem.bytesTotal.toLongOrNull() ?: 0L
        Log.d("SC_Backup", "Processing ${currentItem.title} - ${currentItem.bytesTotal}")

        val ctx = applicationContext
        val uri = Uri.parse(currentItem.filePath)

        val uploaded: Boolean = try {
            // Open a stream to determine whether this file is a JPEG
            Log.d("SC_PhotoBackup", "Checking if image is JPEG")
            val stream = ctx.contentResolver?.openInputStream(uri)
            val fileLen = ctx.resolveSize(uri).length
            // If contentResolver is null the stream is null, isJpeg stays null and the item takes
            // the non-JPEG path; use closes the stream after the check.
            val isJpeg = stream?.use { AppUtils.isJpeg(it, fileLen) }
            Log.d("SC_Backup", "Is image a JPEG? $isJpeg")

            if (isJpeg == true) {
                FileUploader(ctx).uploadFromUri(currentItem, progressListener = this::setProgressAsync)
            } else {
                val client = ICloudBackupClient(ctx)
                val backupFolderId = client.findBackupFolderId(returnDocWsId = true)
                Log.d("SC_Backup", "Drive ID: $backupFolderId")
                // Without a backup folder id the item counts as a failed upload instead of
                // throwing.
                if (backupFolderId != null) {
                    client.uploadFile(
                        photoRecord = currentItem,
                        filePathUri = uri,
                        folderDocwsid = backupFolderId,
                        progressListener = this::setProgressAsync,
                    )
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            // Any exception from opening, checking or uploading is caught here and treated as a
            // failed upload.
            Log.e("SC_Backup", "Issue with content resolver: ${e.message}")
            false
        }

        // Record the outcome for this item
        if (uploaded) {
            currentItem.status = 3
        } else {
            currentItem.status = -1
            currentItem.retries++

            // Give up after the fifth failed attempt
            if (currentItem.retries > 4) {
                // With retries at 4 before this failure, it becomes 5, which exceeds 4 and ends
                // the loop; this return comes before the repository update below.
                succeeded.element = false
                return syncResult.hasSoftError()
            }
        }

        // Persist the outcome inside a database transaction
        photoBackupListRepository.update(currentItem)

        // The pending list is read again after the update, and the loop ends with Unit when it is
        // empty.
        if (photoBackupListRepository.pendingItems().size > 0) {
            continue
        }
        return Unit
    }
}
