package com.galsavo.brexplorer.db;

import app.dao.FaqDao;
import app.dao.FaqDaoImpl;
import app.dao.StationDao;
import app.dao.StationDaoImpl;
import app.dao.TrainDao;
import app.dao.TrainDaoImpl;

import h1.c_2;
import h1.j_2;
import h1.p_2;

import j1.e_2;

import l1.g_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class database_init_Impl extends database_init {
    public volatile StationDao _stationDao;

    public volatile TrainDao _trainDao;

    public volatile FaqDao _faqDao;

    @Override
    public g_2 createOpenHelper(c_2 configuration) {
        final p_2 _openHelper = new p_2(configuration, new p_2.b_2(2) {
            @Override
            public void createAllTables(l1.e_2 _db) {
                // Each table is keyed on a text column (stationName, trainID, qtn), so a second
                // row with the same key conflicts. The `index` columns are plain nullable
                // integers, not keys. These column lists must stay identical to the ones checked
                // in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stationList` (`index` INTEGER, `stationName` TEXT NOT NULL, `lat` TEXT, `lon` TEXT, `isStop` TEXT, PRIMARY KEY(`stationName`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trainList` (`index` INTEGER, `trainID` TEXT NOT NULL, `trainName` TEXT, `type` TEXT, `departStation` TEXT, `arrivalStation` TEXT, `departTime` TEXT, `arrivalTime` TEXT, `offDay` TEXT, PRIMARY KEY(`trainID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `faq_list` (`qtn` TEXT NOT NULL, `ans` TEXT, PRIMARY KEY(`qtn`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here is the same string passed as the first hash after this
                // callback. Keep the two equal when editing either.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '342a3e9c6694ce0d7970e66738d2926b')");
            }

            @Override
            public void dropAllTables(l1.e_2 _db) {
                // The tables are dropped before the callbacks below run, so those callbacks find
                // them already gone.
                _db.execSQL("DROP TABLE IF EXISTS `stationList`");
                _db.execSQL("DROP TABLE IF EXISTS `trainList`");
                _db.execSQL("DROP TABLE IF EXISTS `faq_list`");
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(l1.e_2 _db) {
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(l1.e_2 _db) {
                // The open database is stored before the invalidation tracker is initialised and
                // before callbacks run, so both find it already set.
                database_init_Impl.this.a = _db;
                internalInitInvalidationTracker(_db);
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(l1.e_2 _db) {
                j1.b_2.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(l1.e_2 _db) {
            }

            @Override
            public p_2.c_2 onValidateSchema(l1.e_2 _db) {
                // Each expected column mirrors its CREATE statement. stationName, the primary key,
                // is the only one marked true and 1. The map capacities 5, 9 and 2 equal each
                // table's column count.
                final HashMap<String, e_2.a_2> _columnsStationList = new HashMap<String, e_2.a_2>(5);
                _columnsStationList.put("index", new e_2.a_2("index", "INTEGER", false, 0, null, 1));
                _columnsStationList.put("stationName", new e_2.a_2("stationName", "TEXT", true, 1, null, 1));
                _columnsStationList.put("lat", new e_2.a_2("lat", "TEXT", false, 0, null, 1));
                _columnsStationList.put("lon", new e_2.a_2("lon", "TEXT", false, 0, null, 1));
                _columnsStationList.put("isStop", new e_2.a_2("isStop", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysStationList = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesStationList = new HashSet<e_2.e_3>(0);
                final e_2 _infoStationList = new e_2("stationList", _columnsStationList, _foreignKeysStationList, _indicesStationList);
                final e_2 _existingStationList = e_2.read(_db, "stationList");
                // Tables are checked in order. The first mismatch returns a failure naming the
                // table, with the expected and found shapes, and later tables are not checked.
                if (!_infoStationList.equals(_existingStationList)) {
                    return new p_2.c_2(false, "stationList(com.galsavo.brexplorer.model.StationList.Station).\n"
                            + " Expected:\n" + _infoStationList + "\n"
                            + " Found:\n" + _existingStationList);
                }
                final HashMap<String, e_2.a_2> _columnsTrainList = new HashMap<String, e_2.a_2>(9);
                _columnsTrainList.put("index", new e_2.a_2("index", "INTEGER", false, 0, null, 1));
                _columnsTrainList.put("trainID", new e_2.a_2("trainID", "TEXT", true, 1, null, 1));
                _columnsTrainList.put("trainName", new e_2.a_2("trainName", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("type", new e_2.a_2("type", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("departStation", new e_2.a_2("departStation", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("arrivalStation", new e_2.a_2("arrivalStation", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("departTime", new e_2.a_2("departTime", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("arrivalTime", new e_2.a_2("arrivalTime", "TEXT", false, 0, null, 1));
                _columnsTrainList.put("offDay", new e_2.a_2("offDay", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysTrainList = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesTrainList = new HashSet<e_2.e_3>(0);
                final e_2 _infoTrainList = new e_2("trainList", _columnsTrainList, _foreignKeysTrainList, _indicesTrainList);
                final e_2 _existingTrainList = e_2.read(_db, "trainList");
                if (!_infoTrainList.equals(_existingTrainList)) {
                    return new p_2.c_2(false, "trainList(com.galsavo.brexplorer.model.NewTrainList.Train).\n"
                            + " Expected:\n" + _infoTrainList + "\n"
                            + " Found:\n" + _existingTrainList);
                }
                final HashMap<String, e_2.a_2> _columnsFaqList = new HashMap<String, e_2.a_2>(2);
                _columnsFaqList.put("qtn", new e_2.a_2("qtn", "TEXT", true, 1, null, 1));
                _columnsFaqList.put("ans", new e_2.a_2("ans", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysFaqList = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesFaqList = new HashSet<e_2.e_3>(0);
                final e_2 _infoFaqList = new e_2("faq_list", _columnsFaqList, _foreignKeysFaqList, _indicesFaqList);
                final e_2 _existingFaqList = e_2.read(_db, "faq_list");
                if (!_infoFaqList.equals(_existingFaqList)) {
                    return new p_2.c_2(false, "faq_list(com.galsavo.brexplorer.model.FaqListModel).\n"
                            + " Expected:\n" + _infoFaqList + "\n"
                            + " Found:\n" + _existingFaqList);
                }
                // Reached only when all three tables match.
                return new p_2.c_2(true, null);
            }
        }, "342a3e9c6694ce0d7970e66738d2926b", "09b7dc1770584b62306e0653fbc40c1a");
        final g_2.b_2 _sqliteConfig = g_2.b_2.builder(configuration.a)
                .name(configuration.b)
                .callback(_openHelper)
                .build();
        final g_2 _helper = configuration.c.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public j_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the created tables. There are no shadow tables or views to map.
        return new j_2(this, _shadowTablesMap, _viewTables, "stationList","trainList","faq_list");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // One entry per DAO, each listing the converters that DAO needs.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StationDao.class, StationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TrainDao.class, TrainDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FaqDao.class, FaqDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends i1.a_2>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends i1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends i1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<i1.b_2> getAutoMigrations(
            final Map<Class<? extends i1.a_2>, i1.a_2> autoMigrationSpecs) {
        // No automatic migrations are supplied.
        return Arrays.asList();
    }

    @Override
    public StationDao stationListDao() {
        // Double-checked locking: the volatile field lets the common path skip the lock, and the
        // second check inside it stops two threads from each creating a StationDaoImpl.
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
        // Same double-checked pattern as stationListDao, so only one TrainDaoImpl is created.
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
        // Same double-checked pattern as stationListDao, so only one FaqDaoImpl is created.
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
