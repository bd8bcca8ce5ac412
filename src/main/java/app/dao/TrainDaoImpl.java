/*
 * Keeps Train rows in the SQLite table trainList and serves several read views of it through a
 * RoomDatabase. Inserts and deletes run in their own transactions, using an insert adapter and a
 * shared delete statement built once in the constructor. Five reads return LiveData whose Callable
 * runs the query when observed and reruns it after any write to the table, and two of them bind
 * caller arguments up front. Name-list queries return trainNameID pairs read by column position,
 * while full-row queries map all nine columns into Train by name. The count query blocks the
 * calling thread.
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

import com.galsavo.brexplorer.model.NewTrainList.Train;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TrainDaoImpl implements TrainDao {
  /**
   * Shared by every method as the source of transactions, query execution and the invalidation
   * tracker behind each LiveData.
   */
  public final RoomDatabase __db;

  /**
   * Holds the compiled INSERT and the binding of all nine Train fields.
   */
  public final EntityInsertionAdapter<Train> __insertionAdapterOfTrain;

  /**
   * Single DELETE statement, borrowed and returned around each deleteAllTrains call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllTrains;

  public TrainDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrain = new EntityInsertionAdapter<Train>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow this column list, and bind below must mirror it position by
        // position. OR REPLACE lets a row that conflicts on a unique or primary key overwrite the
        // stored one instead of aborting the batch.
        return "INSERT OR REPLACE INTO `trainList` (`index`,`trainID`,`trainName`,`type`,`departStation`,`arrivalStation`,`departTime`,`arrivalTime`,`offDay`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Train value) {
        // index is an Integer, so it goes through bindLong only when present; a null becomes SQL
        // NULL rather than unboxing into a NullPointerException.
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIndex());
        }
        // The remaining eight fields are Strings bound the same way, each at the slot of its
        // column, from trainID at 2 up to offDay at 9.
        if (value.getTrainID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrainID());
        }
        if (value.getTrainName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrainName());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getDepartStation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartStation());
        }
        if (value.getArrivalStation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArrivalStation());
        }
        if (value.getDepartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepartTime());
        }
        if (value.getArrivalTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArrivalTime());
        }
        if (value.getOffDay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOffDay());
        }
      }
    };
    // No WHERE clause, so this empties the table; it is compiled once and reused.
    this.__preparedStmtOfDeleteAllTrains = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trainList";
        return _query;
      }
    };
  }

  @Override
  public void insert_train_data(Train... trains) {
    // Blocks the calling thread; this check rejects use inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array: if any row fails, the rows already written in this
    // call roll back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrain.insert(trains);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful ran first; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTrains() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, in that order in the finally, so
    // the statement goes back to its shared slot even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTrains.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTrains.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Train>> getAllTrain() {
    // GROUP BY trainName keeps one full row per name. The columns not grouped, such as departTime
    // or trainID, come from one row of each group that SQLite does not specify, and all rows with
    // a NULL trainName form a single group.
    final String _sql = "select * from trainList group by trainName order by trainName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs yet: the Callable executes on observation and after each write to trainList,
    // and false means no wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trainList"}, false, new Callable<List<Train>>() {
      @Override
      public List<Train> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name keeps the mapping right whatever order SELECT * returns
          // them in; a missing column throws.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTrainID = CursorUtil.getColumnIndexOrThrow(_cursor, "trainID");
          final int _cursorIndexOfTrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDepartStation = CursorUtil.getColumnIndexOrThrow(_cursor, "departStation");
          final int _cursorIndexOfArrivalStation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalStation");
          final int _cursorIndexOfDepartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departTime");
          final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTime");
          final int _cursorIndexOfOffDay = CursorUtil.getColumnIndexOrThrow(_cursor, "offDay");
          final List<Train> _result = new ArrayList<Train>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Train _item;
            final Integer _tmpIndex;
            // getInt cannot return null, so isNull is checked first to keep a missing index as
            // null instead of a number.
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            }
            final String _tmpTrainID;
            if (_cursor.isNull(_cursorIndexOfTrainID)) {
              _tmpTrainID = null;
            } else {
              _tmpTrainID = _cursor.getString(_cursorIndexOfTrainID);
            }
            final String _tmpTrainName;
            if (_cursor.isNull(_cursorIndexOfTrainName)) {
              _tmpTrainName = null;
            } else {
              _tmpTrainName = _cursor.getString(_cursorIndexOfTrainName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpDepartStation;
            if (_cursor.isNull(_cursorIndexOfDepartStation)) {
              _tmpDepartStation = null;
            } else {
              _tmpDepartStation = _cursor.getString(_cursorIndexOfDepartStation);
            }
            final String _tmpArrivalStation;
            if (_cursor.isNull(_cursorIndexOfArrivalStation)) {
              _tmpArrivalStation = null;
            } else {
              _tmpArrivalStation = _cursor.getString(_cursorIndexOfArrivalStation);
            }
            final String _tmpDepartTime;
            if (_cursor.isNull(_cursorIndexOfDepartTime)) {
              _tmpDepartTime = null;
            } else {
              _tmpDepartTime = _cursor.getString(_cursorIndexOfDepartTime);
            }
            final String _tmpArrivalTime;
            if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
              _tmpArrivalTime = null;
            } else {
              _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
            }
            final String _tmpOffDay;
            if (_cursor.isNull(_cursorIndexOfOffDay)) {
              _tmpOffDay = null;
            } else {
              _tmpOffDay = _cursor.getString(_cursorIndexOfOffDay);
            }
            // Arguments are positional and must stay in the order of Train's constructor.
            _item = new Train(_tmpIndex,_tmpTrainID,_tmpTrainName,_tmpType,_tmpDepartStation,_tmpArrivalStation,_tmpDepartTime,_tmpArrivalTime,_tmpOffDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the one pooled query, shared by every rerun, once this Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<trainNameID>> getTrainNameIDList() {
    // Each distinct trainName appears once, and its trainID comes from one row of that group,
    // which SQLite leaves open. Example: rows (101,'A'), (102,'A'), (201,'B') give two items, 'A'
    // paired with 101 or 102, and 'B' with 201.
    final String _sql = "select trainID, trainName from TrainList group by trainName order by trainName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // TrainList and trainList name the same table because SQLite ignores case in table names.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TrainList"}, false, new Callable<List<trainNameID>>() {
      @Override
      public List<trainNameID> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Capacity hint only; no rows give an empty list.
          final List<trainNameID> _result = new ArrayList<trainNameID>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final trainNameID _item;
            final String _tmpTrainID;
            // Read by position, not by name: index 0 is trainID and 1 is trainName, matching the
            // select list, so reordering that list would swap the two values.
            if (_cursor.isNull(0)) {
              _tmpTrainID = null;
            } else {
              _tmpTrainID = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            // trainNameID takes the id first and the name second.
            _item = new trainNameID(_tmpTrainID,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<trainNameID>> getTrainNameIDListWithoutGroupBy() {
    // Same columns and order as the grouped version but one item per row, so repeated names stay.
    // With rows (101,'A'), (102,'A'), (201,'B') it returns all three, the two 'A' rows in an order
    // SQLite leaves open.
    final String _sql = "select trainID, trainName from TrainList order by trainName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TrainList"}, false, new Callable<List<trainNameID>>() {
      @Override
      public List<trainNameID> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<trainNameID> _result = new ArrayList<trainNameID>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final trainNameID _item;
            final String _tmpTrainID;
            if (_cursor.isNull(0)) {
              _tmpTrainID = null;
            } else {
              _tmpTrainID = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            _item = new trainNameID(_tmpTrainID,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<trainNameID>> getICTrainNameIDList(String type) {
    // Filters on an exact type match before grouping, so each name appears once among rows of that
    // type. Example: type 'X' over rows (101,'A','X') and (102,'A','Y') returns only 'A' with 101.
    final String _sql = "select trainID, trainName from TrainList where type =? group by trainName order by trainName asc";
    // Declares one argument slot for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and type = NULL is never true in SQL, so the list then stays empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The argument is bound once, before the LiveData exists, and every rerun reuses it; a
    // different type needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TrainList"}, false, new Callable<List<trainNameID>>() {
      @Override
      public List<trainNameID> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<trainNameID> _result = new ArrayList<trainNameID>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final trainNameID _item;
            final String _tmpTrainID;
            if (_cursor.isNull(0)) {
              _tmpTrainID = null;
            } else {
              _tmpTrainID = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            _item = new trainNameID(_tmpTrainID,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Train>> getTrainByNameID(String train) {
    // Both placeholders take the same string. trainName matches when it contains the text
    // anywhere, but trainID only when it matches as a whole LIKE pattern, and SQLite LIKE ignores
    // ASCII case. Example: 'ex' matches trainName 'Express' and trainID 'EX', but not trainID
    // 'EX1'; a % or _ in the text acts as a wildcard in both tests.
    final String _sql = "select * from trainList where trainName like '%'|| ? ||'%' or trainID like ? order by trainID asc";
    // Two slots, one per placeholder, though both receive the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null search text makes both LIKE tests NULL, so no row matches.
    if (train == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, train);
    }
    // The second slot gets the same value, since the SQL uses two separate positional parameters.
    _argIndex = 2;
    if (train == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, train);
    }
    // Reruns with the same bound search text on each change to trainList.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trainList"}, false, new Callable<List<Train>>() {
      @Override
      public List<Train> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once per run, before the row loop.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTrainID = CursorUtil.getColumnIndexOrThrow(_cursor, "trainID");
          final int _cursorIndexOfTrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDepartStation = CursorUtil.getColumnIndexOrThrow(_cursor, "departStation");
          final int _cursorIndexOfArrivalStation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalStation");
          final int _cursorIndexOfDepartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departTime");
          final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTime");
          final int _cursorIndexOfOffDay = CursorUtil.getColumnIndexOrThrow(_cursor, "offDay");
          final List<Train> _result = new ArrayList<Train>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Train _item;
            final Integer _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            }
            final String _tmpTrainID;
            if (_cursor.isNull(_cursorIndexOfTrainID)) {
              _tmpTrainID = null;
            } else {
              _tmpTrainID = _cursor.getString(_cursorIndexOfTrainID);
            }
            final String _tmpTrainName;
            if (_cursor.isNull(_cursorIndexOfTrainName)) {
              _tmpTrainName = null;
            } else {
              _tmpTrainName = _cursor.getString(_cursorIndexOfTrainName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpDepartStation;
            if (_cursor.isNull(_cursorIndexOfDepartStation)) {
              _tmpDepartStation = null;
            } else {
              _tmpDepartStation = _cursor.getString(_cursorIndexOfDepartStation);
            }
            final String _tmpArrivalStation;
            if (_cursor.isNull(_cursorIndexOfArrivalStation)) {
              _tmpArrivalStation = null;
            } else {
              _tmpArrivalStation = _cursor.getString(_cursorIndexOfArrivalStation);
            }
            final String _tmpDepartTime;
            if (_cursor.isNull(_cursorIndexOfDepartTime)) {
              _tmpDepartTime = null;
            } else {
              _tmpDepartTime = _cursor.getString(_cursorIndexOfDepartTime);
            }
            final String _tmpArrivalTime;
            if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
              _tmpArrivalTime = null;
            } else {
              _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
            }
            final String _tmpOffDay;
            if (_cursor.isNull(_cursorIndexOfOffDay)) {
              _tmpOffDay = null;
            } else {
              _tmpOffDay = _cursor.getString(_cursorIndexOfOffDay);
            }
            _item = new Train(_tmpIndex,_tmpTrainID,_tmpTrainName,_tmpType,_tmpDepartStation,_tmpArrivalStation,_tmpDepartTime,_tmpArrivalTime,_tmpOffDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws; the query itself
          // stays for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getTrainListCount() {
    // COUNT(trainID) counts rows whose trainID is not NULL, duplicates included: four rows, one
    // with a NULL trainID, give 3.
    final String _sql = "SELECT COUNT(trainID) FROM TrainList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocks on the caller's thread and returns a plain int, so later changes are not observed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, so the 0 branch is a guard for this
      // query.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query is used once, so it is released right after the cursor closes, unlike the
      // LiveData queries.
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
