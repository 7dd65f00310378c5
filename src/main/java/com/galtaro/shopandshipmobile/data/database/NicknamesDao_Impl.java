/*
 * Implements NicknamesDao over the nicknames table, which is keyed by shipment number. The insert
 * adapter uses INSERT OR REPLACE, so storing a number that already exists overwrites its nickname.
 * clearNicknames deletes every row through one shared prepared statement. Both writes run inside a
 * transaction that is marked successful only if the statement completes without throwing. The
 * reads return Flowables built by RxRoom that run their query again whenever the nicknames table
 * is reported changed.
 */
package com.galtaro.shopandshipmobile.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NicknamesDao_Impl implements NicknamesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Nickname> __insertionAdapterOfNickname;

  private final SharedSQLiteStatement __preparedStmtOfClearNicknames;

  public NicknamesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the shipment number to placeholder 1 and the nickname to placeholder 2, matching the
    // column order in the INSERT. A null field is bound as SQL NULL rather than as a string.
    this.__insertionAdapterOfNickname = new EntityInsertionAdapter<Nickname>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `nicknames`(`number`,`nickname`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Nickname value) {
        if (value.getShipmentNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShipmentNumber());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickName());
        }
      }
    };
    this.__preparedStmtOfClearNicknames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM nicknames";
        return _query;
      }
    };
  }

  @Override
  public void insertNickName(final Nickname nickname) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when insert returns normally. If insert throws,
    // endTransaction in finally rolls the insert back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNickname.insert(nickname);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearNicknames() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after
    // endTransaction. It therefore goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNicknames.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNicknames.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Nickname>> getNicknames() {
    final String _sql = "SELECT * FROM nicknames";
    // Acquired once per getNicknames call with zero bind arguments. Every re-run of the callable
    // reuses this query object, which is released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing nicknames as the observed table makes the Flowable run the query again after changes
    // to that table. The false argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"nicknames"}, new Callable<List<Nickname>>() {
      @Override
      public List<Nickname> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name on every run, so the mapping does not depend on
          // the column order that SELECT * returns. A missing column throws.
          final int _cursorIndexOfShipmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          // The list is sized from the row count. An empty table gives an empty list, not null.
          final List<Nickname> _result = new ArrayList<Nickname>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Nickname _item;
            final String _tmpShipmentNumber;
            _tmpShipmentNumber = _cursor.getString(_cursorIndexOfShipmentNumber);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item = new Nickname(_tmpShipmentNumber,_tmpNickName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Nickname> getNickname(final String number) {
    final String _sql = "SELECT * FROM nicknames WHERE number == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are 1-based. A null number is bound as NULL, and in SQL a comparison with NULL
    // is never true, so that query matches no row.
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"nicknames"}, new Callable<Nickname>() {
      @Override
      public Nickname call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfShipmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final Nickname _result;
          // Only the first row is read. Because number is the table's primary key, at most one row
          // can match; with no match the callable returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpShipmentNumber;
            _tmpShipmentNumber = _cursor.getString(_cursorIndexOfShipmentNumber);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result = new Nickname(_tmpShipmentNumber,_tmpNickName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
