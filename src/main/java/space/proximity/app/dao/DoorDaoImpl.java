/*
 * Persists door records in the doors table and reads them back with their schedule rows from
 * door_schedules. Each write runs one statement inside its own transaction, with the door's Coords
 * flattened into the latitude and longitude columns and nullable fields bound as SQL NULL.
 * getDoorsWithRelations returns a LiveData that reruns its query whenever either table changes.
 * That query reads the door rows, collects their ids, loads the matching schedule rows through the
 * private batch fetch, and then pairs each door with its list. The adapters and the shared delete
 * statement are built once in the constructor and reused for the life of this object.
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
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.sqlite.db.SupportSQLiteStatement;

import space.proximity.app.data.models.Coords;
import space.proximity.app.data.models.PRXDoor;
import space.proximity.app.data.models.ScheduleDay;
import space.proximity.app.data.models.relations.DoorWithRelations;

public final class DoorDaoImpl implements DoorDao {
  /**
   * Database that every adapter and query runs against; each public method opens and closes its
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PRXDoor> __insertionAdapterOfPRXDoor;

  private final EntityDeletionOrUpdateAdapter<PRXDoor> __deletionAdapterOfPRXDoor;

  private final EntityDeletionOrUpdateAdapter<PRXDoor> __updateAdapterOfPRXDoor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDoors;

  public DoorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with a stored one on a unique or primary key is
    // replaced rather than raising an error.
    this.__insertionAdapterOfPRXDoor = new EntityInsertionAdapter<PRXDoor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `doors` (`doorId`,`spaceId`,`style`,`type`,`grantAccessDuration`,`name`,`fence`,`relayState`,`channel`,`controllerId`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXDoor value) {
        // Placeholders follow the column list in order, from 1 doorId to 12 longitude; doorId,
        // spaceId and controllerId are bound directly as longs, and every other column may be
        // NULL.
        stmt.bindLong(1, value.getDoorId());
        stmt.bindLong(2, value.getSpaceId());
        if (value.getStyle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStyle());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getGrantAccessDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGrantAccessDuration());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getFence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFence());
        }
        if (value.getRelayState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelayState());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannel());
        }
        stmt.bindLong(10, value.getControllerId());
        // A null Coords writes NULL into both latitude and longitude, and the reader turns that
        // pair back into a null Coords; a Coords with only one null part comes back as a Coords
        // with that part null.
        final Coords _tmpCoords = value.getCoords();
        if (_tmpCoords != null) {
          if (_tmpCoords.getLatitude() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCoords.getLatitude());
          }
          if (_tmpCoords.getLongitude() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCoords.getLongitude());
          }
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    // Deletion matches on doorId alone, so only the id of the passed door matters and its other
    // fields are ignored.
    this.__deletionAdapterOfPRXDoor = new EntityDeletionOrUpdateAdapter<PRXDoor>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `doors` WHERE `doorId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXDoor value) {
        stmt.bindLong(1, value.getDoorId());
      }
    };
    // UPDATE OR ABORT raises an error on a constraint clash instead of replacing rows.
    this.__updateAdapterOfPRXDoor = new EntityDeletionOrUpdateAdapter<PRXDoor>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `doors` SET `doorId` = ?,`spaceId` = ?,`style` = ?,`type` = ?,`grantAccessDuration` = ?,`name` = ?,`fence` = ?,`relayState` = ?,`channel` = ?,`controllerId` = ?,`latitude` = ?,`longitude` = ? WHERE `doorId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXDoor value) {
        stmt.bindLong(1, value.getDoorId());
        stmt.bindLong(2, value.getSpaceId());
        if (value.getStyle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStyle());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getGrantAccessDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGrantAccessDuration());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getFence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFence());
        }
        if (value.getRelayState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelayState());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannel());
        }
        stmt.bindLong(10, value.getControllerId());
        final Coords _tmpCoords = value.getCoords();
        if (_tmpCoords != null) {
          if (_tmpCoords.getLatitude() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCoords.getLatitude());
          }
          if (_tmpCoords.getLongitude() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCoords.getLongitude());
          }
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // The thirteenth placeholder is the WHERE key and repeats the doorId bound first, so the
        // row keeps its id and an id with no stored row updates nothing.
        stmt.bindLong(13, value.getDoorId());
      }
    };
    // Statement compiled once and reused by deleteAll; each acquire must be paired with a release
    // so the next caller can take it.
    this.__preparedStmtOfDeleteAllDoors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from doors";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PRXDoor key) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPRXDoor.insert(key);
      // Reached only if the insert returns normally; if it throws, endTransaction in the finally
      // block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PRXDoor value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the door's id and runs the DELETE; a door with no stored row removes nothing
      // and raises no error.
      __deletionAdapterOfPRXDoor.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDoors.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDoors.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DoorWithRelations>> getDoorsWithRelations(final int spaceId) {
    // Only spaceId is bound; every door of that space is returned, in whatever order SQLite
    // yields.
    final String _sql = "select * from doors where spaceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spaceId);
    // Both table names are watched, so a change to either doors or door_schedules reruns the
    // callable; call opens its own transaction so the door rows and the schedule rows are read
    // from one consistent state.
    return __db.getInvalidationTracker().createLiveData(new String[]{"door_schedules","doors"}, true, new Callable<List<DoorWithRelations>>() {
      @Override
      public List<DoorWithRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is walked twice, once to gather ids and once to build results, so it has to
          // support rewinding.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
            final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
            final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGrantAccessDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "grantAccessDuration");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFence = CursorUtil.getColumnIndexOrThrow(_cursor, "fence");
            final int _cursorIndexOfRelayState = CursorUtil.getColumnIndexOrThrow(_cursor, "relayState");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfControllerId = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerId");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            // One list per distinct doorId; the first pass only fills this map with empty lists so
            // the schedule fetch knows which ids to ask for.
            final LongSparseArray<ArrayList<ScheduleDay>> _collectionDoorSchedules = new LongSparseArray<ArrayList<ScheduleDay>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDoorId);
              ArrayList<ScheduleDay> _tmpRelation = _collectionDoorSchedules.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<ScheduleDay>();
                _collectionDoorSchedules.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row so the second loop starts again from the first door.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; after this call each entry holds that door's schedule
            // rows, or stays empty when it has none.
            __fetchRelationshipdoorSchedulesAsspaceProximityAppDataModelsScheduleDay(_collectionDoorSchedules);
            // Capacity is the row count, since one DoorWithRelations is made per door row.
            final List<DoorWithRelations> _result = new ArrayList<DoorWithRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DoorWithRelations _item;
              final PRXDoor _tmpDoor;
              // A door object is built unless all twelve columns are NULL; only in that case does
              // the DoorWithRelations wrap a null door.
              if (! (_cursor.isNull(_cursorIndexOfDoorId) && _cursor.isNull(_cursorIndexOfSpaceId) && _cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfGrantAccessDuration) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFence) && _cursor.isNull(_cursorIndexOfRelayState) && _cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfControllerId) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude))) {
                final int _tmpDoorId;
                _tmpDoorId = _cursor.getInt(_cursorIndexOfDoorId);
                final int _tmpControllerId;
                _tmpControllerId = _cursor.getInt(_cursorIndexOfControllerId);
                // doorId and controllerId go through the constructor; every other field is set
                // afterwards, with NULL columns mapped to null.
                _tmpDoor = new PRXDoor(_tmpDoorId,_tmpControllerId);
                _tmpDoor.setSpaceId(_cursor.getInt(_cursorIndexOfSpaceId));
                final String _tmpStyle;
                if (_cursor.isNull(_cursorIndexOfStyle)) {
                  _tmpStyle = null;
                } else {
                  _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                }
                _tmpDoor.setStyle(_tmpStyle);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _tmpDoor.setType(_tmpType);
                final Long _tmpGrantAccessDuration;
                if (_cursor.isNull(_cursorIndexOfGrantAccessDuration)) {
                  _tmpGrantAccessDuration = null;
                } else {
                  _tmpGrantAccessDuration = _cursor.getLong(_cursorIndexOfGrantAccessDuration);
                }
                _tmpDoor.setGrantAccessDuration(_tmpGrantAccessDuration);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpDoor.setName(_tmpName);
                final Integer _tmpFence;
                if (_cursor.isNull(_cursorIndexOfFence)) {
                  _tmpFence = null;
                } else {
                  _tmpFence = _cursor.getInt(_cursorIndexOfFence);
                }
                _tmpDoor.setFence(_tmpFence);
                final String _tmpRelayState;
                if (_cursor.isNull(_cursorIndexOfRelayState)) {
                  _tmpRelayState = null;
                } else {
                  _tmpRelayState = _cursor.getString(_cursorIndexOfRelayState);
                }
                _tmpDoor.setRelayState(_tmpRelayState);
                final String _tmpChannel;
                if (_cursor.isNull(_cursorIndexOfChannel)) {
                  _tmpChannel = null;
                } else {
                  _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                }
                _tmpDoor.setChannel(_tmpChannel);
                final Coords _tmpCoords;
                // Coords is null only when both columns are NULL; for example, latitude set and
                // longitude NULL yields a Coords whose longitude is null.
                if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude))) {
                  final String _tmpLatitude;
                  if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                  } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                  }
                  final String _tmpLongitude;
                  if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                  } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                  }
                  _tmpCoords = new Coords(_tmpLatitude,_tmpLongitude);
                } else {
                  _tmpCoords = null;
                }
                _tmpDoor.setCoords(_tmpCoords);
              } else  {
                _tmpDoor = null;
              }
              // The list is looked up by the row's doorId; a missing entry falls back to a fresh
              // empty list, so doorSchedules is never null.
              ArrayList<ScheduleDay> _tmpDoorSchedulesCollection = _collectionDoorSchedules.get(_cursor.getLong(_cursorIndexOfDoorId));
              if (_tmpDoorSchedulesCollection == null) {
                _tmpDoorSchedulesCollection = new ArrayList<ScheduleDay>();
              }
              _item = new DoorWithRelations(_tmpDoor);
              _item.setDoorSchedules(_tmpDoorSchedulesCollection);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; a throw skips this and the outer
            // finally still ends the transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the door_schedules rows for every door id among the map's keys and appends each row to
   * its door's list, so the caller's lists change in place and nothing is returned. An empty map
   * returns at once without querying.
   */
  private void __fetchRelationshipdoorSchedulesAsspaceProximityAppDataModelsScheduleDay(
      final LongSparseArray<ArrayList<ScheduleDay>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of at most MAX_BIND_PARAMETER_CNT
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk maps share their ArrayList values with _map, so rows added during each recursive
      // call land in the caller's lists. With a limit of 999 and 2100 keys, this runs three
      // queries of 999, 999 and 102 ids.
      LongSparseArray<ArrayList<ScheduleDay>> _tmpInnerMap = new LongSparseArray<ArrayList<ScheduleDay>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdoorSchedulesAsspaceProximityAppDataModelsScheduleDay(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ScheduleDay>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty query is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipdoorSchedulesAsspaceProximityAppDataModelsScheduleDay(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from reaching the single-query path below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`doorId`,`membershipClassId`,`dateString`,`dayOfWeek`,`mOpen`,`mClose` FROM `door_schedules` WHERE `doorId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, comma separated; three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in map index order, which matches placeholder positions 1 to n.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here because the caller in getDoorsWithRelations already holds one.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doorId");
      // Without a doorId column no row could be matched to a door, so the lists are left as they
      // are.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
      final int _cursorIndexOfMembershipClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipClassId");
      final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfWeek");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "mOpen");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "mClose");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ScheduleDay> _tmpRelation = _map.get(_tmpKey);
        // Rows whose doorId is not among the requested keys are skipped.
        if (_tmpRelation != null) {
          final ScheduleDay _item_1;
          final int _tmpDoorId;
          _tmpDoorId = _cursor.getInt(_cursorIndexOfDoorId);
          final ScheduleDay.Times _tmpTimes;
          // Times is null only when both mOpen and mClose are NULL; one non-null side still yields
          // a Times with the other side null.
          if (! (_cursor.isNull(_cursorIndexOfOpen) && _cursor.isNull(_cursorIndexOfClose))) {
            _tmpTimes = new ScheduleDay.Times();
            final String _tmpOpen;
            if (_cursor.isNull(_cursorIndexOfOpen)) {
              _tmpOpen = null;
            } else {
              _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
            }
            _tmpTimes.setOpen(_tmpOpen);
            final String _tmpClose;
            if (_cursor.isNull(_cursorIndexOfClose)) {
              _tmpClose = null;
            } else {
              _tmpClose = _cursor.getString(_cursorIndexOfClose);
            }
            _tmpTimes.setClose(_tmpClose);
          }  else  {
            _tmpTimes = null;
          }
          // doorId goes through the constructor; id, membershipClassId, dateString and dayOfWeek
          // may each be null and are set afterwards.
          _item_1 = new ScheduleDay(_tmpDoorId);
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          _item_1.setId(_tmpId);
          final Integer _tmpMembershipClassId;
          if (_cursor.isNull(_cursorIndexOfMembershipClassId)) {
            _tmpMembershipClassId = null;
          } else {
            _tmpMembershipClassId = _cursor.getInt(_cursorIndexOfMembershipClassId);
          }
          _item_1.setMembershipClassId(_tmpMembershipClassId);
          final String _tmpDateString;
          if (_cursor.isNull(_cursorIndexOfDateString)) {
            _tmpDateString = null;
          } else {
            _tmpDateString = _cursor.getString(_cursorIndexOfDateString);
          }
          _item_1.setDateString(_tmpDateString);
          final Integer _tmpDayOfWeek;
          if (_cursor.isNull(_cursorIndexOfDayOfWeek)) {
            _tmpDayOfWeek = null;
          } else {
            _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
          }
          _item_1.setDayOfWeek(_tmpDayOfWeek);
          _item_1.setTimes(_tmpTimes);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * No type converters are needed because every field is stored as a plain integer or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
