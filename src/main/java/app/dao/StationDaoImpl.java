/*
 * Persists Station rows in the SQLite table stationList through a RoomDatabase and reads them
 * back. Inserts and the full delete each run in their own transaction, using an insert adapter and
 * a shared DELETE statement built in the constructor. getAllStation returns LiveData that reruns
 * its sorted query whenever stationList changes, while getStationListCount blocks and returns a
 * single number.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galsavo.brexplorer.model.StationList.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StationDaoImpl implements StationDao {
  /**
   * Runs every statement and supplies the invalidation tracker that feeds the LiveData list.
   */
  public final RoomDatabase __db;

  /**
   * Compiled INSERT plus the mapping from Station getters to its five placeholders.
   */
  public final EntityInsertionAdapter<Station> __insertionAdapterOfStation;

  /**
   * One DELETE reused across calls; each use pairs acquire with release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllStations;

  public StationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStation = new EntityInsertionAdapter<Station>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list. OR REPLACE overwrites a row that clashes
        // on a unique or primary key instead of failing.
        return "INSERT OR REPLACE INTO `stationList` (`index`,`stationName`,`lat`,`lon`,`isStop`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        // index is an Integer, so null goes to bindNull; passing it to bindLong would unbox null
        // and throw a NullPointerException.
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIndex());
        }
        if (value.getStationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStationName());
        }
        // Slots 3 to 5 carry lat, lon and isStop, all Strings, in the column-list order above.
        if (value.getLat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLon());
        }
        if (value.getIsStop() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsStop());
        }
      }
    };
    // Deletes every row, since there is no WHERE clause.
    this.__preparedStmtOfDeleteAllStations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stationList";
        return _query;
      }
    };
  }

  @Override
  public void insert_station_data(Station... station) {
    __db.assertNotSuspendingTransaction();
    // All rows passed in one call commit together or, if one fails, none do.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(station);
      __db.setTransactionSuccessful();
    } finally {
      // Without the success flag set, ending the transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllStations() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and released last in finally, so a delete that throws still
    // returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStations.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Station>> getAllStation() {
    // Sorted by stationName ascending; SQLite puts NULL names first.
    final String _sql = "select * from stationList order by stationName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs only when observed and reruns after every write to stationList; false
    // skips a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"stationList"}, false, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * order is irrelevant; a missing one throws.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfIsStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isStop");
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Station _item;
            final Integer _tmpIndex;
            // isNull is checked before getInt because getInt cannot return null, so a NULL index
            // stays null instead of becoming a number.
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            }
            final String _tmpStationName;
            if (_cursor.isNull(_cursorIndexOfStationName)) {
              _tmpStationName = null;
            } else {
              _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
            }
            final String _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getString(_cursorIndexOfLat);
            }
            final String _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getString(_cursorIndexOfLon);
            }
            final String _tmpIsStop;
            if (_cursor.isNull(_cursorIndexOfIsStop)) {
              _tmpIsStop = null;
            } else {
              _tmpIsStop = _cursor.getString(_cursorIndexOfIsStop);
            }
            // Constructor arguments are positional: index, stationName, lat, lon, isStop.
            _item = new Station(_tmpIndex,_tmpStationName,_tmpLat,_tmpLon,_tmpIsStop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the single pooled query that every rerun shared.
        _statement.release();
      }
    });
  }

  @Override
  public int getStationListCount() {
    // COUNT(stationName) skips NULL names, so it can be lower than the row count: three rows with
    // one NULL name give 2, while duplicate names are each counted.
    final String _sql = "SELECT COUNT(stationName) FROM stationList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the caller's thread; the result is a snapshot and is not observed for
    // later changes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY yields exactly one row, so the 0 branch is only a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes, since this query is not reused.
      _statement.release();
    }
  }

  /**
   * Empty because Integer and String columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
