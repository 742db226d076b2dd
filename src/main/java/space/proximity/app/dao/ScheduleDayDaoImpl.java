/*
 * Writes door schedule rows in door_schedules: single and bulk inserts, deletes by id, by door or
 * of the whole table, and a replace of one door's schedules. Each operation runs in its own
 * transaction, and replaceSchedules wraps the base class's implementation in one so its steps
 * commit or roll back together. Schedule times are flattened into the mOpen and mClose columns.
 * DoorDaoImpl reads these rows back when it builds doors with their schedules, and its LiveData
 * watches door_schedules, so writes here make that query rerun.
 */
package space.proximity.app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import space.proximity.app.data.models.ScheduleDay;

public final class ScheduleDayDaoImpl extends DoorScheduleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScheduleDay> __insertionAdapterOfScheduleDay;

  private final EntityDeletionOrUpdateAdapter<ScheduleDay> __deletionAdapterOfScheduleDay;

  private final EntityDeletionOrUpdateAdapter<ScheduleDay> __updateAdapterOfScheduleDay;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSchedules;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSchedulesByDoor;

  public ScheduleDayDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleDay = new EntityInsertionAdapter<ScheduleDay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `door_schedules` (`id`,`doorId`,`membershipClassId`,`dateString`,`dayOfWeek`,`mOpen`,`mClose`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleDay value) {
        // A null id is written as NULL; a given id, through OR REPLACE, overwrites the stored row
        // that clashes on it.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDoorId());
        if (value.getMembershipClassId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMembershipClassId());
        }
        if (value.getDateString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateString());
        }
        if (value.getDayOfWeek() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDayOfWeek());
        }
        // A null Times writes NULL into both mOpen and mClose, which DoorDaoImpl's reader turns
        // back into a null Times.
        final ScheduleDay.Times _tmpTimes = value.getTimes();
        if (_tmpTimes != null) {
          if (_tmpTimes.getOpen() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTimes.getOpen());
          }
          if (_tmpTimes.getClose() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTimes.getClose());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfScheduleDay = new EntityDeletionOrUpdateAdapter<ScheduleDay>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `door_schedules` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleDay value) {
        // With a null id the condition becomes id = NULL, which matches no row, so nothing is
        // deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfScheduleDay = new EntityDeletionOrUpdateAdapter<ScheduleDay>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `door_schedules` SET `id` = ?,`doorId` = ?,`membershipClassId` = ?,`dateString` = ?,`dayOfWeek` = ?,`mOpen` = ?,`mClose` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleDay value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDoorId());
        if (value.getMembershipClassId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMembershipClassId());
        }
        if (value.getDateString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateString());
        }
        if (value.getDayOfWeek() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDayOfWeek());
        }
        final ScheduleDay.Times _tmpTimes = value.getTimes();
        if (_tmpTimes != null) {
          if (_tmpTimes.getOpen() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTimes.getOpen());
          }
          if (_tmpTimes.getClose() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTimes.getClose());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // The WHERE key repeats the id from position 1; a null id matches no row, so nothing is
        // updated.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from door_schedules";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSchedulesByDoor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every schedule of one door, whatever its membership class, date or day of week.
        final String _query = "delete from door_schedules where doorId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ScheduleDay value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleDay.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ScheduleDay value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfScheduleDay.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSchedules.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSchedules.release(_stmt);
    }
  }

  @Override
  public void deleteByDoorId(final int doorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSchedulesByDoor.acquire();
    int _argIndex = 1;
    // doorId is bound before the transaction opens, and the statement goes back to the shared pool
    // in finally even if the delete throws.
    _stmt.bindLong(_argIndex, doorId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSchedulesByDoor.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<ScheduleDay> scheduleDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction; a failure on any item discards all of them,
      // and an empty list writes nothing.
      __insertionAdapterOfScheduleDay.insert(scheduleDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceSchedules(final int doorId, final List<ScheduleDay> scheduleDays) {
    // Everything the base method does between these calls commits as one unit; if it throws,
    // endTransaction rolls it all back.
    __db.beginTransaction();
    try {
      super.replaceSchedules(doorId, scheduleDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed because every field is a plain integer or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
