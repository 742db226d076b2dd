/*
 * Stores MembershipClass objects in the membershipclass SQLite table through Room and reads them
 * back as LiveData, either one row for a given spaceId or the list of rows with spaceId 0 that are
 * not flagged default. The constructor compiles the statement adapters once against the shared
 * RoomDatabase, and every write method wraps its statement in begin, setTransactionSuccessful and
 * end, so a throw rolls the write back. Each read binds its arguments into a pooled
 * RoomSQLiteQuery and gives a Callable to the invalidation tracker, which runs it again whenever
 * the membershipclass table is written. Objects and rows are mapped column by column: booleans are
 * stored as 0 or 1, and nullable fields are stored as SQL NULL.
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

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import space.proximity.app.data.models.MembershipClass;

/**
 * Every field is final and assigned once in the constructor. The unchecked suppression covers the
 * generic adapter types for the whole class.
 */
@SuppressWarnings("unchecked")
public final class MembershipClassDaoImpl implements MembershipClassDao {
    /**
     * The one database that every adapter, shared statement and query in this class is bound to.
     * Transactions, statement compilation and table invalidation tracking are all reached through
     * this reference.
     */
    private final RoomDatabase __db;

    /**
     * Used by both insert and insertAll. Because its SQL is INSERT OR REPLACE, writing an object
     * whose id already exists overwrites the stored row instead of failing on the primary key.
     */
    private final EntityInsertionAdapter<MembershipClass> __insertionAdapterOfMembershipClass;

