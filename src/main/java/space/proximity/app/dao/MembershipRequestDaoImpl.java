/*
 * Stores MembershipRequest objects in the membership_requests table through Room and returns the
 * first request for a given spaceId as LiveData. The constructor compiles the statement adapters
 * once against the shared RoomDatabase. Each write runs in its own transaction, which is committed
 * only if the statement returns normally. The read binds spaceId into a pooled query that the
 * invalidation tracker runs again after every write to membership_requests. Unlike the membership
 * class mapping, a read builds the object through a single nine-argument constructor instead of
 * setters.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import space.proximity.app.data.models.MembershipRequest;

/**
 * Every field is final and assigned once in the constructor. The unchecked suppression covers the
 * generic adapter types.
 */
@SuppressWarnings("unchecked")
public final class MembershipRequestDaoImpl implements MembershipRequestDao {
    /**
     * The database that every adapter and query here is compiled against and runs its transactions
     * on.
     */
    private final RoomDatabase __db;

    /**
     * Used by insert. INSERT OR REPLACE overwrites an existing row with the same id instead of
     * failing.
     */
    private final EntityInsertionAdapter<MembershipRequest> __insertionAdapterOfMembershipRequest;

    /**
     * Identifies the row to delete by id alone. The other fields of the object are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<MembershipRequest> __deletionAdapterOfMembershipRequest;

    private final EntityDeletionOrUpdateAdapter<MembershipRequest> __updateAdapterOfMembershipRequest;

    /**
     * One compiled DELETE that is reused across calls and acquired and released around each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySpaceId;

    public MembershipRequestDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMembershipRequest = new EntityInsertionAdapter<MembershipRequest>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 9. memberId is third and
                // selectedStartDate is last, so a new column must be added here and in bind at the
                // same position.
                return "INSERT OR REPLACE INTO `membership_requests` (`id`,`spaceId`,`memberId`,`memberName`,`memberEmail`,`membershipName`,`isPunchUse`,`teamName`,`selectedStartDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MembershipRequest value) {
                // id, spaceId and memberId are bound with no null check. The text fields that
                // follow go to bindNull when they are absent.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSpaceId());
                stmt.bindLong(3, value.getMemberId());
                if (value.getMemberName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMemberName());
                }
                if (value.getMemberEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMemberEmail());
                }
                if (value.getMembershipName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMembershipName());
                }
                final int _tmp;
                // isPunchUse is stored as 1 for true and 0 for false, and the read turns any
                // nonzero value back into true.
                _tmp = value.isPunchUse() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getTeamName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTeamName());
                }
                if (value.getSelectedStartDate() == null) {
                    stmt.bindNull(9);
                } else {
                    // selectedStartDate is stored as text exactly as given. No date parsing or
                    // formatting happens at this layer.
                    stmt.bindString(9, value.getSelectedStartDate());
                }
            }
        };
        this.__deletionAdapterOfMembershipRequest = new EntityDeletionOrUpdateAdapter<MembershipRequest>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on id only. A missing id removes nothing and raises no
                // error.
                return "DELETE FROM `membership_requests` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MembershipRequest value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfMembershipRequest = new EntityDeletionOrUpdateAdapter<MembershipRequest>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `membership_requests` SET `id` = ?,`spaceId` = ?,`memberId` = ?,`memberName` = ?,`memberEmail` = ?,`membershipName` = ?,`isPunchUse` = ?,`teamName` = ?,`selectedStartDate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MembershipRequest value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSpaceId());
                stmt.bindLong(3, value.getMemberId());
                if (value.getMemberName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMemberName());
                }
                if (value.getMemberEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMemberEmail());
                }
                if (value.getMembershipName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMembershipName());
                }
                final int _tmp;
                _tmp = value.isPunchUse() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getTeamName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTeamName());
                }
                if (value.getSelectedStartDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSelectedStartDate());
                }
                stmt.bindLong(10, value.getId());
            }
        };
        this.__preparedStmtOfDeleteBySpaceId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder is filled with the caller's spaceId on every call to
                // deleteBySpaceId.
                final String _query = "delete from membership_requests where spaceId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final MembershipRequest value) {
        // Throws before any work is done if the caller is inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful runs only after the insert returns. endTransaction in finally
        // commits in that case and rolls back if the insert threw.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMembershipRequest.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final MembershipRequest value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the id and runs the DELETE. The affected-row count it returns is
            // dropped.
            __deletionAdapterOfMembershipRequest.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<MembershipRequest> getMembershipRequest(final int spaceId) {
        // Returns at most one request. With no ORDER BY, SQLite decides which one is returned when
        // a space has several.
        final String _sql = "select * from membership_requests where spaceId = ? limit 1";
        // A pooled query with room for one argument, bound once here and reused by every rerun of
        // the Callable until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, spaceId);
        // The LiveData watches membership_requests. Any write to that table, from insert, delete
        // or deleteBySpaceId, makes it run the Callable again while observers are active.
        return __db.getInvalidationTracker().createLiveData(new String[]{"membership_requests"}, false, new Callable<MembershipRequest>() {
            @Override
            public MembershipRequest call() throws Exception {
                // The cursor is read in place and closed in finally even if the mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so column order does not matter. A
                    // missing column throws IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
                    final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
                    final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
                    final int _cursorIndexOfMemberEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "memberEmail");
                    final int _cursorIndexOfMembershipName = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipName");
                    final int _cursorIndexOfIsPunchUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isPunchUse");
                    final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
                    final int _cursorIndexOfSelectedStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedStartDate");
                    final MembershipRequest _result;
                    // If no row matches, the LiveData emits null.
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
                        // Any nonzero value reads as true: 1 gives true and 0 gives false.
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
                        // All nine values are read before the object exists and are then passed in
                        // column order. If a column is added or reordered, this argument list must
                        // change with the constructor.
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
                // Returns the pooled query when the Callable is garbage collected. Until then it
                // is reused on every rerun.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteBySpaceId(final int spaceId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is rebound with spaceId on every call and goes back through release in
        // finally, even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySpaceId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex,spaceId);
        __db.beginTransaction();
        try {
            // Removes every request whose spaceId matches, or none if there are no such rows. The
            // count returned is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySpaceId.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No column needs a type converter, because every field is stored directly as an integer
        // or as text.
        return Collections.emptyList();
    }
}
