/*
 * Serves as the Room database for the app: it hands out one DAO object per data-access interface
 * and owns the SQLite schema those DAOs read and write. Each DAO getter builds its implementation
 * on first use, passes this database to it, and returns the same instance afterwards. The open
 * helper built in createOpenHelper() creates, drops, opens and validates nine tables through a
 * RoomOpenHelper delegate. createInvalidationTracker() and clearAllTables() name the same nine
 * tables, so the table list must stay in step across all of them. When the database opens, the
 * delegate stores the handle in mDatabase and starts invalidation tracking before any registered
 * callback sees the open database.
 */
package space.proximity.app.room_models;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import space.proximity.app.dao.DaoMarker;
import space.proximity.app.dao.DaoMarkerImpl;
import space.proximity.app.dao.DoorDao;
import space.proximity.app.dao.DoorDaoImpl;
import space.proximity.app.dao.DoorScheduleDao;
import space.proximity.app.dao.MembershipClassDao;
import space.proximity.app.dao.MembershipClassDaoImpl;
import space.proximity.app.dao.MembershipRequestDao;
import space.proximity.app.dao.MembershipRequestDaoImpl;
import space.proximity.app.dao.NomadSpaceVisitDao;
import space.proximity.app.dao.NomadSpaceVisitDaoImpl;
import space.proximity.app.dao.PaymentSourceDao;
import space.proximity.app.dao.PaymentSourceDaoImpl;
import space.proximity.app.dao.PrefDaoImpl;
import space.proximity.app.dao.PrefsDao;
import space.proximity.app.dao.ScheduleDayDaoImpl;
import space.proximity.app.dao.SpaceDao;
import space.proximity.app.dao.SpaceDaoImpl;
import space.proximity.app.dao.UserDao;
import space.proximity.app.dao.UserDaoImpl;

@SuppressWarnings("unchecked")
public final class ProximityMobileDatabase_Impl extends ProximityMobileDatabase {
  /**
   * Each DAO field is volatile so the unlocked null check in its getter never sees a half-built
   * instance. Each field is named after the DAO type it holds.
   */
  private volatile UserDao userDao;

  /**
   * Like every DAO field here, this starts null and is assigned at most once, inside its getter's
   * synchronized block; nothing in this class resets it, so clearAllTables() keeps the same DAO
   * objects.
   */
  private volatile PrefsDao prefsDao;

  private volatile SpaceDao spaceDao;

  private volatile DoorDao doorDao;

  private volatile DoorScheduleDao doorScheduleDao;

  private volatile MembershipClassDao membershipClassDao;

  private volatile MembershipRequestDao membershipRequestDao;

  private volatile DaoMarker daoMarker;

  /**
   * Holds the instance returned by getNomadSpaceVisitDao(); that getter is the only place this
   * field is written.
   */
  private volatile NomadSpaceVisitDao spaceVisitDao;

  private volatile PaymentSourceDao paymentSourceDao;

  /**
   * Returns one shared DoorDaoImpl, created lazily by double-checked locking; every later call
   * returns that same object.
   */
  @Override
  public DoorDao getDoorDao() {
    // Fast path with no lock: once the field is set, each call costs one volatile read.
    if (doorDao != null) {
      return doorDao;
    } else {
      // All ten getters lock the same monitor, this database object. A thread building one DAO can
      // therefore briefly block the first call to a different getter, but only until that object
      // is built.
      synchronized(this) {
        // Second check under the lock: another thread may have built the DAO while this one
        // waited. Without it, two instances could be made and the first caller would keep an
        // object that later callers never see.
        if(doorDao == null) {
          // The DAO receives this database, so its queries and transactions run on the same open
          // helper and invalidation tracker.
          doorDao = new DoorDaoImpl(this);
        }
        return doorDao;
      }
    }
  }

  /**
   * Returns a DoorScheduleDao backed by ScheduleDayDaoImpl, kept in the field named doorScheduleDao.
   */
  @Override
  public DoorScheduleDao getDoorScheduleDao() {
    if (doorScheduleDao != null) {
      return doorScheduleDao;
    } else {
      synchronized(this) {
        if(doorScheduleDao == null) {
          // The concrete class comes from ScheduleDayDaoImpl, not from a class named after
          // DoorScheduleDao. The converter map entry for DoorScheduleDao uses the same class.
          doorScheduleDao = new ScheduleDayDaoImpl(this);
        }
        return doorScheduleDao;
      }
    }
  }

