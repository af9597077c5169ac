/*
 * Wraps the single BackupStatus value shown for the backup screen.
 */
package app.sync.ui

data class BackupStatusState(
    val status: BackupStatus
)
