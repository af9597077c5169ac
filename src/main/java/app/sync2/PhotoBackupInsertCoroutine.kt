package app.sync2

import app.entity.PhotoBackupListEntity
import mt.io.syncforicloud.workmanagers.workers.PhotoBackupPreparationWorker

internal suspend fun PhotoBackupPreparationWorker.insertPhotoBackupItems(
    items: List<PhotoBackupListEntity>,
) {
    val repo = photoBackupListRepository

    // Suspends until the repository reports ready, so the insert never runs before that.
    repo.awaitReady()

    // All items are inserted inside one database transaction
    repo.dao.insertAll(items)
}
