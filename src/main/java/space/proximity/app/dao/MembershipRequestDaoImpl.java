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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import space.proximity.app.data.models.MembershipRequest;

/**
 * DAO for the membership_requests table. Writes bind by position, reads look columns up by name
 * and build the object through its all-arguments constructor.
 */
@SuppressWarnings("unchecked")
public final class MembershipRequestDaoImpl implements MembershipRequestDao {
    private final o0 __db;

    private final c0<MembershipRequest> __insertionAdapterOfMembershipRequest;

    private final b0<MembershipRequest> __deletionAdapterOfMembershipRequest;

    private final b0<MembershipRequest> __updateAdapterOfMembershipRequest;

    private final v0 __preparedStmtOfDeleteBySpaceId;

    public MembershipRequestDaoImpl(o0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfMembershipRequest = new c0<MembershipRequest>(__db) {
            @Override
            public String d() {
                // OR REPLACE overwrites any existing row with the same unique key, so inserting a
                // request that is already stored replaces it in full.
                return "INSERT OR REPLACE INTO `membership_requests` (`id`,`spaceId`,`memberId`,`memberName`,`memberEmail`,`membershipName`,`isPunchUse`,`teamName`,`selectedStartDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, MembershipRequest value) {
                // Positions follow the column list: 1 id, 2 spaceId, 3 memberId, … 9
                // selectedStartDate. id, spaceId and memberId are bound without a null check.
                stmt.Y(1, value.getId());
                stmt.Y(2, value.getSpaceId());
                stmt.Y(3, value.getMemberId());
                if (value.getMemberName() == null) {
                    stmt.z(4);
                } else {
                    stmt.q(4, value.getMemberName());
                }
                if (value.getMemberEmail() == null) {
                    stmt.z(5);
                } else {
                    stmt.q(5, value.getMemberEmail());
                }
                if (value.getMembershipName() == null) {
                    stmt.z(6);
                } else {
                    stmt.q(6, value.getMembershipName());
                }
                final int _tmp;
                // isPunchUse is stored as 1 or 0, and any nonzero value reads back as true.
                _tmp = value.isPunchUse() ? 1 : 0;
                stmt.Y(7, _tmp);
                if (value.getTeamName() == null) {
                    stmt.z(8);
                } else {
                    stmt.q(8, value.getTeamName());
                }
                if (value.getSelectedStartDate() == null) {
                    stmt.z(9);
                } else {
                    // selectedStartDate is stored as the text given, with no parsing or format
                    // check.
                    stmt.q(9, value.getSelectedStartDate());
                }
            }
        };
        this.__deletionAdapterOfMembershipRequest = new b0<MembershipRequest>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `membership_requests` WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, MembershipRequest value) {
                stmt.Y(1, value.getId());
            }
        };
        this.__updateAdapterOfMembershipRequest = new b0<MembershipRequest>(__db) {
            @Override
            public String d() {
                // There are 10 placeholders: the 9 columns, then the id in the WHERE clause at
                // position 10.
                return "UPDATE OR ABORT `membership_requests` SET `id` = ?,`spaceId` = ?,`memberId` = ?,`memberName` = ?,`memberEmail` = ?,`membershipName` = ?,`isPunchUse` = ?,`teamName` = ?,`selectedStartDate` = ? WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, MembershipRequest value) {
                stmt.Y(1, value.getId());
                stmt.Y(2, value.getSpaceId());
                stmt.Y(3, value.getMemberId());
                if (value.getMemberName() == null) {
                    stmt.z(4);
                } else {
                    stmt.q(4, value.getMemberName());
                }
                if (value.getMemberEmail() == null) {
                    stmt.z(5);
                } else {
                    stmt.q(5, value.getMemberEmail());
                }
                if (value.getMembershipName() == null) {
                    stmt.z(6);
                } else {
                    stmt.q(6, value.getMembershipName());
                }
                final int _tmp;
                _tmp = value.isPunchUse() ? 1 : 0;
                stmt.Y(7, _tmp);
                if (value.getTeamName() == null) {
                    stmt.z(8);
                } else {
                    stmt.q(8, value.getTeamName());
                }
                if (value.getSelectedStartDate() == null) {
                    stmt.z(9);
                } else {
                    stmt.q(9, value.getSelectedStartDate());
                }
                // Same value as position 1, so the row is matched by the object's current id.
                stmt.Y(10, value.getId());
            }
        };
        this.__preparedStmtOfDeleteBySpaceId = new v0(__db) {
            @Override
            public String d() {
                final String _query = "delete from membership_requests where spaceId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final MembershipRequest value) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfMembershipRequest.i(value);
            __db.B();
        } finally {
            __db.g();
        }
    }

    @Override
    public LiveData<MembershipRequest> getMembershipRequest(final int spaceId) {
        // LIMIT 1 without ORDER BY leaves the row unspecified when a space has several requests.
        // The result is null when there are none.
        final String _sql = "select * from membership_requests where spaceId = ? limit 1";
        final r0 _statement = r0.e(_sql, 1);
        int _argIndex = 1;
        _statement.Y(_argIndex, spaceId);
        return __db.i().e(new String[]{"membership_requests"}, false, new Callable<MembershipRequest>() {
            @Override
            public MembershipRequest call() throws Exception {
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfSpaceId = b_2.e(_cursor, "spaceId");
                    final int _cursorIndexOfMemberId = b_2.e(_cursor, "memberId");
                    final int _cursorIndexOfMemberName = b_2.e(_cursor, "memberName");
                    final int _cursorIndexOfMemberEmail = b_2.e(_cursor, "memberEmail");
                    final int _cursorIndexOfMembershipName = b_2.e(_cursor, "membershipName");
                    final int _cursorIndexOfIsPunchUse = b_2.e(_cursor, "isPunchUse");
                    final int _cursorIndexOfTeamName = b_2.e(_cursor, "teamName");
                    final int _cursorIndexOfSelectedStartDate = b_2.e(_cursor, "selectedStartDate");
                    // Every column is read into locals first, because the object is built in one
                    // constructor call at the end.
                    final MembershipRequest _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSpaceId;
                        _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
                        final int _tmpMemberId;
                        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
                        final String _tmpMemberName;
                        if (_cursor.isNull(_cursorIndexOfMemberName)) {
                            _tmpMemberName = null;
                        } else {
                            _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
                        }
                        final String _tmpMemberEmail;
                        if (_cursor.isNull(_cursorIndexOfMemberEmail)) {
                            _tmpMemberEmail = null;
                        } else {
                            _tmpMemberEmail = _cursor.getString(_cursorIndexOfMemberEmail);
                        }
                        final String _tmpMembershipName;
                        if (_cursor.isNull(_cursorIndexOfMembershipName)) {
                            _tmpMembershipName = null;
                        } else {
                            _tmpMembershipName = _cursor.getString(_cursorIndexOfMembershipName);
                        }
                        final boolean _tmpIsPunchUse;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPunchUse);
                        _tmpIsPunchUse = _tmp != 0;
                        final String _tmpTeamName;
                        if (_cursor.isNull(_cursorIndexOfTeamName)) {
                            _tmpTeamName = null;
                        } else {
                            _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                        }
                        final String _tmpSelectedStartDate;
                        if (_cursor.isNull(_cursorIndexOfSelectedStartDate)) {
                            _tmpSelectedStartDate = null;
                        } else {
                            _tmpSelectedStartDate = _cursor.getString(_cursorIndexOfSelectedStartDate);
                        }
                        // Argument order must match the MembershipRequest constructor. Several of
                        // these are Strings, so a swap between them would still compile.
                        _result = new MembershipRequest(_tmpId, _tmpSpaceId, _tmpMemberId, _tmpMemberName, _tmpMemberEmail, _tmpMembershipName, _tmpIsPunchUse, _tmpTeamName, _tmpSelectedStartDate);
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
                _statement.l();
            }
        });
    }

    @Override
    public void deleteBySpaceId(final int spaceId) {
        __db.b();
        // The shared statement is rebound with spaceId on every call and goes back through f in
        // finally, even when execution throws.
        final f_2 _stmt = __preparedStmtOfDeleteBySpaceId.a();
        int _argIndex = 1;
        _stmt.Y(_argIndex,spaceId);
        __db.c();
        try {
            _stmt.u();
            __db.B();
        } finally {
            __db.g();
            __preparedStmtOfDeleteBySpaceId.f(_stmt);
        }
    }

    /**
     * All fields are int, boolean or String, so no converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
