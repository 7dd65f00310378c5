/*
 * Builds the Room database that holds nicknames. createOpenHelper supplies a RoomOpenHelper
 * delegate that creates, drops and validates the single nicknames table at schema version 1. That
 * delegate is wrapped in a SupportSQLiteOpenHelper built from the passed configuration. The
 * invalidation tracker watches only the nicknames table, and the DAO's Flowables depend on it to
 * refresh. The DAO is created lazily, once, and shared by every caller of nicknamesDao().
 */
package com.galtaro.shopandshipmobile.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class NicknamesDatabase_Impl extends NicknamesDatabase {
  /**
   * volatile, so the unlocked read in nicknamesDao sees a fully built instance once another thread
   * has published it.
   */
  private volatile NicknamesDao _nicknamesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. The two strings after the delegate are the identity hash and the
    // legacy hash that RoomOpenHelper checks against the hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // number is the primary key, so each shipment number has at most one nickname row. Both
        // columns reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nicknames` (`number` TEXT NOT NULL, `nickname` TEXT NOT NULL, PRIMARY KEY(`number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first string passed to RoomOpenHelper below. If the table
        // shape changes, both have to change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b808319e1e8e1d897bc03e93f6c5b74c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `nicknames`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialized and before the
        // registered callbacks run, so both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Mirrors createAllTables. The last Column argument is the primary-key position: 1 for
        // number, 0 for nickname, which is not part of the key. The true flag marks NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNicknames = new HashMap<String, TableInfo.Column>(2);
        _columnsNicknames.put("number", new TableInfo.Column("number", "TEXT", true, 1));
        _columnsNicknames.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNicknames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNicknames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNicknames = new TableInfo("nicknames", _columnsNicknames, _foreignKeysNicknames, _indicesNicknames);
        final TableInfo _existingNicknames = TableInfo.read(_db, "nicknames");
        // Any difference from the live table, including unexpected indices or foreign keys, fails
        // the open, and the message shows both shapes.
        if (! _infoNicknames.equals(_existingNicknames)) {
          throw new IllegalStateException("Migration didn't properly handle nicknames(com.galtaro.shopandshipmobile.data.database.Nickname).\n"
                  + " Expected:\n" + _infoNicknames + "\n"
                  + " Found:\n" + _existingNicknames);
        }
      }
    }, "b808319e1e8e1d897bc03e93f6c5b74c", "f2621b8d91d707ab4ec543abf87934c3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty because the database declares no FTS tables and no
    // views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "nicknames");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM all run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `nicknames`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log. VACUUM is skipped while a transaction is still
      // open, since SQLite will not vacuum inside one; this happens when clearAllTables is called
      // inside an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NicknamesDao nicknamesDao() {
    // Fast path with no lock. The synchronized block checks again, so two threads racing here
    // still share one NicknamesDao_Impl.
    if (_nicknamesDao != null) {
      return _nicknamesDao;
    } else {
      synchronized(this) {
        if(_nicknamesDao == null) {
          _nicknamesDao = new NicknamesDao_Impl(this);
        }
        return _nicknamesDao;
      }
    }
  }
}
