/*
 * Runs one of five database branches against Room, chosen by kind: three insert an entity array
 * inside a transaction, and two run a bound query and map its rows. The constructor only stores
 * kind, a DAO holder and an argument. call casts the holder and the argument to the types kind
 * requires, and takes the RoomDatabase and an insertion adapter from the holder. One query maps
 * only its first row to a PhotoBackupAuditEntity; the other maps every row to a
 * PhotoBackupListEntity. For the two query kinds this task keeps the RoomSQLiteQuery and releases
 * it in finalize, not in call.
 */
package app.database.dao;

import app.work.store.DownloadDao;
import app.entity.PhotoBackupAuditEntity;
import app.entity.PhotoBackupListEntity;
import app.entity.UploadListEntity;
import app.entity.DownloadListEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;


import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

/**
 * The result type of call depends on kind: Unit.INSTANCE for the inserts, a PhotoBackupAuditEntity
 * or null for 2, and an ArrayList for 3.
 */
public final class DatabaseTask implements Callable {
    // Selects the operation: 0, 1 and the default insert in a transaction, 2 and 3 run a query.
    public final int kind;
    /**
     * Must match kind: a DownloadDao for 0, an AuditDao for 1 and 2, and a BackupDao for 3 and
     * the default. Any other pairing makes call throw ClassCastException.
     */
    public final Object source;
    /**
     * Must match kind: the entity array to insert for 0, 1 and the default, or the bound
     * RoomSQLiteQuery for 2 and 3.
     */
    public final Object argument;
    /**
     * Nothing is checked here, so a wrong pairing of kind, source and argument only shows up once
     * call casts the fields.
     */
    public DatabaseTask(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        // Only the query kinds hold a RoomSQLiteQuery. release hands it back to Room's shared pool
        // when the garbage collector finalizes this task, so the query stays bound for every call
        // made before that.
        switch (kind) {
            case 2: {
                RoomSQLiteQuery statement = (RoomSQLiteQuery)this.argument;
                statement.release();
                break;
            }

            case 3: {
                RoomSQLiteQuery statement = (RoomSQLiteQuery)this.argument;
                statement.release();
                break;
            }

            // The insert kinds hold no query, so they fall back to Object's finalize.
            default:
                super.finalize();
        }

    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                DownloadDao holder = (DownloadDao)this.source;
                RoomDatabase database = holder.database;
                // setTransactionSuccessful is reached only if insert returns. If insert throws,
                // that step is skipped and endTransaction in the finally rolls back the whole
                // array, e.g. a failure on the third of five entities leaves none of the five
                // stored.
                database.beginTransaction();
                Unit result;
                try {
                    holder.insertion.insert((DownloadListEntity[])this.argument);
                    // Unit.INSTANCE stands for no value, so a finished insert still gives the
                    // Callable a non-null result.
                    result = Unit.INSTANCE;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }

            case 1: {
                AuditDao dao = (AuditDao)this.source;
                RoomDatabase database = dao.database;
                // Kind 1 uses the same transaction pattern as kind 0, with audit entities and the
                // AuditDao's own database and adapter.
                database.beginTransaction();
                Unit result;
                try {
                    dao.insertion.insert((PhotoBackupAuditEntity[])this.argument);
                    result = Unit.INSTANCE;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }

            case 2: {
                // false asks Room not to copy the cursor into memory, and null passes no
                // cancellation signal. The cursor is closed in the finally whatever happens while
                // reading.
                Cursor cursor = DBUtil.query(((AuditDao)this.source).database, (RoomSQLiteQuery)this.argument, false, null);

                PhotoBackupAuditEntity entity;
                try {
                    // Column indexes are looked up once by name before any row is read. A missing
                    // column throws here, and the finally still closes the cursor.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int messageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    // Only the first row is read: zero rows give null, and three matching rows
                    // still yield one entity, built from the first.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idColumn);
                        String title = cursor.getString(titleColumn);
                        int status = cursor.getInt(statusColumn);
                        String message = cursor.getString(messageColumn);
                        long date = cursor.getLong(dateColumn);
                        entity = new PhotoBackupAuditEntity(id, title, status, message, date);
                    } else {
                        entity = null;
                    }
                } finally {
                    cursor.close();
                }
                return entity;
            }

            case 3: {
                Cursor cursor = DBUtil.query(((BackupDao)this.source).database, (RoomSQLiteQuery)this.argument, false, null);

                ArrayList list;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int docwsidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "docwsid");
                    int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingUploadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "beinguploaded");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int photoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "photourl");
                    int terminateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int creationDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationdate");
                    int modifiedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modifieddate");
                    int retriesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    // getCount presizes the list, e.g. 4 rows give capacity 4. The cursor starts
                    // before the first row, so moveToNext visits each row once, and an empty
                    // result returns an empty list, not null.
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String docwsid = cursor.getString(docwsidColumn);
                        String filePath = cursor.getString(filePathColumn);
                        String title = cursor.getString(titleColumn);
                        String progress = cursor.getString(progressColumn);
                        String bytesDownloaded = cursor.getString(bytesDownloadedColumn);
                        String bytesTotal = cursor.getString(bytesTotalColumn);
                        // SQLite keeps these flags as integers: 0 becomes false and any other
                        // value, such as 1, becomes true. terminate below follows the same rule.
                        boolean beingUploaded = cursor.getInt(beingUploadedColumn) != 0;
                        int status = cursor.getInt(statusColumn);
                        String photoUrl = cursor.getString(photoUrlColumn);
                        boolean terminate = cursor.getInt(terminateColumn) != 0;
                        long creationDate = cursor.getLong(creationDateColumn);
                        long modifiedDate = cursor.getLong(modifiedDateColumn);
                        int retries = cursor.getInt(retriesColumn);
                        list.add(new PhotoBackupListEntity(id, docwsid, filePath, title, progress, bytesDownloaded, bytesTotal, beingUploaded, status, photoUrl, terminate, creationDate, modifiedDate, retries));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // Every kind other than 0 to 3, negatives included, lands here and inserts
            // UploadListEntity rows through a BackupDao, in a transaction like kind 0.
            default: {
                BackupDao dao = (BackupDao)this.source;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                Unit result;
                try {
                    dao.insertion.insert((UploadListEntity[])this.argument);
                    result = Unit.INSTANCE;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }
        }
    }
}