    /**
     * Binds only the id of the object it is given, so the object's other fields play no part in
     * which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<MembershipClass> __deletionAdapterOfMembershipClass;

    private final EntityDeletionOrUpdateAdapter<MembershipClass> __updateAdapterOfMembershipClass;

    /**
     * A shared statement keeps one compiled SQLite statement for reuse across calls. Each use must
     * be bracketed by acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Holds the compiled delete-by-space statement. Its single placeholder is bound afresh by
     * deleteBySpaceId on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySpaceId;

    public MembershipClassDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMembershipClass = new EntityInsertionAdapter<MembershipClass>(__db) {
            @Override
            public String createQuery() {
                // The column order in this string fixes bind indexes 1 to 15 below. A new column
                // has to be added both here and in bind at the matching index. With OR REPLACE, a
                // row with the same id is removed and written again from these values.
                return "INSERT OR REPLACE INTO `membershipclass` (`id`,`spaceId`,`description`,`excerpt`,`name`,`isDefault`,`price`,`period`,`periodType`,`recurring`,`status`,`pricePerPunch`,`minPunches`,`maxPunches`,`isNomad`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MembershipClass value) {
                // id and spaceId are bound with no null check, unlike the nullable text and number
                // fields that follow.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSpaceId());
                // A null field goes to bindNull and never reaches bindString or bindLong. Every nullable field below
                // follows the same pattern.
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getExcerpt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExcerpt());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                final int _tmp;
                // SQLite has no boolean type, so isDefault is stored as 1 for true and 0 for
                // false. The reads turn any nonzero value back into true.
                _tmp = value.getIsDefault() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getPrice() == null) {
                    stmt.bindNull(7);
                } else {
                    // A non-null Integer price is widened to long for bindLong. The same widening
                    // applies to period, recurring, status and the punch fields.
                    stmt.bindLong(7, value.getPrice());
                }
                if (value.getPeriod() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getPeriod());
                }
                if (value.getPeriodType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPeriodType());
                }
                if (value.getRecurring() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getRecurring());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getStatus());
                }
                if (value.getPricePerPunch() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getPricePerPunch());
                }
                if (value.getMinPunches() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getMinPunches());
                }
                if (value.getMaxPunches() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getMaxPunches());
                }
                final int _tmp_1;
                _tmp_1 = value.getIsNomad() ? 1 : 0;
                // isNomad uses the same 0 or 1 encoding and fills placeholder 15, the last one in
                // the INSERT.
                stmt.bindLong(15, _tmp_1);
            }
        };
        this.__deletionAdapterOfMembershipClass = new EntityDeletionOrUpdateAdapter<MembershipClass>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on id alone. Deleting an object whose id is not stored
                // removes zero rows and raises no error.
                return "DELETE FROM `membershipclass` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MembershipClass value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfMembershipClass = new EntityDeletionOrUpdateAdapter<MembershipClass>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `membershipclass` SET `id` = ?,`spaceId` = ?,`description` = ?,`excerpt` = ?,`name` = ?,`isDefault` = ?,`price` = ?,`period` = ?,`periodType` = ?,`recurring` = ?,`status` = ?,`pricePerPunch` = ?,`minPunches` = ?,`maxPunches` = ?,`isNomad` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MembershipClass value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSpaceId());
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getExcerpt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExcerpt());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                final int _tmp;
                _tmp = value.getIsDefault() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getPrice() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getPrice());
                }
                if (value.getPeriod() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getPeriod());
                }
                if (value.getPeriodType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPeriodType());
                }
                if (value.getRecurring() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getRecurring());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getStatus());
                }
                if (value.getPricePerPunch() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getPricePerPunch());
                }
                if (value.getMinPunches() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getMinPunches());
                }
                if (value.getMaxPunches() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getMaxPunches());
                }
                final int _tmp_1;
                _tmp_1 = value.getIsNomad() ? 1 : 0;
                stmt.bindLong(15, _tmp_1);
                stmt.bindLong(16, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed, whatever its spaceId,
                // including rows with spaceId 0 that getAllMembershipClasses returns.
                final String _query = "delete from membershipclass";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySpaceId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder is bound to the caller's spaceId on each call. The compiled form
                // is kept between calls.
                final String _query = "delete from membershipclass where spaceId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final MembershipClass value) {
        // Throws before any work is done if the caller is inside a suspending transaction, which
        // this blocking write must not run in.
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert returns normally. endTransaction
        // in finally then commits, or rolls back if the insert threw.
        __db.beginTransaction();
        try {
            // Binds every column of value and runs the INSERT OR REPLACE. An existing row with the
            // same id is replaced.
            __insertionAdapterOfMembershipClass.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final MembershipClass value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the id and runs the DELETE. It returns the number of rows affected,
            // which is dropped here, so the caller cannot tell whether a row existed.
            __deletionAdapterOfMembershipClass.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it stays checked out through the commit or the rollback.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, which is ignored. On an empty table the call
            // removes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<MembershipClass> getMembershipClass(final int spaceId) {
        // Returns at most one row. With no ORDER BY, SQLite decides which one is returned when
        // several rows share the spaceId.
        final String _sql = "select * from membershipclass where spaceId = ? limit 1";
        // Acquires a pooled query with room for one argument. It is bound once here and reused by
        // every later run of the Callable, and is released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, spaceId);
        // The LiveData watches the membershipclass table. The false flag means the Callable runs
        // without a wrapping transaction. Each write to the table marks it invalid, and while the
        // LiveData has active observers the Callable runs again and emits a fresh result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"membershipclass"}, false, new Callable<MembershipClass>() {
            @Override
            public MembershipClass call() throws Exception {
                // The cursor is read in place, with no in-memory copy and no cancellation signal.
                // It is closed in finally even if the mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so the order of columns returned by
                    // select * does not matter. A missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
                    final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfPricePerPunch = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerPunch");
                    final int _cursorIndexOfMinPunches = CursorUtil.getColumnIndexOrThrow(_cursor, "minPunches");
                    final int _cursorIndexOfMaxPunches = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPunches");
                    final int _cursorIndexOfIsNomad = CursorUtil.getColumnIndexOrThrow(_cursor, "isNomad");
                    final MembershipClass _result;
                    // If no row matches, _result stays null, so observers receive null rather than
                    // an empty object.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSpaceId;
                        _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
                        // id and spaceId are passed to the constructor. Every other column is
                        // applied afterwards through a setter.
                        _result = new MembershipClass(_tmpId, _tmpSpaceId);
                        final String _tmpDescription;
                        // isNull is checked before reading so that SQL NULL stays null. Without
                        // the check, a NULL number column read with getInt would come back as a
                        // plain 0.
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _result.setDescription(_tmpDescription);
                        final String _tmpExcerpt;
                        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                            _tmpExcerpt = null;
                        } else {
                            _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
                        }
                        _result.setExcerpt(_tmpExcerpt);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result.setName(_tmpName);
                        final boolean _tmpIsDefault;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
                        // Any nonzero value reads as true: a stored 1 gives true and a stored 0
                        // gives false, matching the encoding used by bind.
                        _tmpIsDefault = _tmp != 0;
                        _result.setIsDefault(_tmpIsDefault);
                        final Integer _tmpPrice;
                        if (_cursor.isNull(_cursorIndexOfPrice)) {
                            _tmpPrice = null;
                        } else {
                            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
                        }
                        _result.setPrice(_tmpPrice);
                        final Integer _tmpPeriod;
                        if (_cursor.isNull(_cursorIndexOfPeriod)) {
                            _tmpPeriod = null;
                        } else {
                            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        }
                        _result.setPeriod(_tmpPeriod);
                        final String _tmpPeriodType;
                        if (_cursor.isNull(_cursorIndexOfPeriodType)) {
                            _tmpPeriodType = null;
                        } else {
                            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
                        }
                        _result.setPeriodType(_tmpPeriodType);
                        final Integer _tmpRecurring;
                        if (_cursor.isNull(_cursorIndexOfRecurring)) {
                            _tmpRecurring = null;
                        } else {
                            _tmpRecurring = _cursor.getInt(_cursorIndexOfRecurring);
                        }
                        _result.setRecurring(_tmpRecurring);
                        final Integer _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _result.setStatus(_tmpStatus);
                        final Integer _tmpPricePerPunch;
                        if (_cursor.isNull(_cursorIndexOfPricePerPunch)) {
                            _tmpPricePerPunch = null;
                        } else {
                            _tmpPricePerPunch = _cursor.getInt(_cursorIndexOfPricePerPunch);
                        }
                        _result.setPricePerPunch(_tmpPricePerPunch);
                        final Integer _tmpMinPunches;
                        if (_cursor.isNull(_cursorIndexOfMinPunches)) {
                            _tmpMinPunches = null;
                        } else {
                            _tmpMinPunches = _cursor.getInt(_cursorIndexOfMinPunches);
                        }
                        _result.setMinPunches(_tmpMinPunches);
                        final Integer _tmpMaxPunches;
                        if (_cursor.isNull(_cursorIndexOfMaxPunches)) {
                            _tmpMaxPunches = null;
                        } else {
                            _tmpMaxPunches = _cursor.getInt(_cursorIndexOfMaxPunches);
                        }
                        _result.setMaxPunches(_tmpMaxPunches);
                        final boolean _tmpIsNomad;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNomad);
                        _tmpIsNomad = _tmp_1 != 0;
                        _result.setIsNomad(_tmpIsNomad);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The bound query stays alive for the next run
                    // of the Callable.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to Room's pool once the Callable is garbage collected.
                // Until then, the same bound statement serves every rerun.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<MembershipClass>> getAllMembershipClasses() {
        // Both filters are fixed in the SQL. A class with spaceId 5, or one with spaceId 0 but
        // isDefault true, never appears in this list.
        final String _sql = "select * from membershipclass where spaceId = 0 and isDefault = 0";
        // The query has no placeholders, so the pooled statement is acquired with zero arguments
        // and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"membershipclass"}, false, new Callable<List<MembershipClass>>() {
            @Override
            public List<MembershipClass> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
                    final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfPricePerPunch = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerPunch");
                    final int _cursorIndexOfMinPunches = CursorUtil.getColumnIndexOrThrow(_cursor, "minPunches");
                    final int _cursorIndexOfMaxPunches = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPunches");
                    final int _cursorIndexOfIsNomad = CursorUtil.getColumnIndexOrThrow(_cursor, "isNomad");
                    // The list is sized from the row count up front. An empty result gives an
                    // empty list, not null.
                    final List<MembershipClass> _result = new ArrayList<MembershipClass>(_cursor.getCount());
                    // Starting from before the first row, moveToNext visits each row once, in the
                    // order SQLite returns them.
                    while (_cursor.moveToNext()) {
                        final MembershipClass _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSpaceId;
                        _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
                        _item = new MembershipClass(_tmpId, _tmpSpaceId);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmpDescription);
                        final String _tmpExcerpt;
                        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
                            _tmpExcerpt = null;
                        } else {
                            _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
                        }
                        _item.setExcerpt(_tmpExcerpt);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final boolean _tmpIsDefault;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
                        _tmpIsDefault = _tmp != 0;
                        _item.setIsDefault(_tmpIsDefault);
                        final Integer _tmpPrice;
                        if (_cursor.isNull(_cursorIndexOfPrice)) {
                            _tmpPrice = null;
                        } else {
                            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
                        }
                        _item.setPrice(_tmpPrice);
                        final Integer _tmpPeriod;
                        if (_cursor.isNull(_cursorIndexOfPeriod)) {
                            _tmpPeriod = null;
                        } else {
                            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        }
                        _item.setPeriod(_tmpPeriod);
                        final String _tmpPeriodType;
                        if (_cursor.isNull(_cursorIndexOfPeriodType)) {
                            _tmpPeriodType = null;
                        } else {
                            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
                        }
                        _item.setPeriodType(_tmpPeriodType);
                        final Integer _tmpRecurring;
                        if (_cursor.isNull(_cursorIndexOfRecurring)) {
                            _tmpRecurring = null;
                        } else {
                            _tmpRecurring = _cursor.getInt(_cursorIndexOfRecurring);
                        }
                        _item.setRecurring(_tmpRecurring);
                        final Integer _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _item.setStatus(_tmpStatus);
                        final Integer _tmpPricePerPunch;
                        if (_cursor.isNull(_cursorIndexOfPricePerPunch)) {
                            _tmpPricePerPunch = null;
                        } else {
                            _tmpPricePerPunch = _cursor.getInt(_cursorIndexOfPricePerPunch);
                        }
                        _item.setPricePerPunch(_tmpPricePerPunch);
                        final Integer _tmpMinPunches;
                        if (_cursor.isNull(_cursorIndexOfMinPunches)) {
                            _tmpMinPunches = null;
                        } else {
                            _tmpMinPunches = _cursor.getInt(_cursorIndexOfMinPunches);
                        }
                        _item.setMinPunches(_tmpMinPunches);
                        final Integer _tmpMaxPunches;
                        if (_cursor.isNull(_cursorIndexOfMaxPunches)) {
                            _tmpMaxPunches = null;
                        } else {
                            _tmpMaxPunches = _cursor.getInt(_cursorIndexOfMaxPunches);
                        }
                        _item.setMaxPunches(_tmpMaxPunches);
                        final boolean _tmpIsNomad;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNomad);
                        _tmpIsNomad = _tmp_1 != 0;
                        _item.setIsNomad(_tmpIsNomad);
                        // Each row becomes a new MembershipClass that is appended to the list.
                        // Nothing is merged or deduplicated.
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
    public void deleteBySpaceId(final int spaceId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySpaceId.acquire();
        int _argIndex = 1;
        // The value is bound before the transaction begins and replaces whatever an earlier call
        // bound. For example, spaceId 7 removes every row whose spaceId is 7, or none if there are
        // no such rows.
        _stmt.bindLong(_argIndex,spaceId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back through release in finally, so it is returned even when execution
            // throws.
            __preparedStmtOfDeleteBySpaceId.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<MembershipClass> list) {
        // Rejects calls made inside a suspending transaction, in the same way as insert.
        __db.assertNotSuspendingTransaction();
        // All rows in the list share one transaction. If any row throws, endTransaction rolls back
        // the rows of this call already written. An empty list commits with no change.
        __db.beginTransaction();
        try {
            // Rows are written in list order under INSERT OR REPLACE. If two entries share an id,
            // the later one is the row that remains.
            __insertionAdapterOfMembershipClass.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No column needs a type converter, because every field is stored directly as an integer
        // or as text.
        return Collections.emptyList();
    }
}
