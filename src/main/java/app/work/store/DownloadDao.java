/*
 * Holds the database and two Room adapters built once in the constructor: an insertion adapter for
 * new downloadqueue rows and an update adapter for existing ones. Both fill their statement
 * through bindDownload, so the column order in both SQL strings must match its positions 1 to 14.
 * updateDownload runs the update adapter inside its own transaction.
 */
package app.work.store;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.DownloadListEntity;

/** Room's DAO implementation for the download queue (table downloadqueue). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<DownloadListEntity> insertion;

    public final EntityDeletionOrUpdateAdapter<DownloadListEntity> update;

    public DownloadDao(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertion = new EntityInsertionAdapter<DownloadListEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 gets a generated
                // key while id 12 is inserted as 12. OR ABORT fails the statement on a constraint
                // clash such as a duplicate id.
                return "INSERT OR ABORT INTO `downloadqueue` (`id`,`docsserviceroot`,`node`,`webserviceurl`,`title`,`description`,`progress`,`bytesdownloaded`,`bytestotal`,`beingdownloaded`,`status`,`terminate`,`retries`,`datetimestarted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DownloadListEntity entity) {
                bindDownload(statement, entity);
            }
        };
        this.update = new EntityDeletionOrUpdateAdapter<DownloadListEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // The id is bound twice from the same entity id: position 1 sets it in SET and
                // position 15 picks the row in WHERE, so this update never changes a row's key.
                return "UPDATE OR ABORT `downloadqueue` SET `id` = ?,`docsserviceroot` = ?,`node` = ?,`webserviceurl` = ?,`title` = ?,`description` = ?,`progress` = ?,`bytesdownloaded` = ?,`bytestotal` = ?,`beingdownloaded` = ?,`status` = ?,`terminate` = ?,`retries` = ?,`datetimestarted` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DownloadListEntity entity) {
                bindDownload(statement, entity);
                // Without this binding the WHERE parameter would stay NULL, and id = NULL matches
                // no row.
                statement.bindLong(15, entity.getId());
            }
        };
    }

    private static void bindDownload(final SupportSQLiteStatement statement, final DownloadListEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocsServiceRoot());
        statement.bindString(3, entity.getNode());
        statement.bindString(4, entity.getWebServiceUrl());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getDescription());
        // progress and the byte counts are bound as text, so they are stored as strings such as
        // "512", not as numbers.
        statement.bindString(7, entity.getProgress());
        statement.bindString(8, entity.getBytesDownloaded());
        statement.bindString(9, entity.getBytesTotal());
        // Booleans are stored as integers, 1 for true and 0 for false, since SQLite has no boolean
        // type.
        statement.bindLong(10, entity.getBeingDownloaded() ? 1 : 0);
        statement.bindLong(11, entity.getStatus());
        statement.bindLong(12, entity.getTerminate() ? 1 : 0);
        statement.bindLong(13, entity.getRetries());
        statement.bindLong(14, entity.getDateTimeStarted());
    }

    public void updateDownload(final DownloadListEntity entity) {
        // Room throws here if a suspending transaction is active on this thread, rather than
        // letting this blocking call deadlock against it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The update commits only if handle returns without throwing; otherwise endTransaction
            // runs without setTransactionSuccessful and rolls it back. An entity whose id has no
            // row updates nothing and raises no error.
            update.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
