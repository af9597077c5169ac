/*
 * Keeps one insert adapter and one update adapter for each of uploadlist and photobackuplist.
 * Insert and update share one bind helper per table, so both write the columns in the same order.
 * Each public method wraps one adapter call in its own transaction, and ClearTableCallable reaches
 * the database through the public field.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.PhotoBackupListEntity;
import app.entity.UploadListEntity;
import java.util.List;

/**
 * Room's DAO implementation for the upload list (table uploadlist) and the photo-backup list
 * (table photobackuplist), which share it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<UploadListEntity> insertion;

    public final EntityInsertionAdapter<PhotoBackupListEntity> backupInsertion;

    public final EntityDeletionOrUpdateAdapter<PhotoBackupListEntity> backupUpdate;

    public final EntityDeletionOrUpdateAdapter<UploadListEntity> uploadUpdate;

    public BackupDao(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertion = new EntityInsertionAdapter<UploadListEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // Sixteen columns and sixteen placeholders. nullif maps an id of 0 to NULL so the
                // row gets a generated id, and OR ABORT fails the statement on a constraint clash.
                return "INSERT OR ABORT INTO `uploadlist` (`id`,`docsserviceroot`,`docwsid`,`filepath`,`title`,`description`,`progress`,`bytesdownloaded`,`bytestotal`,`beinguploaded`,`status`,`uploadtype`,`photourl`,`terminate`,`creationdatetime`,`retries`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UploadListEntity entity) {
                bindUpload(statement, entity);
            }
        };
        this.backupInsertion = new EntityInsertionAdapter<PhotoBackupListEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // The same scheme for photobackuplist, with fourteen columns.
                return "INSERT OR ABORT INTO `photobackuplist` (`id`,`docwsid`,`filepath`,`title`,`progress`,`bytesdownloaded`,`bytestotal`,`beinguploaded`,`status`,`photourl`,`terminate`,`creationdate`,`modifieddate`,`retries`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PhotoBackupListEntity entity) {
                bindBackup(statement, entity);
            }
        };
        this.uploadUpdate = new EntityDeletionOrUpdateAdapter<UploadListEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // SET lists all sixteen columns, id included, and the WHERE id is the seventeenth
                // placeholder, so the row keeps its id.
                return "UPDATE OR ABORT `uploadlist` SET `id` = ?,`docsserviceroot` = ?,`docwsid` = ?,`filepath` = ?,`title` = ?,`description` = ?,`progress` = ?,`bytesdownloaded` = ?,`bytestotal` = ?,`beinguploaded` = ?,`status` = ?,`uploadtype` = ?,`photourl` = ?,`terminate` = ?,`creationdatetime` = ?,`retries` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UploadListEntity entity) {
                bindUpload(statement, entity);
                // Example: an entity with id 42 binds 42 at index 1 for SET id and again at 17 for
                // WHERE, so row 42 is rewritten in place; an id with no row changes nothing.
                statement.bindLong(17, entity.getId());
            }
        };
        this.backupUpdate = new EntityDeletionOrUpdateAdapter<PhotoBackupListEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `photobackuplist` SET `id` = ?,`docwsid` = ?,`filepath` = ?,`title` = ?,`progress` = ?,`bytesdownloaded` = ?,`bytestotal` = ?,`beinguploaded` = ?,`status` = ?,`photourl` = ?,`terminate` = ?,`creationdate` = ?,`modifieddate` = ?,`retries` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PhotoBackupListEntity entity) {
                bindBackup(statement, entity);
                // Fourteen SET values come first, then the id at 15 for the WHERE clause.
                statement.bindLong(15, entity.getId());
            }
        };
    }

    // The index order must match both uploadlist queries; moving a column in one means moving it
    // here and in the other query too.
    private static void bindUpload(final SupportSQLiteStatement statement, final UploadListEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocsServiceRoot());
        statement.bindString(3, entity.getDocWebServiceId());
        statement.bindString(4, entity.getFilePath());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getDescription());
        statement.bindString(7, entity.getProgress());
        statement.bindString(8, entity.getBytesDownloaded());
        statement.bindString(9, entity.getBytesTotal());
        // Booleans are stored as 1 or 0.
        statement.bindLong(10, entity.getBeingUploaded() ? 1 : 0);
        statement.bindLong(11, entity.getStatus());
        statement.bindString(12, entity.getUploadType());
        statement.bindString(13, entity.getPhotoUrl());
        statement.bindLong(14, entity.getTerminate() ? 1 : 0);
        statement.bindLong(15, entity.getCreationDateTime());
        statement.bindLong(16, entity.getRetries());
    }

    // Shared by the photobackuplist insert and update, whose column lists run in the same order.
    private static void bindBackup(final SupportSQLiteStatement statement, final PhotoBackupListEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocWebServiceId());
        statement.bindString(3, entity.getFilePath());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getProgress());
        statement.bindString(6, entity.getBytesDownloaded());
        statement.bindString(7, entity.getBytesTotal());
        statement.bindLong(8, entity.getBeingUploaded() ? 1 : 0);
        statement.bindLong(9, entity.getStatus());
        statement.bindString(10, entity.getPhotoUrl());
        statement.bindLong(11, entity.getTerminate() ? 1 : 0);
        statement.bindLong(12, entity.getCreationDate());
        statement.bindLong(13, entity.getModifiedDate());
        statement.bindLong(14, entity.getRetries());
    }

    // All items go in one transaction. A failing row throws past setTransactionSuccessful, so
    // endTransaction rolls back every row of the call.
    public void insertAll(final List<PhotoBackupListEntity> items) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            backupInsertion.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The count of updated rows is not returned, so an item whose id has no row changes nothing
    // without any sign.
    public void updateUpload(final UploadListEntity item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            uploadUpdate.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The same pattern for photobackuplist, matched by id.
    public void update(final PhotoBackupListEntity item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            backupUpdate.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
