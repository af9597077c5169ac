/*
 * Has no logic of its own: it exposes the five constructor repositories as read-only properties.
 * It also holds one mutable AuthManager reference, while savedStateHandle is accepted but not
 * stored.
 */
package app.sync.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.async.AuthManager
import app.repository.DownloadListRepository
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.PhotosRepository
import app.repository.UploadListRepository

/**
 * Holds the repositories the launcher checks clear at logout, plus the AuthManager assigned later.
 */
class InitialChecksViewModel(
    val photosRepository: PhotosRepository,
    val uploadListRepository: UploadListRepository,
    val downloadListRepository: DownloadListRepository,
    val photoBackupAuditRepository: PhotoBackupAuditRepository,
    val photoBackupListRepository: PhotoBackupListRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Starts as null, so readers must handle the case where nothing has been assigned yet.
     */
    var authManager: AuthManager? = null
}
