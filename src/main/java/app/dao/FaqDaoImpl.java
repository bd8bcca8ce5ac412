/*
 * Stores FaqListModel rows in the SQLite table faq_list through a RoomDatabase, with columns qtn
 * and ans. Writes use an insert adapter and a shared DELETE statement, both built once in the
 * constructor, and each write runs inside its own transaction. The read returns LiveData whose
 * query reruns whenever faq_list changes, so observers see later inserts and deletes without
 * calling again.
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

import com.galsavo.brexplorer.model.FaqListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FaqDaoImpl implements FaqDao {
  /**
   * Database behind all three operations: it owns the transactions and the invalidation tracker
   * that drives the LiveData query.
   */
  public final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds each FaqListModel into it, so a bulk insert reuses one
   * statement.
   */
  public final EntityInsertionAdapter<FaqListModel> __insertionAdapterOfFaqListModel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFaq_list;

  public FaqDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaqListModel = new EntityInsertionAdapter<FaqListModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key overwrite the stored one
        // instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `faq_list` (`qtn`,`ans`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaqListModel value) {
        // Placeholders are 1-based and follow the column list above: 1 is qtn and 2 is ans. A null
        // getter is stored as SQL NULL through bindNull rather than being handed to bindString.
        if (value.getQtn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQtn());
        }
        if (value.getAns() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAns());
        }
      }
    };
    // One compiled DELETE with no WHERE clause, shared between calls through acquire and release.
    this.__preparedStmtOfDeleteAllFaq_list = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM faq_list";
        return _query;
      }
    };
  }

  @Override
  public void insert_Faq_list_data(FaqListModel... faqLists) {
    // Blocking call; this check rejects use while a suspending transaction is open on the
    // database.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array, so if any element fails the earlier ones roll back
    // and the call stores all rows or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFaqListModel.insert(faqLists);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; after an exception it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFaq_list() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement, which the finally below returns even when the delete throws,
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFaq_list.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFaq_list.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FaqListModel>> getAllFaqList() {
    // Rows come back sorted by qtn ascending, and SQLite places NULL qtn values first.
    final String _sql = "select * from faq_list order by qtn asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is queried here: the Callable runs when the LiveData is observed and again after any
    // write to faq_list, and false means it runs without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"faq_list"}, false, new Callable<List<FaqListModel>>() {
      @Override
      public List<FaqListModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order SELECT * returns them in does not matter; a
          // missing column throws.
          final int _cursorIndexOfQtn = CursorUtil.getColumnIndexOrThrow(_cursor, "qtn");
          final int _cursorIndexOfAns = CursorUtil.getColumnIndexOrThrow(_cursor, "ans");
          // getCount only presizes the list; an empty table gives an empty list, not null.
          final List<FaqListModel> _result = new ArrayList<FaqListModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FaqListModel _item;
            final String _tmpQtn;
            if (_cursor.isNull(_cursorIndexOfQtn)) {
              _tmpQtn = null;
            } else {
              _tmpQtn = _cursor.getString(_cursorIndexOfQtn);
            }
            final String _tmpAns;
            if (_cursor.isNull(_cursorIndexOfAns)) {
              _tmpAns = null;
            } else {
              _tmpAns = _cursor.getString(_cursorIndexOfAns);
            }
            _item = new FaqListModel(_tmpQtn,_tmpAns);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The single acquired query is reused on every rerun and goes back to its pool only when
        // this Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column maps straight to a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
