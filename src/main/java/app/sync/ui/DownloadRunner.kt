/*
 * Stores the chosen entries through the download repository's DAO in one transaction, then starts
 * the download job. The photo variant takes the same path unchanged.
 */
package app.sync.ui

import androidx.room.CoroutinesRoom
import app.database.dao.DatabaseTask
import app.entity.DownloadListEntity
import app.util.AppUtils

// Queues the chosen Drive files in the download queue and starts the queue's worker.
suspend fun runDownloads(viewModel: DownloadViewModel, entries: ArrayList<DownloadListEntity>) {
    val dao = viewModel.downloadListRepository.dao
    // The insert suspends until it commits, so the job started next already finds the entries in
    // the queue.
    CoroutinesRoom.execute(dao.database, true, DatabaseTask(0, dao, entries.toTypedArray()))
    AppUtils.startDownloadJob(viewModel.appContext)
}

// Photos go through the same queue; their entries carry the original's download URL.
suspend fun runPhotoDownloads(viewModel: DownloadViewModel, entries: ArrayList<DownloadListEntity>) =
    runDownloads(viewModel, entries)
