/*
 * Reads the download list from Room. call runs one bound RoomSQLiteQuery against the DownloadDao's
 * database and turns each result row into a DownloadListEntity. The constructor stores the holder,
 * the query and a kind. Both call and finalize branch on kind, yet each branch of finalize does
 * the same release. The query goes back to Room only in finalize, so call leaves it bound and can
 * run it again on the same instance.
 */
package app.database.dao;

import app.work.store.DownloadDao;
import app.entity.DownloadListEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;


import androidx.room.RoomSQLiteQuery;

/**
 * Callable that owns one bound RoomSQLiteQuery for the download list. call returns an ArrayList of
 * DownloadListEntity, which is empty when no row matches and never null.
 */
public final class DownloadListQuery implements Callable {
    /**
     * The query is kept for the life of this object and released by finalize, so it must stay
     * bound until then.
     */
    public DownloadListQuery(DownloadDao holder, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }
    /**
     * This bound query is shared by every call on this instance.
     */
    public final RoomSQLiteQuery query;
    /**
     * Any int is accepted: 0, 1 and 2 have their own branches and every other value, negatives
     * included, takes the default branch.
     */
    public final int kind;
    /**
     * The holder supplies the RoomDatabase that the query runs against.
     */
    public final DownloadDao holder;

    @Override
    public final void finalize() {
        // This runs when the garbage collector finalizes the callable. release returns the query
        // to Room's shared pool, and each branch does so exactly once per finalization.
        switch (kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            default:
                this.query.release();
        }
    }

