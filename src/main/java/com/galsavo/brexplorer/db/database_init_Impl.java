/*
 * Supplies the Room machinery behind database_init: an open helper that creates, drops and
 * validates the three tables, an invalidation tracker watching them, and lazily created DAO
 * instances. Room calls createOpenHelper when the database is built. The delegate's create, open,
 * migrate and validation hooks then run as the SQLite file is created or opened. onOpen stores the
 * live connection and starts invalidation tracking before user callbacks see it, and
 * clearAllTables and the DAO getters work through that same database object.
 */
package com.galsavo.brexplorer.db;

import app.dao.FaqDao;
import app.dao.FaqDaoImpl;
import app.dao.StationDao;
import app.dao.StationDaoImpl;
import app.dao.TrainDao;
import app.dao.TrainDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class database_init_Impl extends database_init {
    /**
     * Volatile so the unsynchronized first check in stationListDao sees a fully built DAO
     * published by another thread; the same holds for the two fields below.
     */
    public volatile StationDao _stationDao;

    public volatile TrainDao _trainDao;

    public volatile FaqDao _faqDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument 2 is the schema version. A file stored at another version
        // triggers migration, which with no migrations added falls back to dropAllTables followed
        // by createAllTables.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Each table is keyed by a TEXT column (stationName, trainID, qtn), so two rows
                // with the same name or ID cannot coexist; the INTEGER `index` column is nullable
                // and not part of any key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stationList` (`index` INTEGER, `stationName` TEXT NOT NULL, `lat` TEXT, `lon` TEXT, `isStop` TEXT, PRIMARY KEY(`stationName`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trainList` (`index` INTEGER, `trainID` TEXT NOT NULL, `trainName` TEXT, `type` TEXT, `departStation` TEXT, `arrivalStation` TEXT, `departTime` TEXT, `arrivalTime` TEXT, `offDay` TEXT, PRIMARY KEY(`trainID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `faq_list` (`qtn` TEXT NOT NULL, `ans` TEXT, PRIMARY KEY(`qtn`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 holds the schema identity hash, and INSERT OR REPLACE keeps
                // exactly one such row for later opens to compare against.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '342a3e9c6694ce0d7970e66738d2926b')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped; room_master_table stays and is
                // overwritten when createAllTables runs again. Registered callbacks hear of the
                // drop afterwards so they can react to the lost data.
                _db.execSQL("DROP TABLE IF EXISTS `stationList`");
                _db.execSQL("DROP TABLE IF EXISTS `trainList`");
                _db.execSQL("DROP TABLE IF EXISTS `faq_list`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mDatabase is set first so the database object already reports this connection
                // when tracking starts and when user callbacks run.
                database_init_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // FTS content sync triggers are dropped before migration steps run; none of the
                // three tables here is an FTS table.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Expected stationList definition, compared with what TableInfo.read finds in the
                // file. Column arguments are name, declared type, NOT NULL flag, primary-key
                // position (0 when outside the key, 1 for the single key column) and default
                // value.
                final HashMap<String, TableInfo.Column> _columnsStationList = new HashMap<String, TableInfo.Column>(5);
                _columnsStationList.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, 1));
                _columnsStationList.put("stationName", new TableInfo.Column("stationName", "TEXT", true, 1, null, 1));
                _columnsStationList.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, 1));
                _columnsStationList.put("lon", new TableInfo.Column("lon", "TEXT", false, 0, null, 1));
                _columnsStationList.put("isStop", new TableInfo.Column("isStop", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStationList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStationList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStationList = new TableInfo("stationList", _columnsStationList, _foreignKeysStationList, _indicesStationList);
                final TableInfo _existingStationList = TableInfo.read(_db, "stationList");
                // Validation stops at the first table that differs, checking stationList, then
                // trainList, then faq_list, and the message prints expected and found definitions
                // together. For example, a file whose stationList lacks isStop fails here before
                // trainList is read.
                if (!_infoStationList.equals(_existingStationList)) {
                    return new RoomOpenHelper.ValidationResult(false, "stationList(com.galsavo.brexplorer.model.StationList.Station).\n"
                            + " Expected:\n" + _infoStationList + "\n"
                            + " Found:\n" + _existingStationList);
                }
                // Same scheme for trainList: nine columns, with trainID the only NOT NULL column
                // and sole key, and every other column nullable.
                final HashMap<String, TableInfo.Column> _columnsTrainList = new HashMap<String, TableInfo.Column>(9);
                _columnsTrainList.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, 1));
                _columnsTrainList.put("trainID", new TableInfo.Column("trainID", "TEXT", true, 1, null, 1));
                _columnsTrainList.put("trainName", new TableInfo.Column("trainName", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("departStation", new TableInfo.Column("departStation", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("arrivalStation", new TableInfo.Column("arrivalStation", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("departTime", new TableInfo.Column("departTime", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("arrivalTime", new TableInfo.Column("arrivalTime", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("offDay", new TableInfo.Column("offDay", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrainList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrainList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrainList = new TableInfo("trainList", _columnsTrainList, _foreignKeysTrainList, _indicesTrainList);
                final TableInfo _existingTrainList = TableInfo.read(_db, "trainList");
                if (!_infoTrainList.equals(_existingTrainList)) {
                    return new RoomOpenHelper.ValidationResult(false, "trainList(com.galsavo.brexplorer.model.NewTrainList.Train).\n"
                            + " Expected:\n" + _infoTrainList + "\n"
                            + " Found:\n" + _existingTrainList);
                }
                final HashMap<String, TableInfo.Column> _columnsFaqList = new HashMap<String, TableInfo.Column>(2);
                _columnsFaqList.put("qtn", new TableInfo.Column("qtn", "TEXT", true, 1, null, 1));
                _columnsFaqList.put("ans", new TableInfo.Column("ans", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFaqList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFaqList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFaqList = new TableInfo("faq_list", _columnsFaqList, _foreignKeysFaqList, _indicesFaqList);
                final TableInfo _existingFaqList = TableInfo.read(_db, "faq_list");
                if (!_infoFaqList.equals(_existingFaqList)) {
                    return new RoomOpenHelper.ValidationResult(false, "faq_list(com.galsavo.brexplorer.model.FaqListModel).\n"
                            + " Expected:\n" + _infoFaqList + "\n"
                            + " Found:\n" + _existingFaqList);
                }
                // Reached only when all three tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "342a3e9c6694ce0d7970e66738d2926b", "09b7dc1770584b62306e0653fbc40c1a");
        // The SQLite helper comes from the factory in the Room configuration, with the same
        // database name and the RoomOpenHelper above as its callback, so create, upgrade and open
        // events all pass through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty because this schema declares neither; observers
        // are notified of writes to the three named tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stationList","trainList","faq_list");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, so callers must clear tables from a background
        // thread.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so if a statement throws, none of the
            // tables is emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `stationList`");
            _db.execSQL("DELETE FROM `trainList`");
            _db.execSQL("DELETE FROM `faq_list`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure, rolling back when setTransactionSuccessful was not reached.
            // VACUUM is skipped while an outer transaction is still open, since SQLite refuses it
            // inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, so Room can
        // check that they were supplied when building.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StationDao.class, StationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TrainDao.class, TrainDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FaqDao.class, FaqDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so both this and
        // getAutoMigrations return empty collections.
        final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(
            final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public StationDao stationListDao() {
        // Double-checked locking: the unsynchronized read serves every call after the first, and
        // the second check inside the lock stops two racing threads from each creating a
        // StationDaoImpl.
        if (_stationDao != null) {
            return _stationDao;
        } else {
            synchronized(this) {
                if(_stationDao == null) {
                    _stationDao = new StationDaoImpl(this);
                }
                return _stationDao;
            }
        }
    }

    @Override
    public TrainDao trainListDao() {
        // Same pattern as stationListDao. All three getters lock on this database object, so one
        // DAO's first creation briefly blocks the others'.
        if (_trainDao != null) {
            return _trainDao;
        } else {
            synchronized(this) {
                if(_trainDao == null) {
                    _trainDao = new TrainDaoImpl(this);
                }
                return _trainDao;
            }
        }
    }

    @Override
    public FaqDao faqListDao() {
        // Returns the single FaqDaoImpl for this database, created on first use.
        if (_faqDao != null) {
            return _faqDao;
        } else {
            synchronized(this) {
                if(_faqDao == null) {
                    _faqDao = new FaqDaoImpl(this);
                }
                return _faqDao;
            }
        }
    }
}
