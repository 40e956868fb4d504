/*
 * Carries out QuestionModelDao against a RoomDatabase: prepared adapters bind a QuestionModel's
 * id, JSON and type into INSERT and UPDATE statements, a shared statement clears the table, and
 * the query method builds new model objects from cursor rows. Each write runs in its own
 * transaction, which commits only when the statement completes without throwing. Each method first
 * runs Room's check against blocking use inside a suspending transaction.
 */
package cn.meldator.onelion.bean;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionModelDao_Impl implements QuestionModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuestionModel> __insertionAdapterOfQuestionModel;

  private final EntityDeletionOrUpdateAdapter<QuestionModel> __updateAdapterOfQuestionModel;

  // Compiled once and reused by deleteAll; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionModel = new EntityInsertionAdapter<QuestionModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A mId of 0 is stored as NULL, letting SQLite choose the key; a non-zero mId such as 12
        // is kept, and ABORT makes the insert throw if row 12 exists.
        return "INSERT OR ABORT INTO `QuestionModel` (`mId`,`modelJson`,`questionType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final QuestionModel value) {
        stmt.bindLong(1, value.getMId());
        if (value.getModelJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelJson());
        }
        // questionType is a primitive int, so it needs no null branch.
        stmt.bindLong(3, value.getQuestionType());
      }
    };
    this.__updateAdapterOfQuestionModel = new EntityDeletionOrUpdateAdapter<QuestionModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // mId is reassigned to the value matched in WHERE, so the key never changes; an mId with
        // no row updates nothing.
        return "UPDATE OR REPLACE `QuestionModel` SET `mId` = ?,`modelJson` = ?,`questionType` = ? WHERE `mId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final QuestionModel value) {
        stmt.bindLong(1, value.getMId());
        if (value.getModelJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelJson());
        }
        stmt.bindLong(3, value.getQuestionType());
        stmt.bindLong(4, value.getMId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM QuestionModel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QuestionModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionModel.insert(model);
      // Only reached when the insert succeeds; otherwise endTransaction discards the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuestionModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfQuestionModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The release in the outer finally pairs with this acquire, so the shared statement is given
    // back even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes all rows in one statement; the transaction makes the clear all-or-nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<QuestionModel> findQuestionModel(final int type) {
    final String _sql = "SELECT * FROM QuestionModel WHERE questionType = ? ORDER BY mId DESC LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long; e.g. type 3 fills the single ? in WHERE questionType = ?.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Runs without a cursor copy or cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfModelJson = CursorUtil.getColumnIndexOrThrow(_cursor, "modelJson");
      final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questionType");
      // Presized to the row count, which LIMIT caps at 1000.
      final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuestionModel _item;
        _item = new QuestionModel();
        final long _tmpMId;
        _tmpMId = _cursor.getLong(_cursorIndexOfMId);
        _item.setMId(_tmpMId);
        final String _tmpModelJson;
        // modelJson can be NULL in the table, so it is read only when present.
        if (_cursor.isNull(_cursorIndexOfModelJson)) {
          _tmpModelJson = null;
        } else {
          _tmpModelJson = _cursor.getString(_cursorIndexOfModelJson);
        }
        _item.setModelJson(_tmpModelJson);
        final int _tmpQuestionType;
        _tmpQuestionType = _cursor.getInt(_cursorIndexOfQuestionType);
        _item.setQuestionType(_tmpQuestionType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the query object to its pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: the columns are long, String and int, which need no type converters.
    return Collections.emptyList();
  }
}