  /**
   * Returns a MembershipClassDao backed by MembershipClassDaoImpl, kept in the field named
   * membershipClassDao.
   */
  @Override
  public MembershipClassDao getMembershipClassDao() {
    if (membershipClassDao != null) {
      return membershipClassDao;
    } else {
      synchronized(this) {
        if(membershipClassDao == null) {
          membershipClassDao = new MembershipClassDaoImpl(this);
        }
        return membershipClassDao;
      }
    }
  }

  /**
   * Returns a MembershipRequestDao backed by MembershipRequestDaoImpl, kept in the field named
   * membershipRequestDao.
   */
  @Override
  public MembershipRequestDao getMembershipRequestDao() {
    if (membershipRequestDao != null) {
      return membershipRequestDao;
    } else {
      synchronized(this) {
        if(membershipRequestDao == null) {
          membershipRequestDao = new MembershipRequestDaoImpl(this);
        }
        return membershipRequestDao;
      }
    }
  }

  /**
   * The getter name uses the plural "Sources", but the field is paymentSourceDao and the type is
   * PaymentSourceDao. It uses the same lazy, locked, create-once pattern as the other getters.
   */
  @Override
  public PaymentSourceDao getPaymentSourcesDao() {
    if (paymentSourceDao != null) {
      return paymentSourceDao;
    } else {
      synchronized(this) {
        if(paymentSourceDao == null) {
          // First call only; from then on every caller shares this PaymentSourceDaoImpl.
          paymentSourceDao = new PaymentSourceDaoImpl(this);
        }
        return paymentSourceDao;
      }
    }
  }

  /**
   * Returns the PrefsDao backed by PrefDaoImpl, kept in the field named prefsDao.
   */
  @Override
  public PrefsDao getPrefsDao() {
    if (prefsDao != null) {
      return prefsDao;
    } else {
      synchronized(this) {
        if(prefsDao == null) {
          // The implementation class is PrefDaoImpl, singular, while the interface is PrefsDao.
          // The converter map uses the same pairing.
          prefsDao = new PrefDaoImpl(this);
        }
        return prefsDao;
      }
    }
  }

  /**
   * Stores its instance in spaceVisitDao. This field name does not follow the interface name, so
   * search for that name when changing this getter.
   */
  @Override
  public NomadSpaceVisitDao getNomadSpaceVisitDao() {
    if (spaceVisitDao != null) {
      return spaceVisitDao;
    } else {
      synchronized(this) {
        if(spaceVisitDao == null) {
          spaceVisitDao = new NomadSpaceVisitDaoImpl(this);
        }
        return spaceVisitDao;
      }
    }
  }

  /**
   * The DaoMarker type is served by DaoMarkerImpl. The same pairing appears in the converter map
   * in getRequiredTypeConverters(), so change both together.
   */
  @Override
  public DaoMarker getDaoMarker() {
    if (daoMarker != null) {
      return daoMarker;
    } else {
      synchronized(this) {
        if(daoMarker == null) {
          daoMarker = new DaoMarkerImpl(this);
        }
        return daoMarker;
      }
    }
  }

  /**
   * Returns the SpaceDaoImpl kept in spaceDao. The public name getSpacesDao differs from the field
   * and type names.
   */
  @Override
  public SpaceDao getSpacesDao() {
    if (spaceDao != null) {
      return spaceDao;
    } else {
      synchronized(this) {
        if(spaceDao == null) {
          spaceDao = new SpaceDaoImpl(this);
        }
        return spaceDao;
      }
    }
  }

