/*
 * Maps the rows of a Room query, which joins a photo item with its zone, field, resource, date and
 * timestamp columns, into PhotoItemEntity objects, reading each column by a slash-named alias such
 * as photoitem/record_name. call() runs the query on the owning PhotosDao's database. Depending on
 * type, it returns either one entity (null when no row matches) or an ArrayList holding one entity
 * per row in cursor order. Both branches build the nested entities bottom-up from nullable
 * columns, creating a parent only when at least one of its columns is non-null. The single-row
 * form releases the query at the end of call(), while the list form leaves that release to
 * finalize().
 */
package app.database.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import mt.io.syncforicloud.entity.photos.AddedDateEntity;
import mt.io.syncforicloud.entity.photos.AssetDateEntity;
import mt.io.syncforicloud.entity.photos.CreatedEntity;
import mt.io.syncforicloud.entity.photos.FieldsEntity;
import mt.io.syncforicloud.entity.photos.MasterRefEntity;
import mt.io.syncforicloud.entity.photos.MasterValueEntity;
import mt.io.syncforicloud.entity.photos.ModifiedEntity;
import mt.io.syncforicloud.entity.photos.PhotoItemEntity;
import mt.io.syncforicloud.entity.photos.ZoneIDEntity;
import mt.io.syncforicloud.entity.photos.fields.FilenameEncEntity;
import mt.io.syncforicloud.entity.photos.fields.ItemTypeEntity;
import mt.io.syncforicloud.entity.photos.fields.original.OriginalPhotoValuesEntity;
import mt.io.syncforicloud.entity.photos.fields.original.OriginalResEntity;
import mt.io.syncforicloud.entity.photos.fields.thumb.ThumbResEntity;
import mt.io.syncforicloud.entity.photos.fields.thumb.ThumbValuesEntity;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Because Callable is used raw, call() returns Object, and callers must cast the result to
 * PhotoItemEntity or ArrayList according to type.
 */
public final class PhotoItemQuery implements Callable {
    // 0 reads every matching row into a list; any other value reads only the first row
    public final int type;
    /**
     * Only its database field is read, as the database the query runs against.
     */
    public final PhotosDao owner;
    /**
     * Its bound arguments decide which rows come back; this class never binds arguments itself.
     */
    public final RoomSQLiteQuery query;

