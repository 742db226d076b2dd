/*
 * Maps PRXUser objects to and from the user table and writes PRXSpace objects into the spaces
 * table through Room. The constructor builds two insert adapters and a shared delete statement on
 * one database handle. insert and deleteAll each wrap their statement in a transaction of their
 * own, while the three readers share one column-to-field mapping. getAllUsers returns a one-time
 * list, and observeAllUsers and observeUser return LiveData that run their query again whenever
 * the user table changes. Any change to the user columns has to be made in the insert's column
 * list, in its bind indexes and in all three readers together.
 */
package space.proximity.app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

import space.proximity.app.data.models.Coords;
import space.proximity.app.data.models.PRXLocation;
import space.proximity.app.data.models.PRXSpace;
import space.proximity.app.data.models.ProxSpaceFeature;
import space.proximity.app.data.models.ProxSpaceFeatureData;
import space.proximity.app.data.models.ProxSpaceFeatures;
import space.proximity.app.room_models.PRXUser;

/**
 * Room data access for the user table and for writing rows into the spaces table. Every write runs
 * inside its own transaction, and every read maps rows to PRXUser by column name.
 */
public final class UserDaoImpl implements UserDao {


    /**
     * The single database behind every adapter, statement and query in this class; transactions
     * and change tracking both go through it.
     */
    private final RoomDatabase database;

    /**
     * Writes user rows; insert(PRXUser) is the method here that calls it.
     */
    private final EntityInsertionAdapter<PRXUser> userInsertionAdapter;
    /**
     * Writes one spaces row per PRXSpace and flattens its nested objects into columns.
     */
    private final EntityInsertionAdapter<PRXSpace> spaceInsertionAdapter;

    /**
     * Runs the unconditional delete behind deleteAll; the statement is acquired and released
     * around each call.
     */
    private final SharedSQLiteStatement deleteUsersStatement;



