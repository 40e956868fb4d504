/*
 * Room database implementation for two tables, QuestionModel and HistoryYearModel, at schema
 * version 1. createOpenHelper builds a RoomOpenHelper whose delegate creates and drops the tables.
 * On open, the delegate checks the schema on disk against the expected one and forwards lifecycle
 * events to registered callbacks. Room compares the identity hash stored in room_master_table with
 * the one passed in, so a schema change is detected. DAOs are created lazily, one per database
 * object.
 */
package cn.meldator.onelion.utils;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.meldator.onelion.bean.HistoryYearModelDao;
import cn.meldator.onelion.bean.HistoryYearModelDao_Impl;
import cn.meldator.onelion.bean.QuestionModelDao;
import cn.meldator.onelion.bean.QuestionModelDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SQLiteManager_Impl extends SQLiteManager {
  /**
   * Volatile, so the unlocked read in questionDao sees a fully constructed instance published by
   * another thread.
   */
  private volatile QuestionModelDao questionModelDao;

  private volatile HistoryYearModelDao historyYearModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the stored version
    // to decide whether a migration is needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // mId is an autoincrement key, questionType must be non-null, and modelJson may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `QuestionModel` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modelJson` TEXT, `questionType` INTEGER NOT NULL)");
        // yearid is the autoincrement key; historyJson and year are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryYearModel` (`yearid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyJson` TEXT, `year` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, and INSERT OR REPLACE keeps a single such row; the value
        // must match the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5a2d586849a75581e543488d0412366')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `QuestionModel`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryYearModel`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker started before the callbacks run, so the
        // callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column takes name, type, notNull, primary-key position and default. For example,
        // mId is INTEGER, not null and at key position 1, while modelJson is nullable TEXT at
        // position 0, which means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsQuestionModel = new HashMap<String, TableInfo.Column>(3);
        _columnsQuestionModel.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionModel.put("modelJson", new TableInfo.Column("modelJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionModel.put("questionType", new TableInfo.Column("questionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionModel = new TableInfo("QuestionModel", _columnsQuestionModel, _foreignKeysQuestionModel, _indicesQuestionModel);
        // TableInfo.read loads the real schema from the file. Any difference in columns, keys or
        // indices returns an invalid result holding both descriptions, and HistoryYearModel is
        // then not checked.
        final TableInfo _existingQuestionModel = TableInfo.read(db, "QuestionModel");
        if (!_infoQuestionModel.equals(_existingQuestionModel)) {
          return new RoomOpenHelper.ValidationResult(false, "QuestionModel(cn.meldator.onelion.bean.QuestionModel).\n"
                  + " Expected:\n" + _infoQuestionModel + "\n"
                  + " Found:\n" + _existingQuestionModel);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryYearModel = new HashMap<String, TableInfo.Column>(3);
        _columnsHistoryYearModel.put("yearid", new TableInfo.Column("yearid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryYearModel.put("historyJson", new TableInfo.Column("historyJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryYearModel.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryYearModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryYearModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryYearModel = new TableInfo("HistoryYearModel", _columnsHistoryYearModel, _foreignKeysHistoryYearModel, _indicesHistoryYearModel);
        final TableInfo _existingHistoryYearModel = TableInfo.read(db, "HistoryYearModel");
        if (!_infoHistoryYearModel.equals(_existingHistoryYearModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryYearModel(cn.meldator.onelion.bean.HistoryYearModel).\n"
                  + " Expected:\n" + _infoHistoryYearModel + "\n"
                  + " Found:\n" + _existingHistoryYearModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5a2d586849a75581e543488d0412366", "61265a96b8021f88f8ad849c35f5e865");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory turns the name and callback into the real helper, and Room reaches
    // the delegate methods through that callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified of writes to these two tables; there are no shadow or view tables to
    // map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "QuestionModel","HistoryYearModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `QuestionModel`");
      _db.execSQL("DELETE FROM `HistoryYearModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete; a full WAL checkpoint moves logged pages into
      // the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converters its implementation needs, so Room can check that
    // they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QuestionModelDao.class, QuestionModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryYearModelDao.class, HistoryYearModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, and getAutoMigrations likewise returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public QuestionModelDao questionDao() {
    // Fast path without locking once the DAO exists.
    if (questionModelDao != null) {
      return questionModelDao;
    } else {
      synchronized(this) {
        // The second check under the lock stops two racing threads from each creating a DAO.
        if(questionModelDao == null) {
          questionModelDao = new QuestionModelDao_Impl(this);
        }
        return questionModelDao;
      }
    }
  }

  @Override
  public HistoryYearModelDao historyYearDao() {
    if (historyYearModelDao != null) {
      return historyYearModelDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as questionDao, using the same lock on this.
        if(historyYearModelDao == null) {
          historyYearModelDao = new HistoryYearModelDao_Impl(this);
        }
        return historyYearModelDao;
      }
    }
  }
}
