package app.database.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mt.io.syncforicloud.database.AppDatabase_Impl;

import cursors.CursorColumns;
import app.entity.UploadListEntity;
import persistence.RoomStatement;
import app.work.store.CursorQuery;

/**
 * Runs one prepared upload-list query and maps every row to an UploadListEntity. This callable
 * owns the statement and releases it in finalize, so the statement has to stay usable for as long
 * as the callable is reachable.
 */
public final class UploadQueryCallable implements Callable<List<UploadListEntity>> {
    /**
     * Chooses the branch in call and finalize. Every value, including those outside 0 to 2, runs
     * the same row mapping and the same release.
     */
    public final int queryKind;
    public final RoomStatement query;
    public final BackupDao dao;

    public UploadQueryCallable(BackupDao backupDao, RoomStatement roomStatement, int queryKind) {
        this.queryKind = queryKind;
        this.dao = backupDao;
        this.query = roomStatement;
    }

    @Override // java.util.concurrent.Callable
    public final List call() {
        // Each branch closes its cursor in finally, so the cursor is freed even when a row read or
        // the entity constructor throws.
        switch (this.queryKind) {
            case 0: {
                Cursor cursor = CursorQuery.query((AppDatabase_Impl) this.dao.database, this.query, false);
                try {
                    // Positions are looked up by name once, before the row loop, and the loop then
                    // reads by index. Renaming a column in the query means changing these strings
                    // in every branch as well.
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int docsServiceRootIndex = CursorColumns.columnIndex(cursor, "docsserviceroot");
                    int docwsidIndex = CursorColumns.columnIndex(cursor, "docwsid");
                    int filePathIndex = CursorColumns.columnIndex(cursor, "filepath");
                    int titleIndex = CursorColumns.columnIndex(cursor, "title");
                    int descriptionIndex = CursorColumns.columnIndex(cursor, "description");
                    int progressIndex = CursorColumns.columnIndex(cursor, "progress");
                    int bytesDownloadedIndex = CursorColumns.columnIndex(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorColumns.columnIndex(cursor, "bytestotal");
                    int beingUploadedIndex = CursorColumns.columnIndex(cursor, "beinguploaded");
                    int statusIndex = CursorColumns.columnIndex(cursor, "status");
                    int uploadTypeIndex = CursorColumns.columnIndex(cursor, "uploadtype");
                    int photoUrlIndex = CursorColumns.columnIndex(cursor, "photourl");
                    int terminateIndex = CursorColumns.columnIndex(cursor, "terminate");
                    int creationDateTimeIndex = CursorColumns.columnIndex(cursor, "creationdatetime");
                    int retriesIndex = CursorColumns.columnIndex(cursor, "retries");
                    // The list is sized to the row count up front. An empty result gives an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // An Android cursor starts before the first row, so moveToNext alone visits
                    // every row, including the first.
                    while (cursor.moveToNext()) {
                        // The integer flags become booleans by a nonzero test, so any nonzero
                        // beinguploaded or terminate value counts as true. Progress and both byte
                        // counts are read as strings, and creationdatetime is read as a long.
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = CursorQuery.query((AppDatabase_Impl) this.dao.database, this.query, false);
                try {
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int docsServiceRootIndex = CursorColumns.columnIndex(cursor, "docsserviceroot");
                    int docwsidIndex = CursorColumns.columnIndex(cursor, "docwsid");
                    int filePathIndex = CursorColumns.columnIndex(cursor, "filepath");
                    int titleIndex = CursorColumns.columnIndex(cursor, "title");
                    int descriptionIndex = CursorColumns.columnIndex(cursor, "description");
                    int progressIndex = CursorColumns.columnIndex(cursor, "progress");
                    int bytesDownloadedIndex = CursorColumns.columnIndex(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorColumns.columnIndex(cursor, "bytestotal");
                    int beingUploadedIndex = CursorColumns.columnIndex(cursor, "beinguploaded");
                    int statusIndex = CursorColumns.columnIndex(cursor, "status");
                    int uploadTypeIndex = CursorColumns.columnIndex(cursor, "uploadtype");
                    int photoUrlIndex = CursorColumns.columnIndex(cursor, "photourl");
                    int terminateIndex = CursorColumns.columnIndex(cursor, "terminate");
                    int creationDateTimeIndex = CursorColumns.columnIndex(cursor, "creationdatetime");
                    int retriesIndex = CursorColumns.columnIndex(cursor, "retries");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = CursorQuery.query((AppDatabase_Impl) this.dao.database, this.query, false);
                try {
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int docsServiceRootIndex = CursorColumns.columnIndex(cursor, "docsserviceroot");
                    int docwsidIndex = CursorColumns.columnIndex(cursor, "docwsid");
                    int filePathIndex = CursorColumns.columnIndex(cursor, "filepath");
                    int titleIndex = CursorColumns.columnIndex(cursor, "title");
                    int descriptionIndex = CursorColumns.columnIndex(cursor, "description");
                    int progressIndex = CursorColumns.columnIndex(cursor, "progress");
                    int bytesDownloadedIndex = CursorColumns.columnIndex(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorColumns.columnIndex(cursor, "bytestotal");
                    int beingUploadedIndex = CursorColumns.columnIndex(cursor, "beinguploaded");
                    int statusIndex = CursorColumns.columnIndex(cursor, "status");
                    int uploadTypeIndex = CursorColumns.columnIndex(cursor, "uploadtype");
                    int photoUrlIndex = CursorColumns.columnIndex(cursor, "photourl");
                    int terminateIndex = CursorColumns.columnIndex(cursor, "terminate");
                    int creationDateTimeIndex = CursorColumns.columnIndex(cursor, "creationdatetime");
                    int retriesIndex = CursorColumns.columnIndex(cursor, "retries");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new UploadListEntity(cursor.getInt(idIndex), cursor.getString(docsServiceRootIndex), cursor.getString(docwsidIndex), cursor.getString(filePathIndex), cursor.getString(titleIndex), cursor.getString(descriptionIndex), cursor.getString(progressIndex), cursor.getString(bytesDownloadedIndex), cursor.getString(bytesTotalIndex), cursor.getInt(beingUploadedIndex) != 0, cursor.getInt(statusIndex), cursor.getString(uploadTypeIndex), cursor.getString(photoUrlIndex), cursor.getInt(terminateIndex) != 0, cursor.getLong(creationDateTimeIndex), cursor.getInt(retriesIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = CursorQuery.query((AppDatabase_Impl) this.dao.database, this.query, false);
                try {
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int docsServiceRootIndex = CursorColumns.columnIndex(cursor, "docsserviceroot");
                    int docwsidIndex = CursorColumns.columnIndex(cursor, "docwsid");
                    int filePathIndex = CursorColumns.columnIndex(cursor, "filepath");
                    int titleIndex = CursorColumns.columnIndex(cursor, "title");
                    int descriptionIndex = CursorColumns.columnIndex(cursor, "description");
                    int progressIndex = CursorColumns.columnIndex(cursor, "progress");
                    int bytesDownloadedIndex = CursorColumns.columnIndex(cursor, "bytesdownloaded");
                    int bytesTotalIndex = CursorColumns.columnIndex(cursor, "bytestotal");
                    int beingUploadedIndex = CursorColumns.columnIndex(cursor, "beinguploaded");
                    int statusIndex = CursorColumns.columnIndex(cursor, "status");
                    int uploadTypeIndex = CursorColumns.columnIndex(cursor, "uploadtype");
                    int photoUrlIndex = CursorColumns.columnIndex(cursor, "photourl");
                    int terminateIndex = CursorColumns.columnIndex(cursor, "terminate");
                    int creationDateTimeIndex = CursorColumns.columnIndex(cursor, "creationdatetime");
                    int retriesIndex = CursorColumns.columnIndex(cursor, "retries");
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

    @Override // java.lang.Object
    public final void finalize() {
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
