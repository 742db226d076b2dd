/*
 * Implements DaoMarker by keeping the database handle it is given; building it runs no SQL.
 */
package space.proximity.app.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Holds the database handle but declares no queries of its own.
 */
@SuppressWarnings("unchecked")
public final class DaoMarkerImpl implements DaoMarker {
  private final RoomDatabase __db;

  public DaoMarkerImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * The list is empty because there are no columns to convert.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
