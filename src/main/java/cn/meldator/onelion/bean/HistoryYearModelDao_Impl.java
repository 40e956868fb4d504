/*
 * Carries out HistoryYearModelDao against a RoomDatabase: two prepared adapters bind a
 * HistoryYearModel's three fields into INSERT and UPDATE statements, and the query method maps
 * cursor rows back into new model objects. Each write runs inside its own transaction, which
 * commits only if the statement finishes without throwing. Before touching the database, each
 * method runs Room's check against blocking use from inside a suspending transaction.
 */
package cn.meldator.onelion.bean;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryYearModelDao_Impl implements HistoryYearModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryYearModel> __insertionAdapterOfHistoryYearModel;

  private final EntityDeletionOrUpdateAdapter<HistoryYearModel> __updateAdapterOfHistoryYearModel;

  public HistoryYearModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryYearModel = new EntityInsertionAdapter<HistoryYearModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores a yearid of 0 as NULL so SQLite assigns a new key; e.g. yearid 0
        // gets the next free id, while yearid 7 is kept as 7 and ABORT makes the insert throw if
        // row 7 already exists.
        return "INSERT OR ABORT INTO `HistoryYearModel` (`yearid`,`historyJson`,`year`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final HistoryYearModel value) {
        stmt.bindLong(1, value.getYearid());
        // Null fields are bound with bindNull so the column stores SQL NULL.
        if (value.getHistoryJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHistoryJson());
        }
        if (value.getYear() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYear());
        }
      }
    };
    this.__updateAdapterOfHistoryYearModel = new EntityDeletionOrUpdateAdapter<HistoryYearModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key is set to its own value and also used in the WHERE clause, so the key never
        // changes and a model whose yearid matches no row changes nothing.
        return "UPDATE OR REPLACE `HistoryYearModel` SET `yearid` = ?,`historyJson` = ?,`year` = ? WHERE `yearid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final HistoryYearModel value) {
        stmt.bindLong(1, value.getYearid());
        if (value.getHistoryJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHistoryJson());
        }
        if (value.getYear() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYear());
        }
        // Fills the WHERE placeholder; binding order must follow the four ? marks in the query.
        stmt.bindLong(4, value.getYearid());
      }
    };
  }

  @Override
  public void insert(final HistoryYearModel bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryYearModel.insert(bean);
      // Skipped when the insert throws, so endTransaction in finally rolls the insert back and the
      // exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistoryYearModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryYearModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryYearModel> findHistoryYearModel(final String year) {
    final String _sql = "SELECT * FROM HistoryYearModel WHERE year = ? ORDER BY yearid DESC  LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null year binds SQL NULL, and year = NULL is never true, so the result is then an empty
    // list.
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, year);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing from the result, rather than reading the wrong index.
      final int _cursorIndexOfYearid = CursorUtil.getColumnIndexOrThrow(_cursor, "yearid");
      final int _cursorIndexOfHistoryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJson");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      // Sized to the row count, which the LIMIT holds to at most 10.
      final List<HistoryYearModel> _result = new ArrayList<HistoryYearModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryYearModel _item;
        _item = new HistoryYearModel();
        final long _tmpYearid;
        _tmpYearid = _cursor.getLong(_cursorIndexOfYearid);
        _item.setYearid(_tmpYearid);
        final String _tmpHistoryJson;
        if (_cursor.isNull(_cursorIndexOfHistoryJson)) {
          _tmpHistoryJson = null;
        } else {
          _tmpHistoryJson = _cursor.getString(_cursorIndexOfHistoryJson);
        }
        _item.setHistoryJson(_tmpHistoryJson);
        final String _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getString(_cursorIndexOfYear);
        }
        _item.setYear(_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long or String.
    return Collections.emptyList();
  }
}
