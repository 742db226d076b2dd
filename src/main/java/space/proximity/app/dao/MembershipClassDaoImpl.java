package space.proximity.app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b0;
import androidx.room.c0;
import androidx.room.o0;
import androidx.room.r0;
import androidx.room.v0;
import androidx.room.y0.b_2;
import androidx.room.y0.c_2;

import c.r.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import space.proximity.app.data.models.MembershipClass;

/**
 * DAO for the membershipclass table. Writes bind values by position in the SQL column list, while
 * reads look columns up by name.
 */
@SuppressWarnings("unchecked")
public final class MembershipClassDaoImpl implements MembershipClassDao {
    private final o0 __db;

    private final c0<MembershipClass> __insertionAdapterOfMembershipClass;

    private final b0<MembershipClass> __deletionAdapterOfMembershipClass;

    private final b0<MembershipClass> __updateAdapterOfMembershipClass;

    private final v0 __preparedStmtOfDeleteAll;

    private final v0 __preparedStmtOfDeleteBySpaceId;

    public MembershipClassDaoImpl(o0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfMembershipClass = new c0<MembershipClass>(__db) {
            @Override
            public String d() {
                // OR REPLACE means that when a row with the same unique key already exists, SQLite
                // deletes it and inserts this one, so insert doubles as overwrite.
                return "INSERT OR REPLACE INTO `membershipclass` (`id`,`spaceId`,`description`,`excerpt`,`name`,`isDefault`,`price`,`period`,`periodType`,`recurring`,`status`,`pricePerPunch`,`minPunches`,`maxPunches`,`isNomad`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, MembershipClass value) {
                stmt.Y(1, value.getId());
                stmt.Y(2, value.getSpaceId());
                // A null field goes to z and never reaches q or Y. Every nullable field below
                // follows the same pattern.
                if (value.getDescription() == null) {
                    stmt.z(3);
                } else {
                    stmt.q(3, value.getDescription());
                }
                if (value.getExcerpt() == null) {
                    stmt.z(4);
                } else {
                    stmt.q(4, value.getExcerpt());
                }
                if (value.getName() == null) {
                    stmt.z(5);
                } else {
                    stmt.q(5, value.getName());
                }
                final int _tmp;
                // isDefault is stored as 1 or 0. The read side turns any nonzero value back into
                // true.
                _tmp = value.getIsDefault() ? 1 : 0;
                stmt.Y(6, _tmp);
                if (value.getPrice() == null) {
                    stmt.z(7);
                } else {
                    stmt.Y(7, value.getPrice());
                }
                if (value.getPeriod() == null) {
                    stmt.z(8);
                } else {
                    stmt.Y(8, value.getPeriod());
                }
                if (value.getPeriodType() == null) {
                    stmt.z(9);
                } else {
                    stmt.q(9, value.getPeriodType());
                }
                if (value.getRecurring() == null) {
                    stmt.z(10);
                } else {
                    stmt.Y(10, value.getRecurring());
                }
                if (value.getStatus() == null) {
                    stmt.z(11);
                } else {
                    stmt.Y(11, value.getStatus());
                }
                if (value.getPricePerPunch() == null) {
                    stmt.z(12);
                } else {
                    stmt.Y(12, value.getPricePerPunch());
                }
                if (value.getMinPunches() == null) {
                    stmt.z(13);
                } else {
                    stmt.Y(13, value.getMinPunches());
                }
                if (value.getMaxPunches() == null) {
                    stmt.z(14);
                } else {
                    stmt.Y(14, value.getMaxPunches());
                }
                final int _tmp_1;
                // isNomad uses the same 1/0 encoding as isDefault.
                _tmp_1 = value.getIsNomad() ? 1 : 0;
                stmt.Y(15, _tmp_1);
            }
        };
        this.__deletionAdapterOfMembershipClass = new b0<MembershipClass>(__db) {
            @Override
            public String d() {
                // Only the id is used, so the other fields of the passed object have no effect on
                // which row is deleted.
                return "DELETE FROM `membershipclass` WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, MembershipClass value) {
                stmt.Y(1, value.getId());
            }
        };
        this.__updateAdapterOfMembershipClass = new b0<MembershipClass>(__db) {
            @Override
            public String d() {
                // OR ABORT makes a constraint failure abort this statement only. There are 16
                // placeholders: 15 new values plus the id in the WHERE clause.
                return "UPDATE OR ABORT `membershipclass` SET `id` = ?,`spaceId` = ?,`description` = ?,`excerpt` = ?,`name` = ?,`isDefault` = ?,`price` = ?,`period` = ?,`periodType` = ?,`recurring` = ?,`status` = ?,`pricePerPunch` = ?,`minPunches` = ?,`maxPunches` = ?,`isNomad` = ? WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, MembershipClass value) {
                stmt.Y(1, value.getId());
                stmt.Y(2, value.getSpaceId());
                if (value.getDescription() == null) {
                    stmt.z(3);
                } else {
                    stmt.q(3, value.getDescription());
                }
                if (value.getExcerpt() == null) {
                    stmt.z(4);
                } else {
                    stmt.q(4, value.getExcerpt());
                }
                if (value.getName() == null) {
                    stmt.z(5);
                } else {
                    stmt.q(5, value.getName());
                }
                final int _tmp;
                _tmp = value.getIsDefault() ? 1 : 0;
                stmt.Y(6, _tmp);
                if (value.getPrice() == null) {
                    stmt.z(7);
                } else {
                    stmt.Y(7, value.getPrice());
                }
                if (value.getPeriod() == null) {
                    stmt.z(8);
                } else {
                    stmt.Y(8, value.getPeriod());
                }
                if (value.getPeriodType() == null) {
                    stmt.z(9);
                } else {
                    stmt.q(9, value.getPeriodType());
                }
                if (value.getRecurring() == null) {
                    stmt.z(10);
                } else {
                    stmt.Y(10, value.getRecurring());
                }
                if (value.getStatus() == null) {
                    stmt.z(11);
                } else {
                    stmt.Y(11, value.getStatus());
                }
                if (value.getPricePerPunch() == null) {
                    stmt.z(12);
                } else {
                    stmt.Y(12, value.getPricePerPunch());
                }
                if (value.getMinPunches() == null) {
                    stmt.z(13);
                } else {
                    stmt.Y(13, value.getMinPunches());
                }
                if (value.getMaxPunches() == null) {
                    stmt.z(14);
                } else {
                    stmt.Y(14, value.getMaxPunches());
                }
                final int _tmp_1;
                _tmp_1 = value.getIsNomad() ? 1 : 0;
                stmt.Y(15, _tmp_1);
                // Position 16 is the WHERE id and takes the same value as position 1. The row is
                // matched by the object's current id, so this update never moves a row to a new
                // id.
                stmt.Y(16, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new v0(__db) {
            @Override
            public String d() {
                // There is no WHERE clause, so this removes every row, including the spaceId 0
                // rows read by getAllMembershipClasses.
                final String _query = "delete from membershipclass";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySpaceId = new v0(__db) {
            @Override
            public String d() {
                final String _query = "delete from membershipclass where spaceId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final MembershipClass value) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfMembershipClass.i(value);
            __db.B();
        } finally {
            __db.g();
        }
    }

    @Override
    public void deleteAll() {
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.c();
        try {
            _stmt.u();
            __db.B();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    @Override
    public LiveData<MembershipClass> getMembershipClass(final int spaceId) {
        // LIMIT 1 without ORDER BY means the chosen row is unspecified when a space has several
        // classes. When a space has none, the result is null.
        final String _sql = "select * from membershipclass where spaceId = ? limit 1";
        final r0 _statement = r0.e(_sql, 1);
        int _argIndex = 1;
        _statement.Y(_argIndex, spaceId);
        // Lists the one table the query reads, matching the FROM clause.
        return __db.i().e(new String[]{"membershipclass"}, false, new Callable<MembershipClass>() {
            @Override
            public MembershipClass call() throws Exception {
                // The cursor is closed in finally, so it is released even if reading a column
                // throws.
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    // Indices are looked up by name, so the column order returned by select * does
                    // not matter here.
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfSpaceId = b_2.e(_cursor, "spaceId");
                    final int _cursorIndexOfDescription = b_2.e(_cursor, "description");
                    final int _cursorIndexOfExcerpt = b_2.e(_cursor, "excerpt");
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfIsDefault = b_2.e(_cursor, "isDefault");
                    final int _cursorIndexOfPrice = b_2.e(_cursor, "price");
                    final int _cursorIndexOfPeriod = b_2.e(_cursor, "period");
                    final int _cursorIndexOfPeriodType = b_2.e(_cursor, "periodType");
                    final int _cursorIndexOfRecurring = b_2.e(_cursor, "recurring");
                    final int _cursorIndexOfStatus = b_2.e(_cursor, "status");
                    final int _cursorIndexOfPricePerPunch = b_2.e(_cursor, "pricePerPunch");
                    final int _cursorIndexOfMinPunches = b_2.e(_cursor, "minPunches");
                    final int _cursorIndexOfMaxPunches = b_2.e(_cursor, "maxPunches");
                    final int _cursorIndexOfIsNomad = b_2.e(_cursor, "isNomad");
                    final MembershipClass _result;
                    // An empty result skips this block and yields null rather than an empty
                    // object.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSpaceId;
                        _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
                        // id and spaceId go through the constructor and the rest through setters.
                        // A new field needs its own setter call here and in
                        // getAllMembershipClasses.
                        _result = new MembershipClass(_tmpId, _tmpSpaceId);
                        final String _tmpDescription;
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
                        // Any nonzero stored value reads as true. For example, 2 becomes true.
                        _tmpIsDefault = _tmp != 0;
                        _result.setIsDefault(_tmpIsDefault);
                        final Integer _tmpPrice;
                        // The isNull check keeps a stored NULL apart from a stored 0, since getInt
                        // on a NULL column returns 0.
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
                    _cursor.close();
                }
            }

            // Runs only when this Callable is garbage-collected, not when observers stop.
            @Override
            protected void finalize() {
                _statement.l();
            }
        });
    }

    @Override
    public LiveData<List<MembershipClass>> getAllMembershipClasses() {
        // The query is fixed and takes no parameter. It returns only rows with spaceId 0 and
        // isDefault 0, so default classes and classes of any real space are excluded.
        final String _sql = "select * from membershipclass where spaceId = 0 and isDefault = 0";
        final r0 _statement = r0.e(_sql, 0);
        return __db.i().e(new String[]{"membershipclass"}, false, new Callable<List<MembershipClass>>() {
            @Override
            public List<MembershipClass> call() throws Exception {
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfSpaceId = b_2.e(_cursor, "spaceId");
                    final int _cursorIndexOfDescription = b_2.e(_cursor, "description");
                    final int _cursorIndexOfExcerpt = b_2.e(_cursor, "excerpt");
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfIsDefault = b_2.e(_cursor, "isDefault");
                    final int _cursorIndexOfPrice = b_2.e(_cursor, "price");
                    final int _cursorIndexOfPeriod = b_2.e(_cursor, "period");
                    final int _cursorIndexOfPeriodType = b_2.e(_cursor, "periodType");
                    final int _cursorIndexOfRecurring = b_2.e(_cursor, "recurring");
                    final int _cursorIndexOfStatus = b_2.e(_cursor, "status");
                    final int _cursorIndexOfPricePerPunch = b_2.e(_cursor, "pricePerPunch");
                    final int _cursorIndexOfMinPunches = b_2.e(_cursor, "minPunches");
                    final int _cursorIndexOfMaxPunches = b_2.e(_cursor, "maxPunches");
                    final int _cursorIndexOfIsNomad = b_2.e(_cursor, "isNomad");
                    // The list is sized from the row count. With no rows it is empty, never null.
                    final List<MembershipClass> _result = new ArrayList<MembershipClass>(_cursor.getCount());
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
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.l();
            }
        });
    }

    @Override
    public void deleteBySpaceId(final int spaceId) {
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteBySpaceId.a();
        int _argIndex = 1;
        // The shared statement is bound again on every call, so a previous call's spaceId is never
        // reused.
        _stmt.Y(_argIndex,spaceId);
        __db.c();
        try {
            _stmt.u();
            __db.B();
        } finally {
            __db.g();
            // The statement goes back through f in finally, so it is returned even when execution
            // throws.
            __preparedStmtOfDeleteBySpaceId.f(_stmt);
        }
    }

    @Override
    public void insertAll(final List<MembershipClass> list) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfMembershipClass.h(list);
            __db.B();
        } finally {
            __db.g();
        }
    }

    /**
     * Every field maps to int, Integer, boolean or String, so no converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
