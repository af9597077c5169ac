/*
 * Wipes the locally stored sync data for an InitialChecksActivity, then ends the session and hands
 * over to the file list screen. Its repositories come from initialChecksViewModel. Each table
 * clear goes through CoroutinesRoom.execute in a transaction on the DAO's own database, and the
 * function suspends until that clear finishes before starting the next.
 */
package app.sync

import android.content.Intent
import app.database.ClearTableCallable
import app.database.dao.BackupDao
import androidx.room.CoroutinesRoom
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.database.AppDatabase_Impl
import mt.io.syncforicloud.util.Cupboard

// Clears the photos repository, the upload and download lists, the photo backup audit
// and the photo backup list, then logs out and opens FilesListActivity.
internal suspend fun InitialChecksActivity.runInitialChecksLogout() {
    initialChecksViewModel.photosRepository.deleteAll()
    val uploadListRepository = initialChecksViewModel.uploadListRepository
    val backupDao = uploadListRepository.dao as BackupDao
    CoroutinesRoom.execute(backupDao.database as AppDatabase_Impl, true, ClearTableCallable(backupDao, 5))
    val downloadListRepository = initialChecksViewModel.downloadListRepository
    val downloadDao = downloadListRepository.dao
    CoroutinesRoom.execute(downloadDao.database as AppDatabase_Impl, true, ClearTableCallable(downloadDao, 1))
    val photoBackupAuditRepository = initialChecksViewModel.photoBackupAuditRepository
    val auditDao = photoBackupAuditRepository.dao
    CoroutinesRoom.execute(auditDao.database as AppDatabase_Impl, true, ClearTableCallable(auditDao, 2))
    initialChecksViewModel.photoBackupListRepository.deleteAll()
    Cupboard.logOut(this)
    // Calling finish right after starting FilesListActivity takes the checks screen off the back
    // stack, so going back from the file list does not return here.
    startActivity(Intent(this, FilesListActivity::class.java))
    finish()
}
