/*
 * Writes and reads photoitem rows, flattening each PhotoItemEntity's nested zone, fields and
 * timestamp objects into twenty columns on the way in. Each write runs in its own transaction. The
 * two shared statements are acquired from Room's pool and released around each use. Reads are
 * built as RoomSQLiteQuery objects and run through PhotoItemQuery, either once or behind a
 * LiveData.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import mt.io.syncforicloud.entity.photos.FieldsEntity;
import mt.io.syncforicloud.entity.photos.PhotoItemEntity;
import mt.io.syncforicloud.entity.photos.ZoneIDEntity;

/** Room's DAO implementation for the synced photo items (table photoitem). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotosDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<PhotoItemEntity> insertion;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement updateRecIdStatement;

    public PhotosDao(@NonNull final RoomDatabase database) {
        this.database = database;
        // A record fetched again on a later page or sync replaces the stored one.
        this.insertion = new EntityInsertionAdapter<PhotoItemEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // Twenty placeholders for twenty columns; the bind below fills every index, with a
                // value or NULL.
                return "INSERT OR REPLACE INTO `photoitem` (`photoitem/record_name`,`photoitem/record_change_tag`,`photoitem/deleted`,`photoitem/record_type`,`zoneid/owner_record_name`,`zoneid/zone_name`,`zoneid/zone_type`,`masterref/type`,`mastervalue/record_name`,`itemtype/type`,`itemtype/value`,`filenameenc/type`,`filenameenc/value`,`thumbres/type`,`thumbvalues/download_url`,`originalphotovalues/download_url`,`assetdate/value`,`addeddate/value`,`created/timestamp`,`modified/timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PhotoItemEntity entity) {
                statement.bindString(1, entity.getRecordName());
                statement.bindString(2, entity.getRecordChangeTag());
                statement.bindLong(3, entity.getDeleted() ? 1 : 0);
                statement.bindString(4, entity.getRecordType());
                // The statement is reused for each item of a list, so an index left unbound would
                // keep the previous item's value; every null branch therefore binds NULL
                // explicitly.
                final ZoneIDEntity zoneId = entity.getZoneID();
                if (zoneId != null) {
                    statement.bindString(5, zoneId.getOwnerRecordName());
                    statement.bindString(6, zoneId.getZoneName());
                    statement.bindString(7, zoneId.getZoneType());
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                }
                final FieldsEntity fields = entity.getFields();
                if (fields != null) {
                    // Example: a masterRef with a type but no value writes the type at 8 and NULL
                    // at 9; no masterRef writes NULL at both.
                    if (fields.getMasterRef() != null) {
                        statement.bindString(8, fields.getMasterRef().getType());
                        if (fields.getMasterRef().getValue() != null) {
                            statement.bindString(9, fields.getMasterRef().getValue().getRecordName());
                        } else {
                            statement.bindNull(9);
                        }
                    } else {
                        statement.bindNull(8);
                        statement.bindNull(9);
                    }
                    if (fields.getItemType() != null) {
                        statement.bindString(10, fields.getItemType().getType());
                        statement.bindString(11, fields.getItemType().getValue());
                    } else {
                        statement.bindNull(10);
                        statement.bindNull(11);
                    }
                    if (fields.getFilenameEnc() != null) {
                        statement.bindString(12, fields.getFilenameEnc().getType());
                        statement.bindString(13, fields.getFilenameEnc().getValue());
                    } else {
                        statement.bindNull(12);
                        statement.bindNull(13);
                    }
                    // The thumbnail's type and URL go to 14 and 15, with the same null rules as
                    // masterRef.
                    if (fields.getResJPEGThumbRes() != null) {
                        statement.bindString(14, fields.getResJPEGThumbRes().getType());
                        if (fields.getResJPEGThumbRes().getValue() != null) {
                            statement.bindString(15, fields.getResJPEGThumbRes().getValue().getDownloadURL());
                        } else {
                            statement.bindNull(15);
                        }
                    } else {
                        statement.bindNull(14);
                        statement.bindNull(15);
                    }
                    // Only the original's URL is kept, and only when both the field and its value
                    // are present.
                    if (fields.getResOriginalRes() != null && fields.getResOriginalRes().getValue() != null) {
                        statement.bindString(16, fields.getResOriginalRes().getValue().getDownloadURL());
                    } else {
                        statement.bindNull(16);
                    }
                    // Asset and added dates are stored as longs when present.
                    if (fields.getAssetDate() != null && fields.getAssetDate().getValue() != null) {
                        statement.bindLong(17, fields.getAssetDate().getValue());
                    } else {
                        statement.bindNull(17);
                    }
                    if (fields.getAddedDate() != null && fields.getAddedDate().getValue() != null) {
                        statement.bindLong(18, fields.getAddedDate().getValue());
                    } else {
                        statement.bindNull(18);
                    }
                } else {
                    // With no fields, indexes 8 to 18, the eleven field columns, are all NULL.
                    for (int index = 8; index <= 18; index++) {
                        statement.bindNull(index);
                    }
                }
                // The created and modified timestamps stand apart from fields, so they are bound
                // even when fields is null.
                if (entity.getCreated() != null && entity.getCreated().getTimestamp() != null) {
                    statement.bindLong(19, entity.getCreated().getTimestamp());
                } else {
                    statement.bindNull(19);
                }
                if (entity.getModified() != null && entity.getModified().getTimestamp() != null) {
                    statement.bindLong(20, entity.getModified().getTimestamp());
                } else {
                    statement.bindNull(20);
                }
            }
        };
        // Shared statements are compiled once and handed out through acquire and release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM photoitem";
            }
        };
        this.updateRecIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE photoitem SET `photoitem/record_name` = ? WHERE `photoitem/record_name` = ?";
            }
        };
    }

    // A failing item rolls back every item of the call.
    public void insertAll(final List<PhotoItemEntity> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertion.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Every row goes, and the LiveData from getAll then receives an empty list.
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Released in the outer finally, so the pooled statement is returned even if the delete
        // throws.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllStatement.release(statement);
        }
    }

    // Example: updatePhotoItemRecId("B", "A") renames row A to B, and with no row A nothing
    // changes.
    public void updatePhotoItemRecId(final String newRecordName, final String oldRecordName) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = updateRecIdStatement.acquire();
        // The new name fills the SET placeholder and the old one the WHERE placeholder; binding
        // needs no open transaction.
        statement.bindString(1, newRecordName);
        statement.bindString(2, oldRecordName);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateRecIdStatement.release(statement);
        }
    }

    // Every photo item, kept current by the database's invalidation tracker.
    public LiveData<List<PhotoItemEntity>> getAll() {
        // The query takes no arguments, hence the count of 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM photoitem", 0);
        // The query runs while the LiveData is observed and again whenever photoitem is written;
        // false means it does not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"photoitem"}, false, new PhotoItemQuery(this, statement, 0));
    }

    // The CPLAsset whose master reference names the given master record, or null.
    public PhotoItemEntity getPhotoItemByRecordName(final String masterRecordName) {
        // With no ORDER BY, when several assets name the same master, the row returned is
        // whichever SQLite finds first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM photoitem WHERE `mastervalue/record_name` = ? LIMIT 1", 1);
        statement.bindString(1, masterRecordName);
        // Checked after binding and before the query runs on the calling thread.
        database.assertNotSuspendingTransaction();
        return (PhotoItemEntity) new PhotoItemQuery(this, statement, 1).call();
    }

    // The item with the given record name, or null.
    public PhotoItemEntity getRecord(final String recordName) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM photoitem WHERE `photoitem/record_name` = ? LIMIT 1", 1);
        statement.bindString(1, recordName);
        database.assertNotSuspendingTransaction();
        // Cast because PhotoItemQuery.call returns a wider type.
        return (PhotoItemEntity) new PhotoItemQuery(this, statement, 1).call();
    }
}
