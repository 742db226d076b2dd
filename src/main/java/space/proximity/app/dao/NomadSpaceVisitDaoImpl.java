/*
 * Stores, deletes and reads rows of the `space_visits` table through a shared RoomDatabase,
 * mapping each row to and from a NomadSpaceVisit. The constructor builds one statement adapter per
 * write (insert-or-replace, delete by id, update by id, delete all), and each write method runs
 * its adapter inside its own transaction. Reads come in two forms: a LiveData that re-runs a
 * single-row query whenever `space_visits` changes, and a blocking lookup that returns the visit
 * together with its related `spaces` rows. That lookup first collects the visit rows' spaceId
 * values into a map, then calls the private fetch helper, which fills each key's list in place
 * before the result objects are built.
 */
package space.proximity.app.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import space.proximity.app.data.models.Coords;
import space.proximity.app.data.models.NomadSpaceVisit;
import space.proximity.app.data.models.PRXLocation;
import space.proximity.app.data.models.PRXSpace;
import space.proximity.app.data.models.ProxSpaceFeature;
import space.proximity.app.data.models.ProxSpaceFeatureData;
import space.proximity.app.data.models.ProxSpaceFeatures;
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace;

/**
 * Every statement is built once in the constructor and reused by each call, so the adapters must
 * stay bound to the same database instance for the life of this object.
 */
@SuppressWarnings("unchecked")
public final class NomadSpaceVisitDaoImpl implements NomadSpaceVisitDao {
  /**
   * Every adapter, query and transaction in this class goes through this database; the write
   * methods open and close a transaction on it around each call.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a visit whose id already exists overwrites that row
   * rather than failing.
   */
  private final EntityInsertionAdapter<NomadSpaceVisit> __insertionAdapterOfNomadSpaceVisit;

  /**
   * Deletes by primary key only; the other fields of the passed visit play no part.
   */
  private final EntityDeletionOrUpdateAdapter<NomadSpaceVisit> __deletionAdapterOfNomadSpaceVisit;

  /**
   * Rewrites every column of the row whose id matches the entity's id, aborting the statement on a
   * constraint violation.
   */
  private final EntityDeletionOrUpdateAdapter<NomadSpaceVisit> __updateAdapterOfNomadSpaceVisit;

