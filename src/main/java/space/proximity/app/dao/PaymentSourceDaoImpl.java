/*
 * Stores and reads PaymentSource rows in the payment_sources table through Room. The constructor
 * builds statement helpers once, among them an insert-or-replace adapter, a delete-by-id adapter
 * and a shared delete-all statement, and each write method wraps one helper in its own
 * transaction. getPaymentSource reads one row by id on the calling thread. observePaymentSources
 * returns LiveData whose query reruns when Room's invalidation tracker sees the table change. Rows
 * are rebuilt the same way in both reads: SQL NULL text becomes null, and the three flags stored
 * as 0 or 1 read back as nonzero-is-true.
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
import space.proximity.app.data.models.PaymentSource;

public final class PaymentSourceDaoImpl extends PaymentSourceDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<PaymentSource> __insertionAdapterOfPaymentSource;
  private final EntityDeletionOrUpdateAdapter<PaymentSource> __deletionAdapterOfPaymentSource;
  private final EntityDeletionOrUpdateAdapter<PaymentSource> __updateAdapterOfPaymentSource;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PaymentSourceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentSource = new EntityInsertionAdapter<PaymentSource>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose id already exists is replaced rather than rejected.
        // The ten placeholders must stay in the same order as the indexes bound in bind below.
        return "INSERT OR REPLACE INTO `payment_sources` (`id`,`type`,`last4`,`brand`,`description`,`expiration`,`country`,`verified`,`primary_card`,`primary_nomad`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentSource value) {
        // Placeholder numbers start at 1, and indexes 1 to 10 follow the column list in
        // createQuery. The int id is widened to long for bindLong.
        stmt.bindLong(1, value.getId());
        // Each text field is checked for null first, so bindString is only ever given a non-null value.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getLast4() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLast4());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrand());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getExpiration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpiration());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        // Booleans are written as 1 or 0, the form the read paths decode with != 0; for example
        // verified = true binds 1, and getPaymentSource reads it back as true.
        stmt.bindLong(8, value.getVerified() ? 1L : 0L);
        stmt.bindLong(9, value.getPrimaryCard() ? 1L : 0L);
        stmt.bindLong(10, value.getPrimaryNomad() ? 1L : 0L);
      }
    };
    // Only the id is bound, so the other fields of the passed PaymentSource play no part in which
    // row is removed.
    this.__deletionAdapterOfPaymentSource = new EntityDeletionOrUpdateAdapter<PaymentSource>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `payment_sources` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentSource value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPaymentSource = new EntityDeletionOrUpdateAdapter<PaymentSource>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `payment_sources` SET `id` = ?,`type` = ?,`last4` = ?,`brand` = ?,`description` = ?,`expiration` = ?,`country` = ?,`verified` = ?,`primary_card` = ?,`primary_nomad` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentSource value) {
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getLast4() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLast4());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrand());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getExpiration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpiration());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        stmt.bindLong(8, value.getVerified() ? 1L : 0L);
        stmt.bindLong(9, value.getPrimaryCard() ? 1L : 0L);
        stmt.bindLong(10, value.getPrimaryNomad() ? 1L : 0L);
        stmt.bindLong(11, value.getId());
      }
    };
    // The statement is handed out by acquire and taken back by release, so repeated deleteAll
    // calls can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from payment_sources";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PaymentSource paymentSource) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if insert returns without throwing. The finally
    // block runs endTransaction on both paths.
    try {
      __insertionAdapterOfPaymentSource.insert(paymentSource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PaymentSource value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the id-only DELETE and its row count is dropped, so deleting an id with no row
      // returns normally and changes nothing.
      __deletionAdapterOfPaymentSource.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement taken here is returned through release in the finally block, after
    // endTransaction, even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; an empty table is not an error, and the deleted count
      // is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PaymentSource getPaymentSource(final int sourceId) {
    final String _sql = "select * from payment_sources where id = ?";
    // The 1 passed to acquire is the argument count and matches the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // sourceId is bound as a parameter and never spliced into the SQL text.
    _statement.bindLong(_argIndex, sourceId);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false means the cursor is not copied first, and null means there
    // is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so select * keeps working if the table's column order differs;
      // a missing column throws instead of returning a bad index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "last4");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfPrimaryCard = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_card");
      final int _cursorIndexOfPrimaryNomad = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_nomad");
      final PaymentSource _result;
      // Only the first row is read. With no match the method returns null rather than throwing, so
      // callers must check for null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        // Text columns map SQL NULL back to Java null, the inverse of the null checks in the
        // insert adapter.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpLast4;
        if (_cursor.isNull(_cursorIndexOfLast4)) {
          _tmpLast4 = null;
        } else {
          _tmpLast4 = _cursor.getString(_cursorIndexOfLast4);
        }
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final boolean _tmpVerified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVerified);
        // Any nonzero stored value counts as true, so both 1 and 2 read as true and only 0 reads
        // as false.
        _tmpVerified = _tmp != 0;
        final boolean _tmpPrimaryCard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimaryCard);
        _tmpPrimaryCard = _tmp_1 != 0;
        final boolean _tmpPrimaryNomad;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrimaryNomad);
        _tmpPrimaryNomad = _tmp_2 != 0;
        // Arguments follow the table's column order. A change to PaymentSource's constructor must
        // be mirrored here and in observePaymentSources, which builds rows the same way.
        _result = new PaymentSource(_tmpId,_tmpType,_tmpLast4,_tmpBrand,_tmpDescription,_tmpExpiration,_tmpCountry,_tmpVerified,_tmpPrimaryCard,_tmpPrimaryNomad);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are released on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PaymentSource>> observePaymentSources() {
    final String _sql = "select * from payment_sources";
    // The 0 is the argument count, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker which writes should rerun the query, and false
    // means the query is not wrapped in a transaction. Nothing is read during this method; the
    // callable below does the reading when the LiveData refreshes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"payment_sources"}, false, new Callable<List<PaymentSource>>() {
      @Override
      public List<PaymentSource> call() {
        // call runs on each refresh, opening a new cursor each time but reusing the one
        // _statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "last4");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfPrimaryCard = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_card");
          final int _cursorIndexOfPrimaryNomad = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_nomad");
          // The list is presized from the row count; an empty table gives an empty list, never
          // null.
          final List<PaymentSource> _result = new ArrayList<PaymentSource>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaymentSource _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpLast4;
            if (_cursor.isNull(_cursorIndexOfLast4)) {
              _tmpLast4 = null;
            } else {
              _tmpLast4 = _cursor.getString(_cursorIndexOfLast4);
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpExpiration;
            if (_cursor.isNull(_cursorIndexOfExpiration)) {
              _tmpExpiration = null;
            } else {
              _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            _tmpVerified = _tmp != 0;
            final boolean _tmpPrimaryCard;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrimaryCard);
            _tmpPrimaryCard = _tmp_1 != 0;
            final boolean _tmpPrimaryNomad;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrimaryNomad);
            _tmpPrimaryNomad = _tmp_2 != 0;
            _item = new PaymentSource(_tmpId,_tmpType,_tmpLast4,_tmpBrand,_tmpDescription,_tmpExpiration,_tmpCountry,_tmpVerified,_tmpPrimaryCard,_tmpPrimaryNomad);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because _statement must outlive this call for the next
          // refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // _statement is shared by every run of call, so it is returned only once this Callable is
        // collected.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed because every column maps directly to int, String or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
