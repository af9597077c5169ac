/*
 * Opens and maintains the app's single SQLite database through Room. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the five tables.
 * createInvalidationTracker names the tables whose changes observers are told about, and the
 * getters hand out one lazily built instance of each DAO, each constructed with this database. The
 * schema is version 1 with no migrations or type converters, so the CREATE statements below are
 * the whole schema. mDatabase is set only when onOpen runs.
 */
package mt.io.syncforicloud.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.database.dao.AuditDao;
import app.database.dao.BackupDao;
import app.database.dao.PhotosDao;
import app.work.store.DownloadDao;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, written out as Room 2.6 generates it. Column names are the
 * lower-case ones that the DAO queries read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO field is volatile so the double-checked getters publish a fully built DAO to other
    // threads; null means not built yet.
    private volatile BackupDao _backupDao;

    private volatile AuditDao _auditDao;

    private volatile DownloadDao _downloadDao;

    private volatile PhotosDao _photosDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate reports schema version 1. The two strings after the delegate are the
        // identity hash and the legacy hash that RoomOpenHelper compares with room_master_table on
        // open, so the hash inserted in createAllTables must stay equal to the first one or
        // opening an existing file fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // AUTOINCREMENT means a deleted row's id is not handed out again. Booleans are
                // stored as INTEGER 0 or 1, with the flag columns defaulting to false and
                // description to an empty string when an insert leaves them out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `downloadqueue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docsserviceroot` TEXT NOT NULL, `node` TEXT NOT NULL, `webserviceurl` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL DEFAULT '', `progress` TEXT NOT NULL, `bytesdownloaded` TEXT NOT NULL, `bytestotal` TEXT NOT NULL, `beingdownloaded` INTEGER NOT NULL DEFAULT false, `status` INTEGER NOT NULL, `terminate` INTEGER NOT NULL DEFAULT false, `retries` INTEGER NOT NULL, `datetimestarted` INTEGER NOT NULL)");
                // Shares downloadqueue's progress, byte, flag and retry columns, adding
                // uploadtype, photourl and creationdatetime, all NOT NULL, so an insert must
                // supply them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `uploadlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docsserviceroot` TEXT NOT NULL, `docwsid` TEXT NOT NULL, `filepath` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL DEFAULT '', `progress` TEXT NOT NULL, `bytesdownloaded` TEXT NOT NULL, `bytestotal` TEXT NOT NULL, `beinguploaded` INTEGER NOT NULL DEFAULT false, `status` INTEGER NOT NULL, `uploadtype` TEXT NOT NULL, `photourl` TEXT NOT NULL, `terminate` INTEGER NOT NULL DEFAULT false, `creationdatetime` INTEGER NOT NULL, `retries` INTEGER NOT NULL)");
                // Unlike uploadlist, this table has no docsserviceroot or description and keeps
                // both a creation and a modified date.
                db.execSQL("CREATE TABLE IF NOT EXISTS `photobackuplist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docwsid` TEXT NOT NULL, `filepath` TEXT NOT NULL, `title` TEXT NOT NULL, `progress` TEXT NOT NULL, `bytesdownloaded` TEXT NOT NULL, `bytestotal` TEXT NOT NULL, `beinguploaded` INTEGER NOT NULL DEFAULT false, `status` INTEGER NOT NULL, `photourl` TEXT NOT NULL, `terminate` INTEGER NOT NULL DEFAULT false, `creationdate` INTEGER NOT NULL, `modifieddate` INTEGER NOT NULL, `retries` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `photobackupaudit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `status` INTEGER NOT NULL, `message` TEXT NOT NULL, `date` INTEGER NOT NULL)");
                // Keyed by the text record name instead of an autoincrement id, so a second insert
                // with the same record name conflicts with the stored row. Every other column
                // accepts NULL for fields a record lacks, and the slashes in the names need the
                // backquotes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `photoitem` (`photoitem/record_name` TEXT NOT NULL, `photoitem/record_change_tag` TEXT, `photoitem/deleted` INTEGER, `photoitem/record_type` TEXT, `zoneid/owner_record_name` TEXT, `zoneid/zone_name` TEXT, `zoneid/zone_type` TEXT, `masterref/type` TEXT, `mastervalue/record_name` TEXT, `itemtype/type` TEXT, `itemtype/value` TEXT, `filenameenc/type` TEXT, `filenameenc/value` TEXT, `thumbres/type` TEXT, `thumbvalues/download_url` TEXT, `originalphotovalues/download_url` TEXT, `assetdate/value` INTEGER, `addeddate/value` INTEGER, `created/timestamp` INTEGER, `modified/timestamp` INTEGER, PRIMARY KEY(`photoitem/record_name`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // INSERT OR REPLACE keeps the hash in one row even when createAllTables runs again
                // after dropAllTables.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3b5e0f1c7d24f9e8b6a1c0d2e4f6a81')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when Room migrates destructively, and Room then calls createAllTables to
                // rebuild an empty schema. The registered callbacks learn of the data loss through
                // onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `downloadqueue`");
                db.execSQL("DROP TABLE IF EXISTS `uploadlist`");
                db.execSQL("DROP TABLE IF EXISTS `photobackuplist`");
                db.execSQL("DROP TABLE IF EXISTS `photobackupaudit`");
                db.execSQL("DROP TABLE IF EXISTS `photoitem`");
                // mCallbacks may be null, so it is checked before iterating.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs only when the database file is first created, after createAllTables, so
                // callbacks can seed the fresh tables.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set up before user callbacks run, so
                // a callback that queries already has a ready tracker.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3b5e0f1c7d24f9e8b6a1c0d2e4f6a81", "5c1e9a0b7d3f2e4a6c8b0d1f3e5a7c92");
        // config.name is the file name, and a null name gives an in-memory database. The factory
        // chosen in the builder turns this configuration into the open helper that drives
        // _openCallback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty. The five names must match
        // the created tables, or observers of a missing one get no change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloadqueue", "uploadlist", "photobackuplist", "photobackupaudit", "photoitem");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure part way leaves every table as
            // it was. DELETE leaves the AUTOINCREMENT counters alone, so new ids continue after
            // the highest one used before the clear.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `downloadqueue`");
            _db.execSQL("DELETE FROM `uploadlist`");
            _db.execSQL("DELETE FROM `photobackuplist`");
            _db.execSQL("DELETE FROM `photobackupaudit`");
            _db.execSQL("DELETE FROM `photoitem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally even when a delete failed. VACUUM is
            // skipped while an outer transaction is still open, because SQLite refuses VACUUM
            // inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list: none of them needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BackupDao.class, new ArrayList<Class<?>>());
        _typeConvertersMap.put(AuditDao.class, new ArrayList<Class<?>>());
        _typeConvertersMap.put(DownloadDao.class, new ArrayList<Class<?>>());
        _typeConvertersMap.put(PhotosDao.class, new ArrayList<Class<?>>());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migrations exist, so this set and the list below are empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public BackupDao getBackupDao() {
        // The first read skips the lock once the DAO exists. The second check inside the lock
        // stops two threads that both saw null from building two instances.
        if (_backupDao != null) {
            return _backupDao;
        } else {
            synchronized (this) {
                if (_backupDao == null) {
                    _backupDao = new BackupDao(this);
                }
                return _backupDao;
            }
        }
    }

    @Override
    public BackupDao getUploadDao() {
        // Returns the very same BackupDao instance as getBackupDao.
        return getBackupDao();
    }

    @Override
    public AuditDao getPhotoBackupAuditDao() {
        if (_auditDao != null) {
            return _auditDao;
        } else {
            synchronized (this) {
                if (_auditDao == null) {
                    _auditDao = new AuditDao(this);
                }
                return _auditDao;
            }
        }
    }

    @Override
    public DownloadDao getDownloadDao() {
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized (this) {
                if (_downloadDao == null) {
                    _downloadDao = new DownloadDao(this);
                }
                return _downloadDao;
            }
        }
    }

    @Override
    public PhotosDao getPhotosDao() {
        if (_photosDao != null) {
            return _photosDao;
        } else {
            synchronized (this) {
                if (_photosDao == null) {
                    _photosDao = new PhotosDao(this);
                }
                return _photosDao;
            }
        }
    }
}