  /**
   * Clears the whole table; it is acquired and released per call by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only SQL text and binding rules are set up here; nothing touches the database until a DAO
   * method runs.
   */
  public NomadSpaceVisitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNomadSpaceVisit = new EntityInsertionAdapter<NomadSpaceVisit>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used below: 1 id, 2 membershipName, 3
        // visitDateString, 4 status, 5 spaceId.
        return "INSERT OR REPLACE INTO `space_visits` (`id`,`membershipName`,`visitDateString`,`status`,`spaceId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          NomadSpaceVisit entity) {
        // id is a primitive and is always bound; each nullable field is bound as SQL NULL when its
        // getter returns null, since bindString and bindLong cannot take null.
        statement.bindLong(1, entity.getId());
        if (entity.getMembershipName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMembershipName());
        }
        if (entity.getVisitDateString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVisitDateString());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStatus());
        }
        // A null spaceId is stored as NULL, and getSpaceVisitWithSpace then gives that visit an
        // empty spaces list.
        if (entity.getSpaceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSpaceId());
        }
      }
    };
    this.__deletionAdapterOfNomadSpaceVisit = new EntityDeletionOrUpdateAdapter<NomadSpaceVisit>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id the statement affects nothing and no error is raised.
        return "DELETE FROM `space_visits` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          NomadSpaceVisit entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfNomadSpaceVisit = new EntityDeletionOrUpdateAdapter<NomadSpaceVisit>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw rather than replace
        // rows. The WHERE id comes from bind index 6.
        return "UPDATE OR ABORT `space_visits` SET `id` = ?,`membershipName` = ?,`visitDateString` = ?,`status` = ?,`spaceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          NomadSpaceVisit entity) {
        // Indexes 1 to 5 fill the SET clause in the same order as the insert columns.
        statement.bindLong(1, entity.getId());
        if (entity.getMembershipName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMembershipName());
        }
        if (entity.getVisitDateString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVisitDateString());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStatus());
        }
        if (entity.getSpaceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSpaceId());
        }
        // The WHERE key is read from the same getter as the SET id, so the update never moves a
        // row to a new id; a visit whose id has no row changes nothing.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every visit row is removed, whatever its spaceId.
        final String _query = "delete from space_visits";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NomadSpaceVisit visit) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // comes before beginTransaction so a misuse fails before any lock is taken.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the visit and executes the insert; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the write back.
      __insertionAdapterOfNomadSpaceVisit.insert(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NomadSpaceVisit value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete; the affected-row count it returns is not used.
      __deletionAdapterOfNomadSpaceVisit.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so the next caller can reuse the compiled statement even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<NomadSpaceVisit> observeSpaceVisit(final int id) {
    // The id is bound once and the same statement is re-executed on every refresh of the LiveData.
    final String _sql = "select * from space_visits where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Registers on `space_visits` only: any write to that table invalidates the LiveData and
    // re-runs call(), while the observer is active. Passing false means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"space_visits"}, false, new Callable<NomadSpaceVisit>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public NomadSpaceVisit call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMembershipName = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipName");
          final int _cursorIndexOfVisitDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "visitDateString");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
          final NomadSpaceVisit _result;
          // Only the first row is read. When no visit has this id, the LiveData emits null rather
          // than an empty object.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // The id goes through the constructor; the other columns are applied through setters,
            // each turning SQL NULL into Java null.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new NomadSpaceVisit(_tmpId);
            final String _tmpMembershipName;
            if (_cursor.isNull(_cursorIndexOfMembershipName)) {
              _tmpMembershipName = null;
            } else {
              _tmpMembershipName = _cursor.getString(_cursorIndexOfMembershipName);
            }
            _result.setMembershipName(_tmpMembershipName);
            final String _tmpVisitDateString;
            if (_cursor.isNull(_cursorIndexOfVisitDateString)) {
              _tmpVisitDateString = null;
            } else {
              _tmpVisitDateString = _cursor.getString(_cursorIndexOfVisitDateString);
            }
            _result.setVisitDateString(_tmpVisitDateString);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final Integer _tmpSpaceId;
            if (_cursor.isNull(_cursorIndexOfSpaceId)) {
              _tmpSpaceId = null;
            } else {
              // spaceId is read as a boxed Integer so a NULL column stays null instead of becoming
              // 0.
              _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
            }
            _result.setSpaceId(_tmpSpaceId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public NomadSpaceVisitWithSpace getSpaceVisitWithSpace(final int id) {
    // Returns null when no visit has this id, and otherwise a wrapper whose spaces list is never
    // null.
    final String _sql = "select * from space_visits where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The visit row and its related spaces are read in one transaction, so a write between the two
    // queries cannot pair a visit with a stale spaces set.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfMembershipName = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipName");
        final int _cursorIndexOfVisitDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "visitDateString");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
        // Maps each non-null spaceId to an initially empty list. The fetch helper appends matching
        // spaces to these same lists, which is how the related rows reach the result.
        final LongSparseArray<ArrayList<space.proximity.app.data.models.PRXSpace>> _collectionSpaces = new LongSparseArray<ArrayList<space.proximity.app.data.models.PRXSpace>>();
        // First pass: collects the keys only. Duplicate spaceIds share one list, and a NULL
        // spaceId adds no key.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfSpaceId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfSpaceId);
            ArrayList<space.proximity.app.data.models.PRXSpace> _tmpSpacesCollection = _collectionSpaces.get(_tmpKey);
            if (_tmpSpacesCollection == null) {
              _tmpSpacesCollection = new ArrayList<space.proximity.app.data.models.PRXSpace>();
              _collectionSpaces.put(_tmpKey, _tmpSpacesCollection);
            }
          }
        }
        // Rewinds the cursor to before its first row so the second pass starts from the top after
        // the key-collection loop consumed it.
        _cursor.moveToPosition(-1);
        // Must run before the wrapper is built, because the lists handed to setSpaces below are
        // the ones this call fills.
        __fetchRelationshipspaceAsspaceProximityAppDataModelsPRXSpace(_collectionSpaces);
        final NomadSpaceVisitWithSpace _result;
        if (_cursor.moveToFirst()) {
          final NomadSpaceVisit _tmpNomadSpaceVisit;
          // The visit is null only when every selected column is NULL; otherwise it is built, with
          // id read as an int.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMembershipName) && _cursor.isNull(_cursorIndexOfVisitDateString) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpNomadSpaceVisit = null;
          } else {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmpNomadSpaceVisit = new NomadSpaceVisit(_tmpId);
            final String _tmpMembershipName;
            if (_cursor.isNull(_cursorIndexOfMembershipName)) {
              _tmpMembershipName = null;
            } else {
              _tmpMembershipName = _cursor.getString(_cursorIndexOfMembershipName);
            }
            _tmpNomadSpaceVisit.setMembershipName(_tmpMembershipName);
            final String _tmpVisitDateString;
            if (_cursor.isNull(_cursorIndexOfVisitDateString)) {
              _tmpVisitDateString = null;
            } else {
              _tmpVisitDateString = _cursor.getString(_cursorIndexOfVisitDateString);
            }
            _tmpNomadSpaceVisit.setVisitDateString(_tmpVisitDateString);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpNomadSpaceVisit.setStatus(_tmpStatus);
            final Integer _tmpSpaceId;
            if (_cursor.isNull(_cursorIndexOfSpaceId)) {
              _tmpSpaceId = null;
            } else {
              _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
            }
            _tmpNomadSpaceVisit.setSpaceId(_tmpSpaceId);
          }
          // Looks up the list filled for this row's spaceId. A NULL spaceId, or a key with no
          // list, ends with a fresh empty list. For example, a visit with spaceId 12 gets whatever
          // space rows had id 12, which is an empty list if `spaces` has none.
          ArrayList<space.proximity.app.data.models.PRXSpace> _tmpSpacesCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfSpaceId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSpaceId);
            _tmpSpacesCollection_1 = _collectionSpaces.get(_tmpKey_1);
          }
          if (_tmpSpacesCollection_1 == null) {
            _tmpSpacesCollection_1 = new ArrayList<space.proximity.app.data.models.PRXSpace>();
          }
          _result = new NomadSpaceVisitWithSpace();
          _result.setSpaceVisit(_tmpNomadSpaceVisit);
          _result.setSpaces(_tmpSpacesCollection_1);
        } else {
          _result = null;
        }
        // Marked successful even though nothing was written, so endTransaction commits instead of
        // rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The statement is released here, unlike in observeSpaceVisit, because it is used only for
        // this one call.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills the lists stored in the map with the `spaces` rows whose id equals each key. It returns
   * nothing; callers see results only through those shared lists.
   */
  private void __fetchRelationshipspaceAsspaceProximityAppDataModelsPRXSpace(
      final LongSparseArray<ArrayList<space.proximity.app.data.models.PRXSpace>> _map) {
    // An empty map would give an `IN ()` query, so no query runs at all.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind arguments: fetch in chunks of 999.
    if (_map.size() > 999) {
      // Each chunk map holds the same list objects as the original map, so filling a chunk fills
      // the caller's lists. For example, 2500 keys run as chunks of 999, 999 and 502, each going
      // through the single-query path below.
      LongSparseArray<ArrayList<space.proximity.app.data.models.PRXSpace>> _tmpInnerMap = new LongSparseArray<ArrayList<space.proximity.app.data.models.PRXSpace>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipspaceAsspaceProximityAppDataModelsPRXSpace(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<space.proximity.app.data.models.PRXSpace>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; when the key count is an exact multiple of 999 this is
      // skipped because the loop already sent every chunk.
      if (_tmpIndex > 0) {
        __fetchRelationshipspaceAsspaceProximityAppDataModelsPRXSpace(_tmpInnerMap);
      }
      return;
    }
    // Builds `... WHERE id IN (?,?,...)` with exactly one placeholder per key, so three keys give
    // `IN (?,?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`isOwner`,`isManager`,`hasDayPass`,`lightLogo`,`darkLogo`,`favicon`,`featuredImage`,`websiteUrl`,`timeZoneString`,`isNomadReady`,`isComingSoon`,`showOnMap`,`creditsPerVisit`,`allowsPrivateBookings`,`hasPendingDoorAccess`,`platformURL`,`inventoryOptIn`,`region`,`locality`,`country`,`postalCode`,`address`,`address2`,`regionShort`,`countryShort`,`latitude`,`longitude`,`welcomeMessage`,`wifiSSID`,`wifiPassword`,`isNomadOnly`,`memberDirectory`,`reservations`,`events`,`companies`,`jobs`,`nomad`,`keys`,`memberships` FROM `spaces` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's own index order, starting at bind index 1 to match the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no id column, rows cannot be matched to keys, so the lists are left as
      // they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isManager");
      final int _cursorIndexOfHasDayPass = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDayPass");
      final int _cursorIndexOfLightLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "lightLogo");
      final int _cursorIndexOfDarkLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "darkLogo");
      final int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "favicon");
      final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
      final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
      final int _cursorIndexOfTimeZoneString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneString");
      final int _cursorIndexOfIsNomadReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isNomadReady");
      final int _cursorIndexOfIsComingSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      final int _cursorIndexOfCreditsPerVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "creditsPerVisit");
      final int _cursorIndexOfAllowsPrivateBookings = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsPrivateBookings");
      final int _cursorIndexOfHasPendingDoorAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPendingDoorAccess");
      final int _cursorIndexOfPlatformURL = CursorUtil.getColumnIndexOrThrow(_cursor, "platformURL");
      final int _cursorIndexOfInventoryOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryOptIn");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfRegionShort = CursorUtil.getColumnIndexOrThrow(_cursor, "regionShort");
      final int _cursorIndexOfCountryShort = CursorUtil.getColumnIndexOrThrow(_cursor, "countryShort");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiPassword");
      final int _cursorIndexOfIsNomadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNomadOnly");
      final int _cursorIndexOfMemberDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "memberDirectory");
      final int _cursorIndexOfReservations = CursorUtil.getColumnIndexOrThrow(_cursor, "reservations");
      final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
      final int _cursorIndexOfCompanies = CursorUtil.getColumnIndexOrThrow(_cursor, "companies");
      final int _cursorIndexOfJobs = CursorUtil.getColumnIndexOrThrow(_cursor, "jobs");
      final int _cursorIndexOfNomad = CursorUtil.getColumnIndexOrThrow(_cursor, "nomad");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfMemberships = CursorUtil.getColumnIndexOrThrow(_cursor, "memberships");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // A row with a NULL id, or an id with no list in the map, is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<space.proximity.app.data.models.PRXSpace> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Each matching row becomes a new PRXSpace built from its id; the remaining columns
            // are copied through setters.
            final space.proximity.app.data.models.PRXSpace _item_1 = new space.proximity.app.data.models.PRXSpace(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final boolean _tmpIsOwner;
            final int _tmp;
            // Boolean columns are stored as integers: 0 gives false and any other value gives
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            _item_1.setIsOwner(_tmpIsOwner);
            final boolean _tmpIsManager;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsManager);
            _tmpIsManager = _tmp_1 != 0;
            _item_1.setIsManager(_tmpIsManager);
            final boolean _tmpHasDayPass;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasDayPass);
            _tmpHasDayPass = _tmp_2 != 0;
            _item_1.setHasDayPass(_tmpHasDayPass);
            final String _tmpLightLogo;
            if (_cursor.isNull(_cursorIndexOfLightLogo)) {
              _tmpLightLogo = null;
            } else {
              _tmpLightLogo = _cursor.getString(_cursorIndexOfLightLogo);
            }
            _item_1.setLightLogo(_tmpLightLogo);
            final String _tmpDarkLogo;
            if (_cursor.isNull(_cursorIndexOfDarkLogo)) {
              _tmpDarkLogo = null;
            } else {
              _tmpDarkLogo = _cursor.getString(_cursorIndexOfDarkLogo);
            }
            _item_1.setDarkLogo(_tmpDarkLogo);
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            _item_1.setFavicon(_tmpFavicon);
            final String _tmpFeaturedImage;
            if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
              _tmpFeaturedImage = null;
            } else {
              _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
            }
            _item_1.setFeaturedImage(_tmpFeaturedImage);
            final String _tmpWebsiteUrl;
            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
              _tmpWebsiteUrl = null;
            } else {
              _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
            }
            _item_1.setWebsiteUrl(_tmpWebsiteUrl);
            final String _tmpTimeZoneString;
            if (_cursor.isNull(_cursorIndexOfTimeZoneString)) {
              _tmpTimeZoneString = null;
            } else {
              _tmpTimeZoneString = _cursor.getString(_cursorIndexOfTimeZoneString);
            }
            _item_1.setTimeZoneString(_tmpTimeZoneString);
            final boolean _tmpIsNomadReady;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNomadReady);
            _tmpIsNomadReady = _tmp_3 != 0;
            _item_1.setIsNomadReady(_tmpIsNomadReady);
            final boolean _tmpIsComingSoon;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsComingSoon);
            _tmpIsComingSoon = _tmp_4 != 0;
            _item_1.setIsComingSoon(_tmpIsComingSoon);
            final boolean _tmpShowOnMap;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowOnMap);
            _tmpShowOnMap = _tmp_5 != 0;
            _item_1.setShowOnMap(_tmpShowOnMap);
            // creditsPerVisit stays null when the column is NULL, instead of defaulting to 0.
            final Integer _tmpCreditsPerVisit;
            if (_cursor.isNull(_cursorIndexOfCreditsPerVisit)) {
              _tmpCreditsPerVisit = null;
            } else {
              _tmpCreditsPerVisit = _cursor.getInt(_cursorIndexOfCreditsPerVisit);
            }
            _item_1.setCreditsPerVisit(_tmpCreditsPerVisit);
            final Integer _tmpAllowsPrivateBookings;
            _tmpAllowsPrivateBookings = _cursor.getInt(_cursorIndexOfAllowsPrivateBookings);
            _item_1.setAllowsPrivateBookings(_tmpAllowsPrivateBookings);
            final boolean _tmpHasPendingDoorAccess;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasPendingDoorAccess);
            _tmpHasPendingDoorAccess = _tmp_6 != 0;
            _item_1.setHasPendingDoorAccess(_tmpHasPendingDoorAccess);
            final String _tmpPlatformURL;
            if (_cursor.isNull(_cursorIndexOfPlatformURL)) {
              _tmpPlatformURL = null;
            } else {
              _tmpPlatformURL = _cursor.getString(_cursorIndexOfPlatformURL);
            }
            _item_1.setPlatformURL(_tmpPlatformURL);
            // inventoryOptIn has three states: NULL gives null, 0 gives false, and any other value
            // gives true.
            final Boolean _tmpInventoryOptIn;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfInventoryOptIn)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfInventoryOptIn);
            }
            if(_tmp_7 == null) {
              _tmpInventoryOptIn = null;
            } else {
              _tmpInventoryOptIn = _tmp_7 != 0;
            }
            _item_1.setInventoryOptIn(_tmpInventoryOptIn);
            final PRXLocation _tmpLocation;
            // The ten location columns form one embedded object. It is null only when all ten are
            // NULL; a single non-null column is enough to build it, leaving the rest null.
            if (_cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfLocality) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfAddress2) && _cursor.isNull(_cursorIndexOfRegionShort) && _cursor.isNull(_cursorIndexOfCountryShort) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLocation = null;
            } else {
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final Coords _tmpCoords;
              // Coords is null only when both latitude and longitude are NULL. If just one is
              // present, Coords is still built with the other null, and both are read as strings.
              if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpCoords = null;
              } else {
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
              }
              // The address goes through the constructor; the other location fields and the coords
              // are then set on the new object.
              _tmpLocation = new PRXLocation(_tmpAddress);
              final String _tmpRegion;
              if (_cursor.isNull(_cursorIndexOfRegion)) {
                _tmpRegion = null;
              } else {
                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              }
              _tmpLocation.setRegion(_tmpRegion);
              final String _tmpLocality;
              if (_cursor.isNull(_cursorIndexOfLocality)) {
                _tmpLocality = null;
              } else {
                _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              }
              _tmpLocation.setLocality(_tmpLocality);
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              _tmpLocation.setCountry(_tmpCountry);
              final String _tmpPostalCode;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
              }
              _tmpLocation.setPostalCode(_tmpPostalCode);
              final String _tmpAddress2;
              if (_cursor.isNull(_cursorIndexOfAddress2)) {
                _tmpAddress2 = null;
              } else {
                _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
              }
              _tmpLocation.setAddress2(_tmpAddress2);
              final String _tmpRegionShort;
              if (_cursor.isNull(_cursorIndexOfRegionShort)) {
                _tmpRegionShort = null;
              } else {
                _tmpRegionShort = _cursor.getString(_cursorIndexOfRegionShort);
              }
              _tmpLocation.setRegionShort(_tmpRegionShort);
              final String _tmpCountryShort;
              if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                _tmpCountryShort = null;
              } else {
                _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
              }
              _tmpLocation.setCountryShort(_tmpCountryShort);
              _tmpLocation.setCoords(_tmpCoords);
            }
            _item_1.setLocation(_tmpLocation);
            final PRXSpace.SpaceInfo _tmpSpaceInfo;
            // SpaceInfo is built from the welcomeMessage, wifiSSID and wifiPassword columns, and
            // is null only when all three are NULL.
            if (_cursor.isNull(_cursorIndexOfWelcomeMessage) && _cursor.isNull(_cursorIndexOfWifiSSID) && _cursor.isNull(_cursorIndexOfWifiPassword)) {
              _tmpSpaceInfo = null;
            } else {
              _tmpSpaceInfo = new PRXSpace.SpaceInfo();
              final String _tmpWelcomeMessage;
              if (_cursor.isNull(_cursorIndexOfWelcomeMessage)) {
                _tmpWelcomeMessage = null;
              } else {
                _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
              }
              _tmpSpaceInfo.setWelcomeMessage(_tmpWelcomeMessage);
              final String _tmpWifiSSID;
              if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
                _tmpWifiSSID = null;
              } else {
                _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
              }
              _tmpSpaceInfo.setWifiSSID(_tmpWifiSSID);
              final String _tmpWifiPassword;
              if (_cursor.isNull(_cursorIndexOfWifiPassword)) {
                _tmpWifiPassword = null;
              } else {
                _tmpWifiPassword = _cursor.getString(_cursorIndexOfWifiPassword);
              }
              _tmpSpaceInfo.setWifiPassword(_tmpWifiPassword);
            }
            _item_1.setSpaceInfo(_tmpSpaceInfo);
            final ProxSpaceFeatureData _tmpSpaceFeatures;
            // Features nest three levels deep: ProxSpaceFeatureData holds ProxSpaceFeatures, which
            // holds isNomadOnly and a ProxSpaceFeature. The outer object is null only when all
            // nine feature columns are NULL.
            if (_cursor.isNull(_cursorIndexOfIsNomadOnly) && _cursor.isNull(_cursorIndexOfMemberDirectory) && _cursor.isNull(_cursorIndexOfReservations) && _cursor.isNull(_cursorIndexOfEvents) && _cursor.isNull(_cursorIndexOfCompanies) && _cursor.isNull(_cursorIndexOfJobs) && _cursor.isNull(_cursorIndexOfNomad) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfMemberships)) {
              _tmpSpaceFeatures = null;
            } else {
              final ProxSpaceFeatures _tmpData;
              if (_cursor.isNull(_cursorIndexOfIsNomadOnly) && _cursor.isNull(_cursorIndexOfMemberDirectory) && _cursor.isNull(_cursorIndexOfReservations) && _cursor.isNull(_cursorIndexOfEvents) && _cursor.isNull(_cursorIndexOfCompanies) && _cursor.isNull(_cursorIndexOfJobs) && _cursor.isNull(_cursorIndexOfNomad) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfMemberships)) {
                _tmpData = null;
              } else {
                final ProxSpaceFeature _tmpFeature;
                // The inner feature is null when its eight flag columns are NULL, even if
                // isNomadOnly is set. For example, isNomadOnly = 1 with every other column NULL
                // gives data with nomadOnly true and a null feature.
                if (_cursor.isNull(_cursorIndexOfMemberDirectory) && _cursor.isNull(_cursorIndexOfReservations) && _cursor.isNull(_cursorIndexOfEvents) && _cursor.isNull(_cursorIndexOfCompanies) && _cursor.isNull(_cursorIndexOfJobs) && _cursor.isNull(_cursorIndexOfNomad) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfMemberships)) {
                  _tmpFeature = null;
                } else {
                  _tmpFeature = new ProxSpaceFeature();
                  final boolean _tmpMemberDirectory;
                  final int _tmp_8;
                  _tmp_8 = _cursor.getInt(_cursorIndexOfMemberDirectory);
                  _tmpMemberDirectory = _tmp_8 != 0;
                  _tmpFeature.setMemberDirectory(_tmpMemberDirectory);
                  final boolean _tmpReservations;
                  final int _tmp_9;
                  _tmp_9 = _cursor.getInt(_cursorIndexOfReservations);
                  _tmpReservations = _tmp_9 != 0;
                  _tmpFeature.setReservations(_tmpReservations);
                  final boolean _tmpEvents;
                  final int _tmp_10;
                  _tmp_10 = _cursor.getInt(_cursorIndexOfEvents);
                  _tmpEvents = _tmp_10 != 0;
                  _tmpFeature.setEvents(_tmpEvents);
                  final boolean _tmpCompanies;
                  final int _tmp_11;
                  _tmp_11 = _cursor.getInt(_cursorIndexOfCompanies);
                  _tmpCompanies = _tmp_11 != 0;
                  _tmpFeature.setCompanies(_tmpCompanies);
                  final boolean _tmpJobs;
                  final int _tmp_12;
                  _tmp_12 = _cursor.getInt(_cursorIndexOfJobs);
                  _tmpJobs = _tmp_12 != 0;
                  _tmpFeature.setJobs(_tmpJobs);
                  final boolean _tmpNomad;
                  final int _tmp_13;
                  _tmp_13 = _cursor.getInt(_cursorIndexOfNomad);
                  _tmpNomad = _tmp_13 != 0;
                  _tmpFeature.setNomad(_tmpNomad);
                  final boolean _tmpKeys;
                  final int _tmp_14;
                  _tmp_14 = _cursor.getInt(_cursorIndexOfKeys);
                  _tmpKeys = _tmp_14 != 0;
                  _tmpFeature.setKeys(_tmpKeys);
                  final boolean _tmpMemberships;
                  final int _tmp_15;
                  _tmp_15 = _cursor.getInt(_cursorIndexOfMemberships);
                  _tmpMemberships = _tmp_15 != 0;
                  _tmpFeature.setMemberships(_tmpMemberships);
                }
                // ProxSpaceFeatures is created whenever any of the nine columns is non-null, and
                // it receives the feature built above, which may be null.
                _tmpData = new ProxSpaceFeatures();
                final boolean _tmpIsNomadOnly;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsNomadOnly);
                _tmpIsNomadOnly = _tmp_16 != 0;
                _tmpData.setNomadOnly(_tmpIsNomadOnly);
                _tmpData.setFeature(_tmpFeature);
              }
              _tmpSpaceFeatures = new ProxSpaceFeatureData();
              _tmpSpaceFeatures.setData(_tmpData);
            }
            _item_1.setSpaceFeatures(_tmpSpaceFeatures);
            // Appends to the list held in the caller's map, which is the same list the visit
            // wrapper receives.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even on an early return or an exception, once every row has been
      // mapped.
      _cursor.close();
    }
  }

  /**
   * This DAO needs no Room type converters, so the list is always empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