    /**
     * Only stores the database and creates the adapter objects; no SQL runs until one of the
     * methods below is called.
     */
    public UserDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Each PRXUser becomes one row. Text and nullable fields get explicit NULL checks, and
        // plain booleans do not.
        this.userInsertionAdapter = new EntityInsertionAdapter<PRXUser>(database) {
            @Override
            public String createQuery() {
                // The same id replaces the existing row instead of failing, so insert also works
                // as an update. The nine placeholders must stay in the same order as the bind
                // indexes below.
                return "INSERT OR REPLACE INTO `user` (`id`,`name`,`email`,`isAdmin`,`superAdmin`,`avatarUrl`,`rfidAccess`,`pinAccess`,`nomadMembershipId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PRXUser entity) {
                // Bind indexes are 1-based and follow the column list above. Moving a column means
                // renumbering every bind after it.
                statement.bindLong(1, entity.getId());
                // A null name is stored as NULL, not as an empty string, and the readers give null
                // back.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // Same null handling as name: NULL goes in and null comes out.
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                // Plain booleans are stored as 1 or 0. The readers treat any nonzero value as
                // true.
                statement.bindLong(4, entity.isAdmin() ? 1L : 0L);
                // superAdmin is a plain boolean as well, so it can't be stored as NULL.
                statement.bindLong(5, entity.getSuperAdmin() ? 1L : 0L);
                // A user without an avatar keeps NULL in avatarUrl.
                if (entity.getAvatarUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAvatarUrl());
                }
                // Holds rfidAccess as 1, 0 or null before binding, so the NULL case is tested only
                // once.
                final Integer _tmp;
                // rfidAccess is a nullable Boolean, so it has three states: null is stored as
                // NULL, true as 1 and false as 0. The readers restore all three.
                _tmp = entity.getRfidAccess() == null ? null : (entity.getRfidAccess() ? 1 : 0);
                // A null _tmp means rfidAccess itself was null, so the column gets NULL instead of
                // 0.
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    // At this point true has become 1 and false has become 0.
                    statement.bindLong(7, _tmp.intValue());
                }
                // Unlike rfidAccess, pinAccess has no unknown state: it is always written as 1 or
                // 0.
                statement.bindLong(8, entity.getPinAccess() ? 1L : 0L);
                // A null membership id binds NULL. A non-null id, for example 12, is bound as the
                // long 12.
                if (entity.getNomadMembershipId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getNomadMembershipId());
                }
            }
        };
        // This adapter also uses INSERT OR REPLACE, so a write that hits a uniqueness conflict
        // replaces the old row instead of failing.
        this.spaceInsertionAdapter = new EntityInsertionAdapter<PRXSpace>(database) {
            @Override
            public String createQuery() {
                // There are 41 placeholders. Columns 20 to 41 are flattened from the nested
                // location, space info and feature objects, so the binds below must cover every
                // index from 1 to 41.
                return "INSERT OR REPLACE INTO `spaces` (`id`,`name`,`isOwner`,`isManager`,`hasDayPass`,`lightLogo`,`darkLogo`,`favicon`,`featuredImage`,`websiteUrl`,`timeZoneString`,`isNomadReady`,`isComingSoon`,`showOnMap`,`creditsPerVisit`,`allowsPrivateBookings`,`hasPendingDoorAccess`,`platformURL`,`inventoryOptIn`,`region`,`locality`,`country`,`postalCode`,`address`,`address2`,`regionShort`,`countryShort`,`latitude`,`longitude`,`welcomeMessage`,`wifiSSID`,`wifiPassword`,`isNomadOnly`,`memberDirectory`,`reservations`,`events`,`companies`,`jobs`,`nomad`,`keys`,`memberships`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PRXSpace entity) {
                // The id has no null branch, unlike the text columns that follow it.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // These three flags are stored as 1 or 0 and never as NULL.
                statement.bindLong(3, entity.getIsOwner() ? 1L : 0L);
                statement.bindLong(4, entity.getIsManager() ? 1L : 0L);
                statement.bindLong(5, entity.getHasDayPass() ? 1L : 0L);
                // Each image or URL column from 6 to 11 gets NULL when its value is missing, so a
                // space without logos still inserts.
                if (entity.getLightLogo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLightLogo());
                }
                // Light and dark logos are separate columns, so a space can store one without the
                // other.
                if (entity.getDarkLogo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDarkLogo());
                }
                if (entity.getFavicon() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getFavicon());
                }
                if (entity.getFeaturedImage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getFeaturedImage());
                }
                if (entity.getWebsiteUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getWebsiteUrl());
                }
                // timeZoneString is stored exactly as given; nothing here checks that it names a
                // real zone.
                if (entity.getTimeZoneString() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTimeZoneString());
                }
                // The flags in columns 12 to 14 follow the same 1-or-0 rule as columns 3 to 5.
                statement.bindLong(12, entity.getIsNomadReady() ? 1L : 0L);
                statement.bindLong(13, entity.getIsComingSoon() ? 1L : 0L);
                statement.bindLong(14, entity.getShowOnMap() ? 1L : 0L);
                // A null creditsPerVisit stays NULL, which keeps it apart from a space that
                // charges 0 credits.
                if (entity.getCreditsPerVisit() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getCreditsPerVisit());
                }
                // This value is bound as the number the getter returns, not mapped to 1 or 0 like
                // the flags around it.
                statement.bindLong(16, entity.getAllowsPrivateBookings());
                // Back to the 1-or-0 boolean mapping for column 17.
                statement.bindLong(17, entity.getHasPendingDoorAccess() ? 1L : 0L);
                // platformURL is nullable text, handled like the URL columns 6 to 11.
                if (entity.getPlatformURL() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getPlatformURL());
                }
                // Holds inventoryOptIn as 1, 0 or null, so column 19 is bound in one place.
                final Integer _tmp_1;
                // Same three-state mapping as rfidAccess: null is stored as NULL, true as 1 and
                // false as 0.
                _tmp_1 = entity.getInventoryOptIn() == null ? null : (entity.getInventoryOptIn() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _tmp_1.intValue());
                }

                // Each branch below binds every slot from 20 to 29, including explicit NULLs. The
                // adapter reuses its statement between inserts, so a skipped slot could keep the
                // previous entity's value.
                final PRXLocation oLocation;
                // The location is read once into a local, so the null check and every bind use the
                // same object.
                oLocation = entity.getLocation();
                if (oLocation != null) {
                    // With a location present, each of its text fields still gets its own null
                    // check, so one missing field clears only its own column.
                    if (oLocation.getRegion() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, oLocation.getRegion());
                    }
                    if (oLocation.getLocality() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, oLocation.getLocality());
                    }
                    if (oLocation.getCountry() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, oLocation.getCountry());
                    }
                    if (oLocation.getPostalCode() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, oLocation.getPostalCode());
                    }
                    if (oLocation.getAddress() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, oLocation.getAddress());
                    }
                    if (oLocation.getAddress2() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, oLocation.getAddress2());
                    }
                    // The short region and country forms in columns 26 and 27 are separate from
                    // the full names in columns 20 and 22.
                    if (oLocation.getRegionShort() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, oLocation.getRegionShort());
                    }
                    if (oLocation.getCountryShort() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, oLocation.getCountryShort());
                    }
                    // Coords sits one level below the location, so columns 28 and 29 need a second
                    // null check.
                    final Coords oCoords;
                    oCoords = oLocation.getCoords();
                    // Latitude and longitude are stored as strings. A missing coords object nulls
                    // both columns, even when the rest of the location is present.
                    if (oCoords != null) {
                        // For example, a latitude string with a null longitude stores the string
                        // in column 28 and NULL in column 29.
                        if (oCoords.getLatitude() == null) {
                            statement.bindNull(28);
                        } else {
                            statement.bindString(28, oCoords.getLatitude());
                        }
                        if (oCoords.getLongitude() == null) {
                            statement.bindNull(29);
                        } else {
                            statement.bindString(29, oCoords.getLongitude());
                        }

                    } else {
                        // Columns 20 to 27 keep the values bound above; only the two coordinate
                        // slots are cleared.
                        statement.bindNull(28);
                        statement.bindNull(29);
                    }
                } else {
                    // No location object, so all ten location columns are cleared together.
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                }

                // Space info is read once, like the location, before its three columns are bound.
                PRXSpace.SpaceInfo spaceInfo;
                spaceInfo = entity.getSpaceInfo();
                // A missing space info object stores NULL in all three text columns, 30 to 32.
                if (spaceInfo != null) {
                    // Each of the three info fields is checked on its own, so a welcome message
                    // can be stored without any wifi details.
                    if (spaceInfo.getWelcomeMessage() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, spaceInfo.getWelcomeMessage());
                    }
                    // wifiSSID and wifiPassword are stored as plain text in columns 31 and 32.
                    if (spaceInfo.getWifiSSID() == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, spaceInfo.getWifiSSID());
                    }
                    if (spaceInfo.getWifiPassword() == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, spaceInfo.getWifiPassword());
                    }
                } else {
                    // All three info columns are cleared when the whole object is missing.
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);

                }

                // Read once here; the data and feature levels are then read into their own locals
                // below.
                final ProxSpaceFeatureData spaceFeatures;
                spaceFeatures = entity.getSpaceFeatures();
                // The features are nested three levels deep: spaceFeatures, then data, then
                // feature. Column 33 needs only the data level. Columns 34 to 41 also need the
                // feature level, so a space can have a nomad-only flag while all eight feature
                // flags are NULL.
                if (spaceFeatures != null) {
                    // A null data object sends control to the else branch that clears columns 33
                    // to 41.
                    ProxSpaceFeatures oProxSpaceFeatures =spaceFeatures.getData();
                    if (oProxSpaceFeatures != null) {
                        // With data present, column 33 is always 1 or 0 and never NULL.
                        statement.bindLong(33, oProxSpaceFeatures.isNomadOnly() ? 1L : 0L);

                        // Read once; its eight flags fill columns 34 to 41 in the same order as
                        // the column list.
                        ProxSpaceFeature oProxSpaceFeature = oProxSpaceFeatures.getFeature();
                        if (oProxSpaceFeature != null) {
                            // Each feature flag is stored as 1 or 0 once the feature object
                            // exists.
                            statement.bindLong(34, oProxSpaceFeature.getMemberDirectory() ? 1L : 0L);
                            statement.bindLong(35, oProxSpaceFeature.getReservations() ? 1L : 0L);
                            statement.bindLong(36, oProxSpaceFeature.getEvents() ? 1L : 0L);
                            statement.bindLong(37, oProxSpaceFeature.getCompanies() ? 1L : 0L);
                            statement.bindLong(38, oProxSpaceFeature.getJobs() ? 1L : 0L);
                            statement.bindLong(39, oProxSpaceFeature.getNomad() ? 1L : 0L);
                            statement.bindLong(40, oProxSpaceFeature.getKeys() ? 1L : 0L);
                            statement.bindLong(41, oProxSpaceFeature.getMemberships() ? 1L : 0L);
                        } else {
                            statement.bindNull(34);
                            statement.bindNull(35);
                            statement.bindNull(36);
                            statement.bindNull(37);
                            statement.bindNull(38);
                            statement.bindNull(39);
                            statement.bindNull(40);
                            statement.bindNull(41);
                        }

                    } else {
                        // Data is missing, so all nine feature columns, 33 to 41, are cleared.
                        statement.bindNull(33);
                        statement.bindNull(34);
                        statement.bindNull(35);
                        statement.bindNull(36);
                        statement.bindNull(37);
                        statement.bindNull(38);
                        statement.bindNull(39);
                        statement.bindNull(40);
                        statement.bindNull(41);
                    }

                } else {
                    // No features object at all gives the same result as a missing data object.
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                }

            }
        };
        // The delete statement is compiled once and reused. Callers must pair acquire with
        // release.
        this.deleteUsersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause and no placeholder, so the statement runs with nothing
                // bound.
                final String _query = "delete from user";
                return _query;
            }
        };
    }

    /**
     * All mapped columns are strings or numbers, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Removes every user, so a getAllUsers call afterwards returns an empty list.
     */
    @Override
    public void deleteAll() {
        // This is a blocking call. Room rejects it when it runs inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. The finally block below ends
        // the transaction first and then hands the statement back.
        final SupportSQLiteStatement _stmt = this.deleteUsersStatement.acquire();
        // The transaction starts after acquire, so if acquire throws there is no open transaction
        // to end.
        this.database.beginTransaction();
        // From here on, every path reaches endTransaction in the finally block, even when the
        // delete throws.
        try {
            // This removes every user row. The affected-row count is ignored, so an empty table is
            // not an error.
            _stmt.executeUpdateDelete();
            // This line is reached only when the delete did not throw. Otherwise endTransaction
            // rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteUsersStatement.release(_stmt);
        }
    }

    /**
     * Writes one user through the adapter's INSERT OR REPLACE query, inside a transaction of its
     * own.
     */
    @Override
    public void insert(final PRXUser user) {
        // The insert runs in its own transaction, so a failing bind or constraint leaves the table
        // unchanged.
        this.database.assertNotSuspendingTransaction();
        // beginTransaction comes right before try, so every path that began a transaction also
        // ends it.
        this.database.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds the user with the nine-column
            // mapping and then releases the statement.
            this.userInsertionAdapter.insert(user);
            // This line is skipped when insert throws, so endTransaction then rolls the write
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert succeeded, and commits only if the transaction was
            // marked successful.
            this.database.endTransaction();
        }
    }

    /**
     * Returns a snapshot: later inserts or deletes don't change the list, unlike the LiveData from
     * observeAllUsers.
     */
    @Override
    public List<PRXUser> getAllUsers() {
        // The query takes no arguments. The acquired query must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user", 0);
        // Checked before the query runs, because the read below blocks the calling thread.
        this.database.assertNotSuspendingTransaction();
        final List<PRXUser> _result;
        // Columns are looked up by name, so the order of columns in the table does not matter. A
        // missing column throws instead of reading the wrong field.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop, and reused for every row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfIsUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfSuperAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "superAdmin");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
            final int _cursorIndexOfRfidAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidAccess");
            final int _cursorIndexOfPinAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "pinAccess");
            final int _cursorIndexOfNomadMembershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "nomadMembershipId");
            // The list is sized to the row count. An empty table returns an empty list, not null.
            final ArrayList<PRXUser> _tmpResult = new ArrayList<PRXUser>(_cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row once and goes
            // straight to the end on an empty table.
            while(_cursor.moveToNext()) {
                final PRXUser _item;
                final int _tmpId;
                // id is read with no null check; the user insert never binds NULL in that column.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                // name, email and avatarUrl each check isNull first, so a NULL column becomes
                // null.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }

                final boolean _tmpIsUserAdmin;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUserAdmin);
                // Any nonzero value reads as true. For example, 1 gives true and 0 gives false.
                _tmpIsUserAdmin = _tmp != 0;


                final boolean _tmpSuperAdmin;
                final int _tmp_1;
                // superAdmin uses the same nonzero test as isAdmin.
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuperAdmin);
                _tmpSuperAdmin = _tmp_1 != 0;


                final String _tmpAvatarUrl;
                if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null;
                } else {
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                }


                Boolean _tmpRfidAccess;
                final Integer _tmp_2;
                // isNull is checked first because getInt alone would not tell NULL apart from 0.
                if (_cursor.isNull(_cursorIndexOfRfidAccess)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfRfidAccess);
                }
                // A NULL column gives a null Boolean, so an unknown rfidAccess is kept apart from
                // false.
                _tmpRfidAccess = _tmp_2 == null ? null : _tmp_2 != 0;

                final boolean _tmpPinAccess;
                final int _tmp_3;
                // pinAccess is read with no null check, which matches the insert that always
                // writes 1 or 0.
                _tmp_3 = _cursor.getInt(_cursorIndexOfPinAccess);
                _tmpPinAccess = _tmp_3 != 0;
                final Integer _tmpNomadMembershipId;
                if (_cursor.isNull(_cursorIndexOfNomadMembershipId)) {
                    _tmpNomadMembershipId = null;
                } else {
                    // A NULL column gives null instead of 0, so "no membership" is kept apart from
                    // an id of 0.
                    _tmpNomadMembershipId = _cursor.getInt(_cursorIndexOfNomadMembershipId);
                }

                // The arguments are positional: swapping two booleans such as isAdmin and
                // superAdmin would still compile but fill the wrong fields.
                _item = new PRXUser(_tmpId,_tmpName,_tmpEmail,_tmpIsUserAdmin,_tmpSuperAdmin,_tmpAvatarUrl,_tmpRfidAccess,_tmpPinAccess,_tmpNomadMembershipId);
                _tmpResult.add(_item);
            }
            _result = _tmpResult;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            _cursor.close();
            // Release hands the query object back to Room's shared pool, so it must not be used
            // after this line.
            _statement.release();
        }
        // The list holds plain PRXUser objects, so it can still be used after the cursor is
        // closed.
        return _result;
    }

    /**
     * No query runs in this method; Room runs call() once the returned LiveData has an active
     * observer.
     */
    @Override
    public LiveData<List<PRXUser>> observeAllUsers() {
        // Acquired once here; the callable below keeps it and uses it on every run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user", 0);
        // The LiveData re-runs call() whenever the user table is invalidated, which covers
        // inserts, replaces and deleteAll. The false flag means the query does not run inside a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<PRXUser>>() {
            // Runs on Room's query executor, not on the thread that called observeAllUsers.
            @Override
            public List<PRXUser> call() throws Exception {
                // The same query object is used on every re-run. That is why it is not released
                // after each call.
                final Cursor _cursor = DBUtil.query(UserDaoImpl.this.database, _statement, false, null);
                // A new cursor is opened on each run, while the query is shared across runs.
                try {
                    // The mapping below copies getAllUsers line for line. A new or renamed column
                    // must be changed here, in getAllUsers and in observeUser.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfIsUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
                    final int _cursorIndexOfSuperAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "superAdmin");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
                    final int _cursorIndexOfRfidAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidAccess");
                    final int _cursorIndexOfPinAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "pinAccess");
                    final int _cursorIndexOfNomadMembershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "nomadMembershipId");
                    final ArrayList<PRXUser> _tmpResult = new ArrayList<PRXUser>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PRXUser _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }

                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final boolean _tmpIsUserAdmin;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUserAdmin);
                        _tmpIsUserAdmin = _tmp != 0;
                        final boolean _tmpSuperAdmin;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSuperAdmin);
                        _tmpSuperAdmin = _tmp_1 != 0;

                        final String _tmpAvatarUrl;
                        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null;
                        } else {
                            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        }


                        Boolean _tmpRfidAccess;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfRfidAccess)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfRfidAccess);
                        }
                        // NULL gives null and any nonzero value gives true, as in getAllUsers.
                        _tmpRfidAccess = _tmp_2 == null ? null : _tmp_2 != 0;
                        final boolean _tmpPinAccess;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPinAccess);
                        _tmpPinAccess = _tmp_3 != 0;
                        final Integer _tmpNomadMembershipId;
                        if (_cursor.isNull(_cursorIndexOfNomadMembershipId)) {
                            _tmpNomadMembershipId = null;
                        } else {
                            _tmpNomadMembershipId = _cursor.getInt(_cursorIndexOfNomadMembershipId);
                        }
                        // Same positional argument order as the PRXUser built in getAllUsers.
                        _item = new PRXUser(_tmpId,_tmpName,_tmpEmail,_tmpIsUserAdmin,_tmpSuperAdmin,_tmpAvatarUrl,_tmpRfidAccess,_tmpPinAccess,_tmpNomadMembershipId);
                        _tmpResult.add(_item);
                    }
                    // Each run returns a new list, and an empty table gives an empty list.
                    return _tmpResult;
                } finally {
                    // The cursor is closed after each run, so its rows are freed even while the
                    // LiveData lives on.
                    _cursor.close();
                }
            }

            // The shared query is released only when this callable is collected, because any later
            // invalidation may run it again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Watches one user by id. Any change to the user table, even to another row, makes the query
     * run again.
     */
    @Override
    public LiveData<PRXUser> observeUser(final int id) {
        // The id is bound once, when the LiveData is created. Every emission is for that same id,
        // and observing another id needs a new call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user where id = ?", 1);
        // The single placeholder is the id in the WHERE clause, at index 1.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<PRXUser>() {
            @Override
            public PRXUser call() throws Exception {
                final Cursor _cursor = DBUtil.query(UserDaoImpl.this.database, _statement, false, null);
                try {
                    // Same column lookups as the list readers; a missing column throws here on
                    // every run.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfIsUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
                    final int _cursorIndexOfSuperAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "superAdmin");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
                    final int _cursorIndexOfRfidAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidAccess");
                    final int _cursorIndexOfPinAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "pinAccess");
                    final int _cursorIndexOfNomadMembershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "nomadMembershipId");
                    final PRXUser _result;
                    // Only the first row is read. If no row matches, for example after deleteAll,
                    // the LiveData emits null.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        // For example, observeUser(7) reads 7 here for as long as the row for id 7
                        // exists.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final boolean _tmpIsUserAdmin;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUserAdmin);
                        _tmpIsUserAdmin = _tmp != 0;

                        final boolean _tmpSuperAdmin;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSuperAdmin);
                        _tmpSuperAdmin = _tmp_1 != 0;

                        final String _tmpAvatarUrl;
                        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null;
                        } else {
                            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        }
                        Boolean _tmpRfidAccess;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfRfidAccess)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfRfidAccess);
                        }
                        // The same three-state rfidAccess mapping applies here: NULL gives null,
                        // and any nonzero value gives true.
                        _tmpRfidAccess = _tmp_2 == null ? null : _tmp_2 != 0;
                        final boolean _tmpPinAccess;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPinAccess);
                        // pinAccess again has no NULL check, which matches the other readers.
                        _tmpPinAccess = _tmp_3 != 0;
                        final Integer _tmpNomadMembershipId;
                        if (_cursor.isNull(_cursorIndexOfNomadMembershipId)) {
                            _tmpNomadMembershipId = null;
                        } else {
                            _tmpNomadMembershipId = _cursor.getInt(_cursorIndexOfNomadMembershipId);
                        }
                        // Built with the same positional arguments as in getAllUsers and
                        // observeAllUsers.
                        _result = new PRXUser(_tmpId,_tmpName,_tmpEmail,_tmpIsUserAdmin,_tmpSuperAdmin,_tmpAvatarUrl,_tmpRfidAccess,_tmpPinAccess,_tmpNomadMembershipId);
                    } else {
                        // A null result means that no row matched, not that an error occurred.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on both paths, whether or not a row was found.
                    _cursor.close();
                }
            }

            // The query stays bound to this id for the whole life of the LiveData. It is released
            // here, not after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
