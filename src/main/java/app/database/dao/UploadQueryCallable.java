/*
 * Runs a prepared Room query against the BackupDao's database and turns each result row into an
 * UploadListEntity, returning them as a list. The callable is built from the DAO, the query and a
 * kind number. call reads columns by name, so the query must return all sixteen upload columns,
 * whatever its WHERE clause. Every branch of the kind switch runs the same mapping, and the cursor
 * is closed on every exit path. The query is released back to Room's shared statement pool only in
 * finalize, so it can be run by repeated call invocations until this object is collected.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.util.CursorUtil;
import app.entity.UploadListEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class UploadQueryCallable implements Callable<List<UploadListEntity>> {
    /**
     * Selects a branch in call and finalize. The shown branches all behave alike, so any int
     * works, including negative values, which land in default.
     */
    public final int queryKind;
    /**
     * The prepared statement, run as it stands on each call and released once in finalize, after
     * which it must not be run again.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the database the query runs against; only its database field is read.
     */
    public final BackupDao dao;

    /**
     * Stores the three arguments without checks, so a null DAO or query only fails later, in call
     * or finalize.
     */
    public UploadQueryCallable(BackupDao backupDao, RoomSQLiteQuery roomStatement, int queryKind) {
        this.queryKind = queryKind;
        this.dao = backupDao;
        this.query = roomStatement;
    }

    /**
     * Runs the query synchronously on the calling thread and returns a new list in cursor order.
     * An empty result gives an empty list, never null. Any exception from the query or the column
     * lookups reaches the caller after the cursor has been closed.
     */
    @Override // java.util.concurrent.Callable
    public final List call() {
        // Every case runs identical code, so the kind does not change the result. A change to the
        // mapping must be made in all four branches to keep them in step.
        switch (this.queryKind) {
            case 0: {
                // false turns off cursor copying, and null passes no cancellation signal.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Column positions are looked up once by name before iterating, so the SELECT
                    // may list columns in any order. A missing column throws
                    // IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int docsServiceRootIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int docwsidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docwsid");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingUploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beinguploaded");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadtype");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photourl");
                    int terminateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int creationDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationdatetime");
                    int retriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    // Presized to the cursor's row count, so adding rows does not reallocate.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once and an
                    // empty cursor skips the loop.
                    while (cursor.moveToNext()) {
                        // Argument order must match the UploadListEntity constructor.
                        // beinguploaded and terminate are stored as integers and become true for
                        // any non-zero value, so 1 gives true and 0 gives false. creationdatetime
                        // is read as a long, and progress through bytestotal are read as text.
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    // The return sits inside try, so the finally close still runs before the list
                    // reaches the caller.
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor whether mapping finishes or a lookup
                    // throws; the returned entities keep no reference to the cursor.
                    cursor.close();
                }
            }
            // Line for line the same as kind 0, so it yields the same list for the same query.
            case 1: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int docsServiceRootIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int docwsidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docwsid");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingUploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beinguploaded");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadtype");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photourl");
                    int terminateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int creationDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationdatetime");
                    int retriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Also identical to kind 0.
            case 2: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int docsServiceRootIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int docwsidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docwsid");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingUploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beinguploaded");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadtype");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photourl");
                    int terminateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int creationDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationdatetime");
                    int retriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Catches every kind other than 0, 1 and 2, so the switch always ends in a return or
            // an exception.
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int docsServiceRootIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int docwsidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docwsid");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingUploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beinguploaded");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadtype");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photourl");
                    int terminateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int creationDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationdatetime");
                    int retriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runs at most once, when the garbage collector finalizes this object. It is the only place
     * the query is released, so the statement stays held for as long as the callable is reachable.
     */
    @Override // java.lang.Object
    public final void finalize() {
        // Every branch releases the query the same way, whatever the kind.
        switch (this.queryKind) {
            case 0:
                this.query.release();
                break;
            case 1:
                this.query.release();
                break;
            case 2:
                this.query.release();
                break;
            default:
                this.query.release();
                break;
        }
    }
}
