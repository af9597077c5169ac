package app.sync

import app.database.ClearTableCallable
import app.database.dao.BackupDao
import androidx.room.CoroutinesRoom
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.database.AppDatabase_Impl

// Clears, one after the other, the photos repository, the upload list, the download
// list, the photo backup list and the photo backup audit.
internal suspend fun FilesListActivity.cleanupFilesList() {
    // Each cast below throws ClassCastException if a repository's DAO or database is of another
    // type, which stops the cleanup and leaves the later lists uncleared.
    filesListViewModel.photosRepository.deleteAll()
    val uploadListRepository = filesListViewModel.uploadListRepository
    val backupDao = uploadListRepository.dao as BackupDao
    CoroutinesRoom.execute(backupDao.database as AppDatabase_Impl, true, ClearTableCallable(backupDao, 5))
    val downloadListRepository = filesListViewModel.downloadListRepository
    val downloadDao = downloadListRepository.dao
    CoroutinesRoom.execute(downloadDao.database as AppDatabase_Impl, true, ClearTableCallable(downloadDao, 1))
    photoBackupListRepository?.deleteAll()
    val auditDao = photoBackupAuditRepository!!.dao
    CoroutinesRoom.execute(auditDao.database as AppDatabase_Impl, true, ClearTableCallable(auditDao, 2))
}