    // Every kind runs the same download list query and maps each row to an entity.
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // false asks Room not to copy the cursor into memory, and null passes no
                // cancellation signal. The finally closes the cursor even when reading throws.
                Cursor cursor = DBUtil.query(this.holder.database, query, false, null);
                ArrayList list;
                try {
                    // Indexes are looked up once by column name, so the query's column order does
                    // not matter. A column missing from the result throws before any row is read,
                    // and the cursor is still closed.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serviceRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int nodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "node");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "webserviceurl");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "beingdownloaded");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int terminateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int retriesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    int startedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "datetimestarted");
                    // getCount presizes the list, e.g. 5 matching rows give capacity 5, so adding
                    // them needs no regrowth.
                    list = new ArrayList<>(cursor.getCount());

                    // The cursor starts before the first row, so moveToNext visits each row once,
                    // in query order, and stops after the last.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String serviceRoot = cursor.getString(serviceRootColumn);
                        String node = cursor.getString(nodeColumn);
                        String url = cursor.getString(urlColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        // progress and both byte counts are read as strings, exactly as stored,
                        // with no numeric parsing here.
                        String progress = cursor.getString(progressColumn);
                        String bytesDownloaded = cursor.getString(bytesDownloadedColumn);
                        String bytesTotal = cursor.getString(bytesTotalColumn);
                        // Stored integers become booleans by comparison with 0: 0 gives false, and
                        // 1 or any other value gives true. terminate below uses the same rule.
                        boolean beingDownloaded = cursor.getInt(beingDownloadedColumn) != 0;
                        int status = cursor.getInt(statusColumn);
                        boolean terminate = cursor.getInt(terminateColumn) != 0;
                        int retries = cursor.getInt(retriesColumn);
                        // datetimestarted is read as a long, so a stored value above 2147483647,
                        // such as 3000000000, keeps its full value.
                        long started = cursor.getLong(startedColumn);
                        // Arguments follow the constructor's order, id first and datetimestarted
                        // last. Swapping two of the same type, such as two String columns, would
                        // still compile and put data in the wrong fields.
                        list.add(new DownloadListEntity(id, serviceRoot, node, url, title, description, progress, bytesDownloaded, bytesTotal, beingDownloaded, status, terminate, retries, started));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            // Kind 1 repeats kind 0 line for line. A change to the column set must be made in all
            // four branches, or they will return different entities.
            case 1: {
                Cursor cursor = DBUtil.query(this.holder.database, query, false, null);
                ArrayList list;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serviceRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int nodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "node");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "webserviceurl");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "beingdownloaded");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int terminateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int retriesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    int startedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "datetimestarted");
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String serviceRoot = cursor.getString(serviceRootColumn);
                        String node = cursor.getString(nodeColumn);
                        String url = cursor.getString(urlColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String progress = cursor.getString(progressColumn);
                        String bytesDownloaded = cursor.getString(bytesDownloadedColumn);
                        String bytesTotal = cursor.getString(bytesTotalColumn);
                        boolean beingDownloaded = cursor.getInt(beingDownloadedColumn) != 0;
                        int status = cursor.getInt(statusColumn);
                        boolean terminate = cursor.getInt(terminateColumn) != 0;
                        int retries = cursor.getInt(retriesColumn);
                        long started = cursor.getLong(startedColumn);
                        list.add(new DownloadListEntity(id, serviceRoot, node, url, title, description, progress, bytesDownloaded, bytesTotal, beingDownloaded, status, terminate, retries, started));
                    }
                } finally {
                    // Closing here frees the cursor. The returned list holds its own entities and
                    // does not depend on the cursor staying open.
                    cursor.close();
                }
                return list;
            }
            // Kind 2 does the same mapping again, with its own cursor closed in its own finally.
            case 2: {
                Cursor cursor = DBUtil.query(this.holder.database, query, false, null);
                ArrayList list;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serviceRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int nodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "node");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "webserviceurl");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "beingdownloaded");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int terminateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int retriesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    int startedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "datetimestarted");
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String serviceRoot = cursor.getString(serviceRootColumn);
                        String node = cursor.getString(nodeColumn);
                        String url = cursor.getString(urlColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String progress = cursor.getString(progressColumn);
                        String bytesDownloaded = cursor.getString(bytesDownloadedColumn);
                        String bytesTotal = cursor.getString(bytesTotalColumn);
                        boolean beingDownloaded = cursor.getInt(beingDownloadedColumn) != 0;
                        int status = cursor.getInt(statusColumn);
                        boolean terminate = cursor.getInt(terminateColumn) != 0;
                        int retries = cursor.getInt(retriesColumn);
                        long started = cursor.getLong(startedColumn);
                        list.add(new DownloadListEntity(id, serviceRoot, node, url, title, description, progress, bytesDownloaded, bytesTotal, beingDownloaded, status, terminate, retries, started));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            // Values other than 0, 1 and 2 end here and run the same mapping once more.
            default: {
                Cursor cursor = DBUtil.query(this.holder.database, query, false, null);
                ArrayList list;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serviceRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "docsserviceroot");
                    int nodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "node");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "webserviceurl");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int bytesDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytesdownloaded");
                    int bytesTotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bytestotal");
                    int beingDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "beingdownloaded");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int terminateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "terminate");
                    int retriesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "retries");
                    int startedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "datetimestarted");
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String serviceRoot = cursor.getString(serviceRootColumn);
                        String node = cursor.getString(nodeColumn);
                        String url = cursor.getString(urlColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.getString(descriptionColumn);
                        String progress = cursor.getString(progressColumn);
                        String bytesDownloaded = cursor.getString(bytesDownloadedColumn);
                        String bytesTotal = cursor.getString(bytesTotalColumn);
                        boolean beingDownloaded = cursor.getInt(beingDownloadedColumn) != 0;
                        int status = cursor.getInt(statusColumn);
                        boolean terminate = cursor.getInt(terminateColumn) != 0;
                        int retries = cursor.getInt(retriesColumn);
                        long started = cursor.getLong(startedColumn);
                        list.add(new DownloadListEntity(id, serviceRoot, node, url, title, description, progress, bytesDownloaded, bytesTotal, beingDownloaded, status, terminate, retries, started));
                    }
                } finally {
                    cursor.close();
                }
                // A new list and new entities are built on each call, so repeated calls return
                // separate lists that share no objects.
                return list;
            }
        }
    }
}