    /**
     * Any int is accepted, and every value other than 0 selects the single-row path.
     */
    public PhotoItemQuery(final PhotosDao owner, final RoomSQLiteQuery query, final int type) {
        this.type = type;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The default branch is written first, but Java still matches case 0 by value, so only
        // types other than 0 reach the default branch.
        switch (this.type) {
            default: {
                // The null argument passes no cancellation signal; the cursor is opened before the
                // try, so the finally below only runs once a cursor exists.
                final Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                Object result;
                try {
                    // Every index is resolved once, before any row is read, so a query that lacks
                    // one of these twenty aliases throws here instead of partway through mapping;
                    // all twenty must be selected even when a row's values are null.
                    final int recordNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/record_name");
                    final int recordChangeTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/record_change_tag");
                    final int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/deleted");
                    final int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/record_type");
                    final int ownerRecordNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneid/owner_record_name");
                    final int zoneNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneid/zone_name");
                    final int zoneTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneid/zone_type");
                    final int masterRefTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "masterref/type");
                    final int masterRecordNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mastervalue/record_name");
                    final int itemTypeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemtype/type");
                    final int itemTypeValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemtype/value");
                    final int filenameEncTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filenameenc/type");
                    final int filenameEncValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filenameenc/value");
                    final int thumbResTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbres/type");
                    final int thumbUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbvalues/download_url");
                    final int originalUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalphotovalues/download_url");
                    final int assetDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "assetdate/value");
                    final int addedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addeddate/value");
                    final int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created/timestamp");
                    final int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified/timestamp");
                    // The result stays null when the cursor is empty, so a missing item yields
                    // null rather than an exception.
                    result = null;
                    // Only the first row is mapped; any further rows the query returns are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        final String recordName = cursor.getString(recordNameIndex);
                        final String recordChangeTag = cursor.getString(recordChangeTagIndex);
                        // Any non-zero integer counts as deleted: for example, 1 or 2 give true
                        // and 0 gives false.
                        final boolean deleted = cursor.getInt(deletedIndex) != 0;
                        final String recordType = cursor.getString(recordTypeIndex);
                        ZoneIDEntity zoneId;
                        // A zone is built when at least one of its three columns is non-null, so a
                        // row with only zone_name set yields a ZoneIDEntity whose owner and type
                        // strings are null.
                        if (cursor.isNull(ownerRecordNameIndex) && cursor.isNull(zoneNameIndex) && cursor.isNull(zoneTypeIndex)) {
                            zoneId = null;
                        } else {
                            zoneId = new ZoneIDEntity(cursor.getString(ownerRecordNameIndex), cursor.getString(zoneNameIndex), cursor.getString(zoneTypeIndex));
                        }
                        FieldsEntity fields;
                        // These eleven columns are exactly the ones that feed FieldsEntity;
                        // created and modified sit beside fields on the item and are not checked.
                        // A row whose only non-null column here is assetdate/value still gets a
                        // FieldsEntity, holding an AssetDateEntity with null for the other six
                        // parts.
                        if (cursor.isNull(masterRefTypeIndex) && cursor.isNull(masterRecordNameIndex) && cursor.isNull(itemTypeTypeIndex)
                                && cursor.isNull(itemTypeValueIndex) && cursor.isNull(filenameEncTypeIndex) && cursor.isNull(filenameEncValueIndex)
                                && cursor.isNull(thumbResTypeIndex) && cursor.isNull(thumbUrlIndex) && cursor.isNull(originalUrlIndex)
                                && cursor.isNull(assetDateIndex) && cursor.isNull(addedDateIndex)) {
                            fields = null;
                        } else {
                            MasterRefEntity masterRef;
                            // A master reference exists if either its type or the referenced
                            // record name is present: with a type but no record name it gets a
                            // null MasterValueEntity, and with a record name but no type it gets a
                            // null type string.
                            if (cursor.isNull(masterRefTypeIndex) && cursor.isNull(masterRecordNameIndex)) {
                                masterRef = null;
                            } else {
                                final String masterRefType = cursor.getString(masterRefTypeIndex);
                                MasterValueEntity masterValue;
                                if (!cursor.isNull(masterRecordNameIndex)) {
                                    masterValue = new MasterValueEntity(cursor.getString(masterRecordNameIndex));
                                } else {
                                    masterValue = null;
                                }
                                masterRef = new MasterRefEntity(masterRefType, masterValue);
                            }
                            ItemTypeEntity itemType;
                            // Item type and encoded filename each pair a type with a value, and
                            // they follow the zone rule: one non-null column is enough to build
                            // the entity, and the other is passed as null.
                            if (cursor.isNull(itemTypeTypeIndex) && cursor.isNull(itemTypeValueIndex)) {
                                itemType = null;
                            } else {
                                itemType = new ItemTypeEntity(cursor.getString(itemTypeTypeIndex), cursor.getString(itemTypeValueIndex));
                            }
                            FilenameEncEntity filenameEnc;
                            if (cursor.isNull(filenameEncTypeIndex) && cursor.isNull(filenameEncValueIndex)) {
                                filenameEnc = null;
                            } else {
                                filenameEnc = new FilenameEncEntity(cursor.getString(filenameEncTypeIndex), cursor.getString(filenameEncValueIndex));
                            }
                            ThumbResEntity thumbRes;
                            // The thumbnail resource has the same two-level shape as the master
                            // reference: it is built from its type, and its ThumbValuesEntity is
                            // built only when a download URL is present.
                            if (cursor.isNull(thumbResTypeIndex) && cursor.isNull(thumbUrlIndex)) {
                                thumbRes = null;
                            } else {
                                final String thumbResType = cursor.getString(thumbResTypeIndex);
                                ThumbValuesEntity thumbValues;
                                if (!cursor.isNull(thumbUrlIndex)) {
                                    thumbValues = new ThumbValuesEntity(cursor.getString(thumbUrlIndex));
                                } else {
                                    thumbValues = null;
                                }
                                thumbRes = new ThumbResEntity(thumbResType, thumbValues);
                            }
                            OriginalResEntity originalRes;
                            // The original resource depends on its download URL alone, so any
                            // OriginalResEntity built here carries a non-null
                            // OriginalPhotoValuesEntity.
                            if (!cursor.isNull(originalUrlIndex)) {
                                OriginalPhotoValuesEntity originalValues;
                                if (!cursor.isNull(originalUrlIndex)) {
                                    originalValues = new OriginalPhotoValuesEntity(cursor.getString(originalUrlIndex));
                                } else {
                                    originalValues = null;
                                }
                                originalRes = new OriginalResEntity(originalValues);
                            } else {
                                originalRes = null;
                            }
                            AssetDateEntity assetDate;
                            // The date is wrapped only when the column holds a value, so an
                            // AssetDateEntity built here never holds a null Long; a missing date
                            // gives a null entity instead.
                            if (!cursor.isNull(assetDateIndex)) {
                                final Long value = cursor.isNull(assetDateIndex) ? null : Long.valueOf(cursor.getLong(assetDateIndex));
                                assetDate = new AssetDateEntity(value);
                            } else {
                                assetDate = null;
                            }
                            AddedDateEntity addedDate;
                            // The added date follows the same rule as the asset date: a null
                            // column gives a null entity, never an entity wrapping null.
                            if (!cursor.isNull(addedDateIndex)) {
                                final Long value = cursor.isNull(addedDateIndex) ? null : Long.valueOf(cursor.getLong(addedDateIndex));
                                addedDate = new AddedDateEntity(value);
                            } else {
                                addedDate = null;
                            }
                            fields = new FieldsEntity(masterRef, itemType, filenameEnc, thumbRes, originalRes, assetDate, addedDate);
                        }
                        CreatedEntity created;
                        // Timestamps are read with getLong and keep whatever unit the table
                        // stores; created and modified are mapped even when fields came out null.
                        if (!cursor.isNull(createdIndex)) {
                            final Long value = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                            created = new CreatedEntity(value);
                        } else {
                            created = null;
                        }
                        ModifiedEntity modified;
                        // As with created, a null column gives a null entity; otherwise the long
                        // is auto-boxed into the Long that ModifiedEntity receives.
                        if (!cursor.isNull(modifiedIndex)) {
                            Long value = null;
                            if (!cursor.isNull(modifiedIndex)) {
                                value = cursor.getLong(modifiedIndex);
                            }
                            modified = new ModifiedEntity(value);
                        } else {
                            modified = null;
                        }
                        // The four scalar columns come first, then the nested parts, each of which
                        // may be null as decided above.
                        result = new PhotoItemEntity(recordName, recordChangeTag, deleted, recordType, zoneId, fields, created, modified);
                    }
                } finally {
                    // This runs even when mapping throws, so no cursor is left open; the query is
                    // released inside call() here, unlike on the list path.
                    cursor.close();
                    query.release();
                }
                // This is either a PhotoItemEntity or null, returned as Object.
                return result;
            }
            case 0: {
                // The mapping below repeats the single-row mapping row by row, so any change to
                // how a column is handled must be made in both branches to keep the two results
                // consistent.
                final Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                ArrayList list;
                try {
                    final int recordNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/record_name");
                    final int recordChangeTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/record_change_tag");
                    final int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/deleted");
                    final int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoitem/record_type");
                    final int ownerRecordNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneid/owner_record_name");
                    final int zoneNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneid/zone_name");
                    final int zoneTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneid/zone_type");
                    final int masterRefTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "masterref/type");
                    final int masterRecordNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mastervalue/record_name");
                    final int itemTypeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemtype/type");
                    final int itemTypeValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemtype/value");
                    final int filenameEncTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filenameenc/type");
                    final int filenameEncValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filenameenc/value");
                    final int thumbResTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbres/type");
                    final int thumbUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbvalues/download_url");
                    final int originalUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalphotovalues/download_url");
                    final int assetDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "assetdate/value");
                    final int addedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addeddate/value");
                    final int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created/timestamp");
                    final int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified/timestamp");
                    // getCount() presizes the list to the number of matching rows; an empty result
                    // gives an empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    // A freshly opened cursor sits before the first row, so moveToNext visits each
                    // row exactly once, starting at the first and stopping after the last.
                    while (cursor.moveToNext()) {
                        final String recordName = cursor.getString(recordNameIndex);
                        final String recordChangeTag = cursor.getString(recordChangeTagIndex);
                        final boolean deleted = cursor.getInt(deletedIndex) != 0;
                        final String recordType = cursor.getString(recordTypeIndex);
                        ZoneIDEntity zoneId;
                        if (cursor.isNull(ownerRecordNameIndex) && cursor.isNull(zoneNameIndex) && cursor.isNull(zoneTypeIndex)) {
                            zoneId = null;
                        } else {
                            zoneId = new ZoneIDEntity(cursor.getString(ownerRecordNameIndex), cursor.getString(zoneNameIndex), cursor.getString(zoneTypeIndex));
                        }
                        FieldsEntity fields;
                        if (cursor.isNull(masterRefTypeIndex) && cursor.isNull(masterRecordNameIndex) && cursor.isNull(itemTypeTypeIndex)
                                && cursor.isNull(itemTypeValueIndex) && cursor.isNull(filenameEncTypeIndex) && cursor.isNull(filenameEncValueIndex)
                                && cursor.isNull(thumbResTypeIndex) && cursor.isNull(thumbUrlIndex) && cursor.isNull(originalUrlIndex)
                                && cursor.isNull(assetDateIndex) && cursor.isNull(addedDateIndex)) {
                            fields = null;
                        } else {
                            MasterRefEntity masterRef;
                            if (cursor.isNull(masterRefTypeIndex) && cursor.isNull(masterRecordNameIndex)) {
                                masterRef = null;
                            } else {
                                final String masterRefType = cursor.getString(masterRefTypeIndex);
                                MasterValueEntity masterValue;
                                if (!cursor.isNull(masterRecordNameIndex)) {
                                    masterValue = new MasterValueEntity(cursor.getString(masterRecordNameIndex));
                                } else {
                                    masterValue = null;
                                }
                                masterRef = new MasterRefEntity(masterRefType, masterValue);
                            }
                            ItemTypeEntity itemType;
                            if (cursor.isNull(itemTypeTypeIndex) && cursor.isNull(itemTypeValueIndex)) {
                                itemType = null;
                            } else {
                                itemType = new ItemTypeEntity(cursor.getString(itemTypeTypeIndex), cursor.getString(itemTypeValueIndex));
                            }
                            FilenameEncEntity filenameEnc;
                            if (cursor.isNull(filenameEncTypeIndex) && cursor.isNull(filenameEncValueIndex)) {
                                filenameEnc = null;
                            } else {
                                filenameEnc = new FilenameEncEntity(cursor.getString(filenameEncTypeIndex), cursor.getString(filenameEncValueIndex));
                            }
                            ThumbResEntity thumbRes;
                            if (cursor.isNull(thumbResTypeIndex) && cursor.isNull(thumbUrlIndex)) {
                                thumbRes = null;
                            } else {
                                final String thumbResType = cursor.getString(thumbResTypeIndex);
                                ThumbValuesEntity thumbValues;
                                if (!cursor.isNull(thumbUrlIndex)) {
                                    thumbValues = new ThumbValuesEntity(cursor.getString(thumbUrlIndex));
                                } else {
                                    thumbValues = null;
                                }
                                thumbRes = new ThumbResEntity(thumbResType, thumbValues);
                            }
                            OriginalResEntity originalRes;
                            if (!cursor.isNull(originalUrlIndex)) {
                                OriginalPhotoValuesEntity originalValues;
                                if (!cursor.isNull(originalUrlIndex)) {
                                    originalValues = new OriginalPhotoValuesEntity(cursor.getString(originalUrlIndex));
                                } else {
                                    originalValues = null;
                                }
                                originalRes = new OriginalResEntity(originalValues);
                            } else {
                                originalRes = null;
                            }
                            AssetDateEntity assetDate;
                            if (!cursor.isNull(assetDateIndex)) {
                                final Long value = cursor.isNull(assetDateIndex) ? null : Long.valueOf(cursor.getLong(assetDateIndex));
                                assetDate = new AssetDateEntity(value);
                            } else {
                                assetDate = null;
                            }
                            AddedDateEntity addedDate;
                            if (!cursor.isNull(addedDateIndex)) {
                                final Long value = cursor.isNull(addedDateIndex) ? null : Long.valueOf(cursor.getLong(addedDateIndex));
                                addedDate = new AddedDateEntity(value);
                            } else {
                                addedDate = null;
                            }
                            fields = new FieldsEntity(masterRef, itemType, filenameEnc, thumbRes, originalRes, assetDate, addedDate);
                        }
                        CreatedEntity created;
                        if (!cursor.isNull(createdIndex)) {
                            final Long value = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                            created = new CreatedEntity(value);
                        } else {
                            created = null;
                        }
                        ModifiedEntity modified;
                        if (!cursor.isNull(modifiedIndex)) {
                            Long value = null;
                            if (!cursor.isNull(modifiedIndex)) {
                                value = cursor.getLong(modifiedIndex);
                            }
                            modified = new ModifiedEntity(value);
                        } else {
                            modified = null;
                        }
                        // Entities are appended in cursor order, so the list keeps whatever
                        // ordering the query specifies.
                        list.add(new PhotoItemEntity(recordName, recordChangeTag, deleted, recordType, zoneId, fields, created, modified));
                    }
                } finally {
                    // Only the cursor is closed here, even when mapping throws; the query is left
                    // unreleased when call() returns.
                    cursor.close();
                }
                // This is a raw ArrayList whose elements are PhotoItemEntity objects.
                return list;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // The release follows the same type switch as call(), so only list-form objects release
        // their query here; the single-row form, which already released its query in call(), only
        // defers to Object's finalize.
        switch (this.type) {
            default: {
                super.finalize();
                return;
            }
            case 0: {
                // the list query is reused across calls, so it is released only here
                this.query.release();
                return;
            }
        }
    }
}
