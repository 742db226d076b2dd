/*
 * Stores key/value preference rows in the prefs table and reads them back as PRXPref objects.
 * Writes run inside their own transactions, either through the insertion adapter, which replaces
 * clashing rows, or through the shared statement that sets pref_value for a given identifier. The
 * two read methods return LiveData that reruns its query whenever prefs changes, so a write
 * through insert, insertAll or updatePref reaches observers of getPref and getAllPrefs.
 */
package space.proximity.app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import space.proximity.app.room_models.PRXPref;

public final class PrefDaoImpl implements PrefsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PRXPref> __insertionAdapterOfPRXPref;

  private final EntityDeletionOrUpdateAdapter<PRXPref> __updateAdapterOfPRXPref;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrefs;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePref;

  public PrefDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPRXPref = new EntityInsertionAdapter<PRXPref>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a pref without an id is inserted with none; any
        // other id is written as given and, through OR REPLACE, overwrites a row that clashes on
        // it or on another unique key.
        return "INSERT OR REPLACE INTO `prefs` (`identifier`,`pref_value`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXPref value) {
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
        if (value.getPref_value() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPref_value());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__updateAdapterOfPRXPref = new EntityDeletionOrUpdateAdapter<PRXPref>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `prefs` SET `identifier` = ?,`pref_value` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXPref value) {
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
        if (value.getPref_value() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPref_value());
        }
        // Positions 3 and 4 carry the same id, so the row keeps its id and is found by it; an id
        // with no stored row updates nothing.
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllPrefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from prefs";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePref = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by identifier, not id, so every row sharing that identifier gets the new value.
        final String _query = "update prefs set pref_value = ? where identifier = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<PRXPref> prefs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction; if any insert throws, none of the list is
      // kept.
      __insertionAdapterOfPRXPref.insert(prefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<PRXPref> getPref(final String identifier) {
    // limit 1 returns at most one row; with duplicate identifiers, which one comes back is left to
    // SQLite.
    final String _sql = "select id, identifier, pref_value from prefs where identifier = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null identifier binds NULL, and identifier = NULL is never true in SQL, so the LiveData
    // then always yields null.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"prefs"}, false, new Callable<PRXPref>() {
      @Override
      public PRXPref call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfPrefValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pref_value");
          final PRXPref _result;
          // No matching row gives a null value rather than an error.
          if (_cursor.moveToFirst()) {
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final String _tmpPref_value;
            if (_cursor.isNull(_cursorIndexOfPrefValue)) {
              _tmpPref_value = null;
            } else {
              _tmpPref_value = _cursor.getString(_cursorIndexOfPrefValue);
            }
            _result = new PRXPref(_tmpIdentifier,_tmpPref_value);
            // id is set after construction because the constructor takes only identifier and
            // value.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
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
        // Keeps the bound query alive across reruns and returns it to Room's pool only when this
        // callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final PRXPref pref) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row.
      long _result = __insertionAdapterOfPRXPref.insertAndReturnId(pref);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePref(final String identifier, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePref.acquire();
    int _argIndex = 1;
    // A null value sets pref_value to NULL; a null identifier matches no row, so nothing changes.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 2;
    if (identifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, identifier);
    }
    // Both arguments are bound before the transaction opens, and the statement is released in
    // finally so it can be reused after a failure.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePref.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PRXPref>> getAllPrefs() {
    // Columns are looked up by name, so their order in the table does not matter; rows come back
    // in no fixed order, and an empty table gives an empty list.
    final String _sql = "select * from prefs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"prefs"}, false, new Callable<List<PRXPref>>() {
      @Override
      public List<PRXPref> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfPrefValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pref_value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<PRXPref> _result = new ArrayList<PRXPref>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PRXPref _item;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final String _tmpPref_value;
            if (_cursor.isNull(_cursorIndexOfPrefValue)) {
              _tmpPref_value = null;
            } else {
              _tmpPref_value = _cursor.getString(_cursorIndexOfPrefValue);
            }
            _item = new PRXPref(_tmpIdentifier,_tmpPref_value);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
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

  /**
   * No type converters are needed because every field is a plain integer or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