  /**
   * UserDao is served by UserDaoImpl. The converter map in
   * getRequiredTypeConverters() uses UserDaoImpl as well.
   */
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Room asks for the tracker while the database is initialised. The empty maps mean that no table
   * is mapped to a shadow table and no view is registered, so only the nine real tables are
   * watched.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must be spelled exactly as in the CREATE statements. The tracker follows changes
    // by table name, so a table left out here would never notify observers when its rows change.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "user","membershipclass","spaces","doors","door_schedules","prefs","space_visits","payment_sources","membership_requests");
  }

  /**
   * Empties the nine tables in one transaction. The schema has no foreign keys, so no
   * foreign_keys pragma is needed around the deletes.
   */
  @Override
  public void clearAllTables() {
    // Rejects a call made on the main thread, because deleting rows and running VACUUM block on
    // disk I/O.
    super.assertNotMainThread();
    // Gets the writable handle before the transaction starts. The finally block uses the same
    // handle for the checkpoint and VACUUM.
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through the database's own method rather than _db directly, so Room's transaction
      // bookkeeping and invalidation tracking take part.
      super.beginTransaction();
      // The deletes run in the same order as the CREATE statements. No table references another,
      // so the order does not affect whether a delete succeeds.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `membershipclass`");
      _db.execSQL("DELETE FROM `spaces`");
      _db.execSQL("DELETE FROM `doors`");
      _db.execSQL("DELETE FROM `door_schedules`");
      _db.execSQL("DELETE FROM `prefs`");
      _db.execSQL("DELETE FROM `space_visits`");
      _db.execSQL("DELETE FROM `payment_sources`");
      _db.execSQL("DELETE FROM `membership_requests`");
      // Only marks the transaction as successful. If any delete throws before this line,
      // endTransaction() rolls back and all nine tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on both success and failure. The cleanup below
      // therefore also runs after a rolled-back clear.
      super.endTransaction();
      // The FULL checkpoint copies write-ahead-log pages into the main file. The cursor is closed
      // at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables() was called within an outer
      // transaction, the handle is still in one, so the file is left at its current size instead
      // of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the SQLite helper for this database. A RoomOpenHelper wraps the delegate below and is
   * installed as the open callback, and the factory taken from the configuration creates the
   * actual helper.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Every step is keyed to the same nine tables. A table added to the create step must also be
    // added to the drop step, to the name list in createInvalidationTracker(), and to the checks in onValidateSchema().
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Creates all tables and stores the schema identity hash
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement do nothing when the table is already there. Running
        // it against an older table does not change that table's columns; onValidateSchema() is
        // what catches such a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `isAdmin` INTEGER NOT NULL, `superAdmin` INTEGER NOT NULL, `avatarUrl` TEXT, `rfidAccess` INTEGER, `pinAccess` INTEGER NOT NULL, `nomadMembershipId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `membershipclass` (`id` INTEGER NOT NULL, `spaceId` INTEGER NOT NULL, `description` TEXT, `excerpt` TEXT, `name` TEXT, `isDefault` INTEGER NOT NULL, `price` INTEGER, `period` INTEGER, `periodType` TEXT, `recurring` INTEGER, `status` INTEGER, `pricePerPunch` INTEGER, `minPunches` INTEGER, `maxPunches` INTEGER, `isNomad` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Forty-one columns, one for each put() into _columnsSpaces in onValidateSchema(). A
        // column added here needs a matching put() there, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spaces` (`id` INTEGER NOT NULL, `name` TEXT, `isOwner` INTEGER NOT NULL, `isManager` INTEGER NOT NULL, `hasDayPass` INTEGER NOT NULL, `lightLogo` TEXT, `darkLogo` TEXT, `favicon` TEXT, `featuredImage` TEXT, `websiteUrl` TEXT, `timeZoneString` TEXT, `isNomadReady` INTEGER NOT NULL, `isComingSoon` INTEGER NOT NULL, `showOnMap` INTEGER NOT NULL, `creditsPerVisit` INTEGER, `allowsPrivateBookings` INTEGER NOT NULL, `hasPendingDoorAccess` INTEGER NOT NULL, `platformURL` TEXT, `inventoryOptIn` INTEGER, `region` TEXT, `locality` TEXT, `country` TEXT, `postalCode` TEXT, `address` TEXT, `address2` TEXT, `regionShort` TEXT, `countryShort` TEXT, `latitude` TEXT, `longitude` TEXT, `welcomeMessage` TEXT, `wifiSSID` TEXT, `wifiPassword` TEXT, `isNomadOnly` INTEGER, `memberDirectory` INTEGER, `reservations` INTEGER, `events` INTEGER, `companies` INTEGER, `jobs` INTEGER, `nomad` INTEGER, `keys` INTEGER, `memberships` INTEGER, PRIMARY KEY(`id`))");
        // The key column is doorId, not id, so validation marks doorId as primary-key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doors` (`doorId` INTEGER NOT NULL, `spaceId` INTEGER NOT NULL, `style` TEXT, `type` TEXT, `grantAccessDuration` INTEGER, `name` TEXT, `fence` INTEGER, `relayState` TEXT, `channel` TEXT, `controllerId` INTEGER NOT NULL, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`doorId`))");
        // The id column here has no NOT NULL, unlike the id in prefs. The expected column for it
        // in onValidateSchema() is therefore marked nullable, so adding NOT NULL here means changing that check
        // too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `door_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `doorId` INTEGER NOT NULL, `membershipClassId` INTEGER, `dateString` TEXT, `dayOfWeek` INTEGER, `mOpen` TEXT, `mClose` TEXT)");
        // Here the key column comes last and carries both AUTOINCREMENT and NOT NULL. Validation
        // therefore expects id to be not-null with key position 1, even though it follows
        // identifier and pref_value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prefs` (`identifier` TEXT NOT NULL, `pref_value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `space_visits` (`id` INTEGER NOT NULL, `membershipName` TEXT, `visitDateString` TEXT, `status` TEXT, `spaceId` INTEGER, PRIMARY KEY(`id`))");
        // type and last4 are NOT NULL. An insert that leaves either one null fails with a
        // constraint error instead of storing a partial row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_sources` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `last4` TEXT NOT NULL, `brand` TEXT, `description` TEXT, `expiration` TEXT, `country` TEXT, `verified` INTEGER NOT NULL, `primary_card` INTEGER NOT NULL, `primary_nomad` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Five of the nine columns are NOT NULL, including the member and membership name and
        // email fields; only teamName and selectedStartDate accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `membership_requests` (`id` INTEGER NOT NULL, `spaceId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `memberName` TEXT NOT NULL, `memberEmail` TEXT NOT NULL, `membershipName` TEXT NOT NULL, `isPunchUse` INTEGER NOT NULL, `teamName` TEXT, `selectedStartDate` TEXT, PRIMARY KEY(`id`))");
        // This is Room's bookkeeping table. It is created after the entity tables and is not part
        // of the nine tables named in the tracker, the clear or the drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, even when the method runs
        // again. The stored string must equal the first hash passed to RoomOpenHelper below,
        // because the two are compared when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59a291835784600506718ed0fb774682')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // IF EXISTS lets a drop over a partial or missing schema go through. room_master_table is
        // not dropped here, so its row is simply replaced when createAllTables() runs again.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `membershipclass`");
        _db.execSQL("DROP TABLE IF EXISTS `spaces`");
        _db.execSQL("DROP TABLE IF EXISTS `doors`");
        _db.execSQL("DROP TABLE IF EXISTS `door_schedules`");
        _db.execSQL("DROP TABLE IF EXISTS `prefs`");
        _db.execSQL("DROP TABLE IF EXISTS `space_visits`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_sources`");
        _db.execSQL("DROP TABLE IF EXISTS `membership_requests`");
        // mCallbacks is null when no callbacks were registered. The loop walks by index and reads
        // the size once, before the first call.
        if (ProximityMobileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProximityMobileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Callbacks hear of the destructive migration only after all nine tables are gone, so
            // they see an empty schema.
            ProximityMobileDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only the callbacks' onCreate(...) hook. The database is passed through unchanged.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs after the tables have been created, which lets a callback seed rows into the new
        // schema.
        if (ProximityMobileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProximityMobileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProximityMobileDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here. The handle is stored in mDatabase first, then internalInitInvalidationTracker(_db) runs, and only then are
      // the callbacks notified, so they run after both steps.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Set first so that anything reached from here on, including the callbacks, uses this open
        // handle.
        ProximityMobileDatabase_Impl.this.mDatabase = _db;
        // Tracking starts on the same handle before callbacks run, so writes made inside a
        // callback's onOpen() are already observed.
        ProximityMobileDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ProximityMobileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProximityMobileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProximityMobileDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil removes the FTS sync triggers it finds in the
      // database.
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks that every table on disk matches the expected entity schema
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what is on disk. Each
        // Column gives the name, the SQL type, a not-null flag, the primary-key position (1 for
        // the key column, 0 otherwise) and no default value. The map capacity equals the table's
        // column count: 9 here.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUser = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
        _columnsUser.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new androidx.room.util.TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("isAdmin", new androidx.room.util.TableInfo.Column("isAdmin", "INTEGER", true, 0, null, 1));
        _columnsUser.put("superAdmin", new androidx.room.util.TableInfo.Column("superAdmin", "INTEGER", true, 0, null, 1));
        _columnsUser.put("avatarUrl", new androidx.room.util.TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("rfidAccess", new androidx.room.util.TableInfo.Column("rfidAccess", "INTEGER", false, 0, null, 1));
        _columnsUser.put("pinAccess", new androidx.room.util.TableInfo.Column("pinAccess", "INTEGER", true, 0, null, 1));
        _columnsUser.put("nomadMembershipId", new androidx.room.util.TableInfo.Column("nomadMembershipId", "INTEGER", false, 0, null, 1));
        // Both sets stay empty because the user table declares no foreign keys and no indices.
        // Adding an index to the entity means adding it here as well.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesUser = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoUser = new androidx.room.util.TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read() reads the live columns, foreign keys and indices of the table, and
        // equals() compares them with the expected info built above.
        final androidx.room.util.TableInfo _existingUser = androidx.room.util.TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          // Returning here stops validation at the first table that differs, so later tables are
          // not checked. The message names the table and the entity class, then prints the
          // expected and found descriptions side by side.
          return new RoomOpenHelper.ValidationResult(false, "user(space.proximity.app.room_models.PRXUser).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Fifteen columns. Only id, spaceId, isDefault and isNomad are flagged not-null, matching
        // the NOT NULL columns in the CREATE statement.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMembershipclass = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
        _columnsMembershipclass.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMembershipclass.put("spaceId", new androidx.room.util.TableInfo.Column("spaceId", "INTEGER", true, 0, null, 1));
        _columnsMembershipclass.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsMembershipclass.put("excerpt", new androidx.room.util.TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsMembershipclass.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMembershipclass.put("isDefault", new androidx.room.util.TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsMembershipclass.put("price", new androidx.room.util.TableInfo.Column("price", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("period", new androidx.room.util.TableInfo.Column("period", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("periodType", new androidx.room.util.TableInfo.Column("periodType", "TEXT", false, 0, null, 1));
        _columnsMembershipclass.put("recurring", new androidx.room.util.TableInfo.Column("recurring", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("pricePerPunch", new androidx.room.util.TableInfo.Column("pricePerPunch", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("minPunches", new androidx.room.util.TableInfo.Column("minPunches", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("maxPunches", new androidx.room.util.TableInfo.Column("maxPunches", "INTEGER", false, 0, null, 1));
        _columnsMembershipclass.put("isNomad", new androidx.room.util.TableInfo.Column("isNomad", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMembershipclass = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMembershipclass = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMembershipclass = new androidx.room.util.TableInfo("membershipclass", _columnsMembershipclass, _foreignKeysMembershipclass, _indicesMembershipclass);
        final androidx.room.util.TableInfo _existingMembershipclass = androidx.room.util.TableInfo.read(_db, "membershipclass");
        if (! _infoMembershipclass.equals(_existingMembershipclass)) {
          return new RoomOpenHelper.ValidationResult(false, "membershipclass(space.proximity.app.data.models.MembershipClass).\n"
                  + " Expected:\n" + _infoMembershipclass + "\n"
                  + " Found:\n" + _existingMembershipclass);
        }
        // Capacity 41 matches the 41 columns of the spaces CREATE statement; every flag below must
        // mirror that statement.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSpaces = new HashMap<String, androidx.room.util.TableInfo.Column>(41);
        _columnsSpaces.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpaces.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("isOwner", new androidx.room.util.TableInfo.Column("isOwner", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("isManager", new androidx.room.util.TableInfo.Column("isManager", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("hasDayPass", new androidx.room.util.TableInfo.Column("hasDayPass", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("lightLogo", new androidx.room.util.TableInfo.Column("lightLogo", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("darkLogo", new androidx.room.util.TableInfo.Column("darkLogo", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("favicon", new androidx.room.util.TableInfo.Column("favicon", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("featuredImage", new androidx.room.util.TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("websiteUrl", new androidx.room.util.TableInfo.Column("websiteUrl", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("timeZoneString", new androidx.room.util.TableInfo.Column("timeZoneString", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("isNomadReady", new androidx.room.util.TableInfo.Column("isNomadReady", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("isComingSoon", new androidx.room.util.TableInfo.Column("isComingSoon", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("showOnMap", new androidx.room.util.TableInfo.Column("showOnMap", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("creditsPerVisit", new androidx.room.util.TableInfo.Column("creditsPerVisit", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("allowsPrivateBookings", new androidx.room.util.TableInfo.Column("allowsPrivateBookings", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("hasPendingDoorAccess", new androidx.room.util.TableInfo.Column("hasPendingDoorAccess", "INTEGER", true, 0, null, 1));
        _columnsSpaces.put("platformURL", new androidx.room.util.TableInfo.Column("platformURL", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("inventoryOptIn", new androidx.room.util.TableInfo.Column("inventoryOptIn", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("region", new androidx.room.util.TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("locality", new androidx.room.util.TableInfo.Column("locality", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("country", new androidx.room.util.TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("postalCode", new androidx.room.util.TableInfo.Column("postalCode", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("address", new androidx.room.util.TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("address2", new androidx.room.util.TableInfo.Column("address2", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("regionShort", new androidx.room.util.TableInfo.Column("regionShort", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("countryShort", new androidx.room.util.TableInfo.Column("countryShort", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("welcomeMessage", new androidx.room.util.TableInfo.Column("welcomeMessage", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("wifiSSID", new androidx.room.util.TableInfo.Column("wifiSSID", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("wifiPassword", new androidx.room.util.TableInfo.Column("wifiPassword", "TEXT", false, 0, null, 1));
        _columnsSpaces.put("isNomadOnly", new androidx.room.util.TableInfo.Column("isNomadOnly", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("memberDirectory", new androidx.room.util.TableInfo.Column("memberDirectory", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("reservations", new androidx.room.util.TableInfo.Column("reservations", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("events", new androidx.room.util.TableInfo.Column("events", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("companies", new androidx.room.util.TableInfo.Column("companies", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("jobs", new androidx.room.util.TableInfo.Column("jobs", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("nomad", new androidx.room.util.TableInfo.Column("nomad", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("keys", new androidx.room.util.TableInfo.Column("keys", "INTEGER", false, 0, null, 1));
        _columnsSpaces.put("memberships", new androidx.room.util.TableInfo.Column("memberships", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSpaces = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSpaces = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSpaces = new androidx.room.util.TableInfo("spaces", _columnsSpaces, _foreignKeysSpaces, _indicesSpaces);
        final androidx.room.util.TableInfo _existingSpaces = androidx.room.util.TableInfo.read(_db, "spaces");
        if (! _infoSpaces.equals(_existingSpaces)) {
          return new RoomOpenHelper.ValidationResult(false, "spaces(space.proximity.app.data.models.PRXSpace).\n"
                  + " Expected:\n" + _infoSpaces + "\n"
                  + " Found:\n" + _existingSpaces);
        }
        // The doors check uses doorId as its key and flags spaceId and controllerId as not-null,
        // mirroring the CREATE statement.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDoors = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsDoors.put("doorId", new androidx.room.util.TableInfo.Column("doorId", "INTEGER", true, 1, null, 1));
        _columnsDoors.put("spaceId", new androidx.room.util.TableInfo.Column("spaceId", "INTEGER", true, 0, null, 1));
        _columnsDoors.put("style", new androidx.room.util.TableInfo.Column("style", "TEXT", false, 0, null, 1));
        _columnsDoors.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsDoors.put("grantAccessDuration", new androidx.room.util.TableInfo.Column("grantAccessDuration", "INTEGER", false, 0, null, 1));
        _columnsDoors.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDoors.put("fence", new androidx.room.util.TableInfo.Column("fence", "INTEGER", false, 0, null, 1));
        _columnsDoors.put("relayState", new androidx.room.util.TableInfo.Column("relayState", "TEXT", false, 0, null, 1));
        _columnsDoors.put("channel", new androidx.room.util.TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsDoors.put("controllerId", new androidx.room.util.TableInfo.Column("controllerId", "INTEGER", true, 0, null, 1));
        _columnsDoors.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsDoors.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDoors = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDoors = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDoors = new androidx.room.util.TableInfo("doors", _columnsDoors, _foreignKeysDoors, _indicesDoors);
        final androidx.room.util.TableInfo _existingDoors = androidx.room.util.TableInfo.read(_db, "doors");
        if (! _infoDoors.equals(_existingDoors)) {
          return new RoomOpenHelper.ValidationResult(false, "doors(space.proximity.app.data.models.PRXDoor).\n"
                  + " Expected:\n" + _infoDoors + "\n"
                  + " Found:\n" + _existingDoors);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDoorSchedules = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        // Not-null is false here while the key position is still 1, because the CREATE statement
        // declares this id without NOT NULL.
        _columnsDoorSchedules.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDoorSchedules.put("doorId", new androidx.room.util.TableInfo.Column("doorId", "INTEGER", true, 0, null, 1));
        _columnsDoorSchedules.put("membershipClassId", new androidx.room.util.TableInfo.Column("membershipClassId", "INTEGER", false, 0, null, 1));
        _columnsDoorSchedules.put("dateString", new androidx.room.util.TableInfo.Column("dateString", "TEXT", false, 0, null, 1));
        _columnsDoorSchedules.put("dayOfWeek", new androidx.room.util.TableInfo.Column("dayOfWeek", "INTEGER", false, 0, null, 1));
        _columnsDoorSchedules.put("mOpen", new androidx.room.util.TableInfo.Column("mOpen", "TEXT", false, 0, null, 1));
        _columnsDoorSchedules.put("mClose", new androidx.room.util.TableInfo.Column("mClose", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDoorSchedules = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDoorSchedules = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDoorSchedules = new androidx.room.util.TableInfo("door_schedules", _columnsDoorSchedules, _foreignKeysDoorSchedules, _indicesDoorSchedules);
        final androidx.room.util.TableInfo _existingDoorSchedules = androidx.room.util.TableInfo.read(_db, "door_schedules");
        if (! _infoDoorSchedules.equals(_existingDoorSchedules)) {
          return new RoomOpenHelper.ValidationResult(false, "door_schedules(space.proximity.app.data.models.ScheduleDay).\n"
                  + " Expected:\n" + _infoDoorSchedules + "\n"
                  + " Found:\n" + _existingDoorSchedules);
        }
        // Only three columns. The map order does not matter because the comparison matches columns
        // by name.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPrefs = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsPrefs.put("identifier", new androidx.room.util.TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
        _columnsPrefs.put("pref_value", new androidx.room.util.TableInfo.Column("pref_value", "TEXT", false, 0, null, 1));
        // Unlike the door_schedules id, this one is not-null because the prefs CREATE statement
        // adds NOT NULL to the key.
        _columnsPrefs.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPrefs = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPrefs = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPrefs = new androidx.room.util.TableInfo("prefs", _columnsPrefs, _foreignKeysPrefs, _indicesPrefs);
        final androidx.room.util.TableInfo _existingPrefs = androidx.room.util.TableInfo.read(_db, "prefs");
        if (! _infoPrefs.equals(_existingPrefs)) {
          return new RoomOpenHelper.ValidationResult(false, "prefs(space.proximity.app.room_models.PRXPref).\n"
                  + " Expected:\n" + _infoPrefs + "\n"
                  + " Found:\n" + _existingPrefs);
        }
        // space_visits has a not-null id only; spaceId is nullable here even though it is not-null
        // in doors, membershipclass and membership_requests.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSpaceVisits = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsSpaceVisits.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpaceVisits.put("membershipName", new androidx.room.util.TableInfo.Column("membershipName", "TEXT", false, 0, null, 1));
        _columnsSpaceVisits.put("visitDateString", new androidx.room.util.TableInfo.Column("visitDateString", "TEXT", false, 0, null, 1));
        _columnsSpaceVisits.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsSpaceVisits.put("spaceId", new androidx.room.util.TableInfo.Column("spaceId", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSpaceVisits = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSpaceVisits = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSpaceVisits = new androidx.room.util.TableInfo("space_visits", _columnsSpaceVisits, _foreignKeysSpaceVisits, _indicesSpaceVisits);
        final androidx.room.util.TableInfo _existingSpaceVisits = androidx.room.util.TableInfo.read(_db, "space_visits");
        if (! _infoSpaceVisits.equals(_existingSpaceVisits)) {
          return new RoomOpenHelper.ValidationResult(false, "space_visits(space.proximity.app.data.models.NomadSpaceVisit).\n"
                  + " Expected:\n" + _infoSpaceVisits + "\n"
                  + " Found:\n" + _existingSpaceVisits);
        }
        // Ten columns, of which id, type, last4, verified, primary_card and primary_nomad are
        // flagged not-null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPaymentSources = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsPaymentSources.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPaymentSources.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPaymentSources.put("last4", new androidx.room.util.TableInfo.Column("last4", "TEXT", true, 0, null, 1));
        _columnsPaymentSources.put("brand", new androidx.room.util.TableInfo.Column("brand", "TEXT", false, 0, null, 1));
        _columnsPaymentSources.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsPaymentSources.put("expiration", new androidx.room.util.TableInfo.Column("expiration", "TEXT", false, 0, null, 1));
        _columnsPaymentSources.put("country", new androidx.room.util.TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsPaymentSources.put("verified", new androidx.room.util.TableInfo.Column("verified", "INTEGER", true, 0, null, 1));
        _columnsPaymentSources.put("primary_card", new androidx.room.util.TableInfo.Column("primary_card", "INTEGER", true, 0, null, 1));
        _columnsPaymentSources.put("primary_nomad", new androidx.room.util.TableInfo.Column("primary_nomad", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPaymentSources = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPaymentSources = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPaymentSources = new androidx.room.util.TableInfo("payment_sources", _columnsPaymentSources, _foreignKeysPaymentSources, _indicesPaymentSources);
        final androidx.room.util.TableInfo _existingPaymentSources = androidx.room.util.TableInfo.read(_db, "payment_sources");
        if (! _infoPaymentSources.equals(_existingPaymentSources)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_sources(space.proximity.app.data.models.PaymentSource).\n"
                  + " Expected:\n" + _infoPaymentSources + "\n"
                  + " Found:\n" + _existingPaymentSources);
        }
        // Last of the nine checks; when it passes, every table has matched.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMembershipRequests = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
        _columnsMembershipRequests.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMembershipRequests.put("spaceId", new androidx.room.util.TableInfo.Column("spaceId", "INTEGER", true, 0, null, 1));
        _columnsMembershipRequests.put("memberId", new androidx.room.util.TableInfo.Column("memberId", "INTEGER", true, 0, null, 1));
        _columnsMembershipRequests.put("memberName", new androidx.room.util.TableInfo.Column("memberName", "TEXT", true, 0, null, 1));
        _columnsMembershipRequests.put("memberEmail", new androidx.room.util.TableInfo.Column("memberEmail", "TEXT", true, 0, null, 1));
        _columnsMembershipRequests.put("membershipName", new androidx.room.util.TableInfo.Column("membershipName", "TEXT", true, 0, null, 1));
        _columnsMembershipRequests.put("isPunchUse", new androidx.room.util.TableInfo.Column("isPunchUse", "INTEGER", true, 0, null, 1));
        _columnsMembershipRequests.put("teamName", new androidx.room.util.TableInfo.Column("teamName", "TEXT", false, 0, null, 1));
        _columnsMembershipRequests.put("selectedStartDate", new androidx.room.util.TableInfo.Column("selectedStartDate", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMembershipRequests = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMembershipRequests = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMembershipRequests = new androidx.room.util.TableInfo("membership_requests", _columnsMembershipRequests, _foreignKeysMembershipRequests, _indicesMembershipRequests);
        final androidx.room.util.TableInfo _existingMembershipRequests = androidx.room.util.TableInfo.read(_db, "membership_requests");
        if (! _infoMembershipRequests.equals(_existingMembershipRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "membership_requests(space.proximity.app.data.models.MembershipRequest).\n"
                  + " Expected:\n" + _infoMembershipRequests + "\n"
                  + " Found:\n" + _existingMembershipRequests);
        }
        // Reached only when all nine tables match. Any failure has already returned a result
        // carrying the mismatch text.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations. Because tables are validated, not rebuilt, a migration that
      // leaves any table different fails the check.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "59a291835784600506718ed0fb774682", "251ca6904c8d1385768a27989ffcef6d");
    // The file name comes from the configuration, and the RoomOpenHelper is installed as the
    // callback, so every create, upgrade and open passes through the delegate above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is supplied by the configuration, so the caller decides which SQLite
    // implementation backs the helper.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. There are ten
   * entries, one for each DAO getter, and each lists the converters that DAO needs.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The UserDao entry comes from UserDaoImpl.getRequiredConverters(), matching the class
    // getUserDao() builds.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    // Converters come from PrefDaoImpl, the same class getPrefsDao() creates.
    _typeConvertersMap.put(PrefsDao.class, PrefDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SpaceDao.class, SpaceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DoorDao.class, DoorDaoImpl.getRequiredConverters());
    // Keyed by DoorScheduleDao but filled from ScheduleDayDaoImpl, matching the class
    // getDoorScheduleDao() builds.
    _typeConvertersMap.put(DoorScheduleDao.class, ScheduleDayDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MembershipClassDao.class, MembershipClassDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MembershipRequestDao.class, MembershipRequestDaoImpl.getRequiredConverters());
    // Keyed by NomadSpaceVisitDao, whose instance is held in the field spaceVisitDao.
    _typeConvertersMap.put(NomadSpaceVisitDao.class, NomadSpaceVisitDaoImpl.getRequiredConverters());
    // DaoMarker takes its converters from DaoMarkerImpl, the class getDaoMarker() creates.
    _typeConvertersMap.put(DaoMarker.class, DaoMarkerImpl.getRequiredConverters());
    // Keyed by PaymentSourceDao, the type returned by getPaymentSourcesDao().
    _typeConvertersMap.put(PaymentSourceDao.class, PaymentSourceDaoImpl.getRequiredConverters());
    // Returns a new map on every call, so changes a caller makes to it do not touch a shared map.
    return _typeConvertersMap;
  }
}
