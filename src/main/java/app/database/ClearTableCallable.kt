/*
 * Takes the database and table from the DAO that matches kind and deletes every row in one
 * transaction, wherever a Callable is expected.
 */
package app.database

import app.database.dao.AuditDao
import app.database.dao.BackupDao
import app.work.store.DownloadDao
import java.util.concurrent.Callable

/**
 * Empties one table in a transaction, as logout needs: kind 5 the upload list (BackupDao), 1 the
 * download queue (DownloadDao), any other the photo-backup audit (AuditDao).
 */
class ClearTableCallable(private val dao: Any, private val kind: Int) : Callable<Unit> {
    override fun call() {
        // The dao must match kind; a mismatch fails the cast with ClassCastException before
        // anything is deleted.
        val (database, table) = when (kind) {
            5 -> (dao as BackupDao).database to "uploadlist"
            1 -> (dao as DownloadDao).database to "downloadqueue"
            else -> (dao as AuditDao).database to "photobackupaudit"
        }
        // The table name comes only from the three fixed strings above.
        val statement = database.compileStatement("DELETE FROM $table")
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful, as after an exception, endTransaction rolls the
            // delete back.
            database.endTransaction()
        }
    }
}
