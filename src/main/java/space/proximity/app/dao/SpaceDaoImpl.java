/*
 * Stores PRXSpace objects in the `spaces` table of a Room database and rebuilds them from it. On
 * write, the nested location, coordinates, info and feature objects are flattened into 41 columns
 * of one row; on read, each nested object is recreated from its column group. The constructor
 * builds four reusable statement holders on the shared RoomDatabase: insert-or-replace, delete by
 * id, update by id and delete-all. The write methods wrap these holders in a transaction, while
 * the read methods run pooled RoomSQLiteQuery statements through DBUtil.query and map cursor rows
 * back to objects. Bind positions follow the column order in the SQL strings, and readers find
 * columns by name, so the insert SQL, update SQL, both binders and every cursor mapping must
 * change together. Each overridden DAO method first asserts it is not inside a suspending
 * transaction and then blocks on the calling thread.
 */
package space.proximity.app.dao;

import android.database.Cursor;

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

import space.proximity.app.data.models.Coords;
import space.proximity.app.data.models.PRXLocation;
import space.proximity.app.data.models.PRXSpace;
import space.proximity.app.data.models.PRXSpace.SpaceInfo;
import space.proximity.app.data.models.ProxSpaceFeature;
import space.proximity.app.data.models.ProxSpaceFeatureData;
import space.proximity.app.data.models.ProxSpaceFeatures;

/**
 * The warning suppression covers the whole class, so code added here will not show unchecked or
 * deprecation warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpaceDaoImpl implements SpaceDao {
  // The single database handle shared by every adapter, shared statement and query below. All
  // transactions opened by the write methods run on it, and the pooled statements are tied to it.
  private final RoomDatabase __db;

  // Writes whole PRXSpace objects with INSERT OR REPLACE. Both insert and insertAll go through it,
  // so a change to its column list must be matched in its binder and in the update adapter.
  private final EntityInsertionAdapter<PRXSpace> __insertionAdapterOfPRXSpace;

  // Deletes by id value only: its binder reads nothing but getId. Two PRXSpace objects with the
  // same id delete the same row, whatever their other fields hold.
  private final EntityDeletionOrUpdateAdapter<PRXSpace> __deletionAdapterOfPRXSpace;

  // Rewrites every column of the row whose id matches. It is used only by update and never creates
  // a row.
  private final EntityDeletionOrUpdateAdapter<PRXSpace> __updateAdapterOfPRXSpace;

  // Reusable "delete from spaces" statement. deleteAll must acquire it before use and release it
  // afterwards so the compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders; no SQL touches the database until one of the methods below
  // runs. Each anonymous class supplies its SQL through createQuery, and the entity adapters fill
  // the placeholders through bind.
  public SpaceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // "OR REPLACE" means inserting a space whose id already has a row replaces that row instead of
    // failing, so insert and insertAll act as upserts. The replacing row takes all 41 column
    // values from the new object.
    this.__insertionAdapterOfPRXSpace = new EntityInsertionAdapter<PRXSpace>(__db) {
      @Override
      public String createQuery() {
        // Placeholder N takes the Nth column in this list: id is 1, name is 2, and so on up to
        // memberships at 41. The binder below relies on exactly this order.
        return "INSERT OR REPLACE INTO `spaces` (`id`,`name`,`isOwner`,`isManager`,`hasDayPass`,`lightLogo`,`darkLogo`,`favicon`,`featuredImage`,`websiteUrl`,`timeZoneString`,`isNomadReady`,`isComingSoon`,`showOnMap`,`creditsPerVisit`,`allowsPrivateBookings`,`hasPendingDoorAccess`,`platformURL`,`inventoryOptIn`,`region`,`locality`,`country`,`postalCode`,`address`,`address2`,`regionShort`,`countryShort`,`latitude`,`longitude`,`welcomeMessage`,`wifiSSID`,`wifiPassword`,`isNomadOnly`,`memberDirectory`,`reservations`,`events`,`companies`,`jobs`,`nomad`,`keys`,`memberships`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity. For a batch, the same compiled statement is bound again for each
      // element, so every position from 1 to 41 is bound on every call, using bindNull where a
      // value is absent. That way no value from the previous entity can carry over into the next
      // row.
      @Override
      public void bind(SupportSQLiteStatement stmt, PRXSpace value) {
        // The id is a primitive int widened to long, so this position is never NULL.
        stmt.bindLong(1, value.getId());
        // Every string field goes through the same null check: a null field becomes SQL NULL,
        // which the read methods turn back into null by testing isNull before calling getString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Primitive booleans are stored as 1 or 0. The readers treat any nonzero integer as true,
        // and getAllSpaces compares isOwner and isManager against 1 directly.
        final int _tmp = value.getIsOwner() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getIsManager() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.getHasDayPass() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        if (value.getLightLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLightLogo());
        }
        if (value.getDarkLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDarkLogo());
        }
        if (value.getFavicon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFavicon());
        }
        if (value.getFeaturedImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFeaturedImage());
        }
        if (value.getWebsiteUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWebsiteUrl());
        }
        if (value.getTimeZoneString() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTimeZoneString());
        }
        final int _tmp_3 = value.getIsNomadReady() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getIsComingSoon() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getShowOnMap() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        // creditsPerVisit is a nullable Integer, so null is kept as NULL rather than 0. The
        // readers restore null through isNull, so zero credits and no value stay distinct.
        if (value.getCreditsPerVisit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreditsPerVisit());
        }
        // allowsPrivateBookings is an int, not a boolean, so its value is stored unchanged (2
        // stays 2). The readers return it with getInt, without any != 0 conversion.
        stmt.bindLong(16, value.getAllowsPrivateBookings());
        final int _tmp_6 = value.getHasPendingDoorAccess() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        if (value.getPlatformURL() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPlatformURL());
        }
        // inventoryOptIn is a three-state Boolean: null becomes NULL, true becomes 1 and false
        // becomes 0, so the column can tell an unset value from false. The readers reverse this
        // with the same two-step Integer conversion.
        final Integer _tmp_7;
        if (value.getInventoryOptIn() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getInventoryOptIn() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
        // The location object has no table of its own. Its eight string fields fill positions 20
        // to 27, and its coordinates fill positions 28 and 29 of the same row.
        final PRXLocation _tmpPRXLocation = value.getLocation();
        if (_tmpPRXLocation != null) {
          if (_tmpPRXLocation.getRegion() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPRXLocation.getRegion());
          }
          if (_tmpPRXLocation.getLocality() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPRXLocation.getLocality());
          }
          if (_tmpPRXLocation.getCountry() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpPRXLocation.getCountry());
          }
          if (_tmpPRXLocation.getPostalCode() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPRXLocation.getPostalCode());
          }
          if (_tmpPRXLocation.getAddress() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPRXLocation.getAddress());
          }
          if (_tmpPRXLocation.getAddress2() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpPRXLocation.getAddress2());
          }
          if (_tmpPRXLocation.getRegionShort() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpPRXLocation.getRegionShort());
          }
          if (_tmpPRXLocation.getCountryShort() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpPRXLocation.getCountryShort());
          }
          // Coordinates sit one level below the location and are stored as two text columns.
          // Latitude and longitude are bound as strings, not numbers, so the readers fetch them
          // with getString.
          final Coords _tmpCoords = _tmpPRXLocation.getCoords();
          if (_tmpCoords != null) {
            if (_tmpCoords.getLatitude() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindString(28, _tmpCoords.getLatitude());
            }
            if (_tmpCoords.getLongitude() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpCoords.getLongitude());
            }
          } else {
            // A location without coordinates still has to clear positions 28 and 29, so that a
            // batch cannot leave the previous entity's coordinates on this row.
            stmt.bindNull(28);
            stmt.bindNull(29);
          }
        } else {
          // With no location at all, all ten flattened location columns, including the two
          // coordinate ones, are set to NULL. The readers take ten NULLs as a null location.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // SpaceInfo fills positions 30 to 32 (welcome message, Wi-Fi SSID and Wi-Fi password),
        // each of which may be NULL.
        final SpaceInfo _tmpSpaceInfo = value.getSpaceInfo();
        if (_tmpSpaceInfo != null) {
          if (_tmpSpaceInfo.getWelcomeMessage() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpSpaceInfo.getWelcomeMessage());
          }
          if (_tmpSpaceInfo.getWifiSSID() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpSpaceInfo.getWifiSSID());
          }
          if (_tmpSpaceInfo.getWifiPassword() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpSpaceInfo.getWifiPassword());
          }
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Feature data is nested two levels deep. The outer object holds a data object whose
        // isNomadOnly flag goes to position 33, and that data object holds a feature object whose
        // eight flags fill positions 34 to 41.
        final ProxSpaceFeatureData _tmpProxSpaceFeatureData = value.getSpaceFeatures();
        if (_tmpProxSpaceFeatureData != null) {
          // getData and getFeature are each read once into a local, so the null check and the
          // reads after it work on the same object.
          final ProxSpaceFeatures _tmpProxSpaceFeatureData_data = _tmpProxSpaceFeatureData.getData();
          if (_tmpProxSpaceFeatureData_data != null) {
            final int _tmp_8 = _tmpProxSpaceFeatureData_data.isNomadOnly() ? 1 : 0;
            stmt.bindLong(33, _tmp_8);
            final ProxSpaceFeature _tmpProxSpaceFeatureData_data_feature = _tmpProxSpaceFeatureData_data.getFeature();
            if (_tmpProxSpaceFeatureData_data_feature != null) {
              final int _tmp_9 = _tmpProxSpaceFeatureData_data_feature.getMemberDirectory() ? 1 : 0;
              stmt.bindLong(34, _tmp_9);
              final int _tmp_10 = _tmpProxSpaceFeatureData_data_feature.getReservations() ? 1 : 0;
              stmt.bindLong(35, _tmp_10);
              final int _tmp_11 = _tmpProxSpaceFeatureData_data_feature.getEvents() ? 1 : 0;
              stmt.bindLong(36, _tmp_11);
              final int _tmp_12 = _tmpProxSpaceFeatureData_data_feature.getCompanies() ? 1 : 0;
              stmt.bindLong(37, _tmp_12);
              final int _tmp_13 = _tmpProxSpaceFeatureData_data_feature.getJobs() ? 1 : 0;
              stmt.bindLong(38, _tmp_13);
              final int _tmp_14 = _tmpProxSpaceFeatureData_data_feature.getNomad() ? 1 : 0;
              stmt.bindLong(39, _tmp_14);
              final int _tmp_15 = _tmpProxSpaceFeatureData_data_feature.getKeys() ? 1 : 0;
              stmt.bindLong(40, _tmp_15);
              final int _tmp_16 = _tmpProxSpaceFeatureData_data_feature.getMemberships() ? 1 : 0;
              stmt.bindLong(41, _tmp_16);
            } else {
              // Data is present but has no feature object: isNomadOnly is still written, and only
              // the eight feature flags become NULL. The readers then rebuild the data object with
              // a null feature.
              stmt.bindNull(34);
              stmt.bindNull(35);
              stmt.bindNull(36);
              stmt.bindNull(37);
              stmt.bindNull(38);
              stmt.bindNull(39);
              stmt.bindNull(40);
              stmt.bindNull(41);
            }
          } else {
            // The outer object is present but its data is null, so all nine feature columns become
            // NULL. That matches writing no feature data at all, so the readers cannot tell these
            // two cases apart and return null for the whole feature data.
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
      }
    };
    // Room runs this for each entity passed to handle. A space whose id has no row removes nothing
    // and raises no error.
    this.__deletionAdapterOfPRXSpace = new EntityDeletionOrUpdateAdapter<PRXSpace>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `spaces` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXSpace value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // "OR ABORT" makes a constraint violation abort only this statement and raise an error, which
    // reaches update's finally block and rolls back its transaction. The statement has 42
    // placeholders: 41 for the SET list, in the same order as the insert, plus one for the WHERE
    // clause.
    this.__updateAdapterOfPRXSpace = new EntityDeletionOrUpdateAdapter<PRXSpace>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `spaces` SET `id` = ?,`name` = ?,`isOwner` = ?,`isManager` = ?,`hasDayPass` = ?,`lightLogo` = ?,`darkLogo` = ?,`favicon` = ?,`featuredImage` = ?,`websiteUrl` = ?,`timeZoneString` = ?,`isNomadReady` = ?,`isComingSoon` = ?,`showOnMap` = ?,`creditsPerVisit` = ?,`allowsPrivateBookings` = ?,`hasPendingDoorAccess` = ?,`platformURL` = ?,`inventoryOptIn` = ?,`region` = ?,`locality` = ?,`country` = ?,`postalCode` = ?,`address` = ?,`address2` = ?,`regionShort` = ?,`countryShort` = ?,`latitude` = ?,`longitude` = ?,`welcomeMessage` = ?,`wifiSSID` = ?,`wifiPassword` = ?,`isNomadOnly` = ?,`memberDirectory` = ?,`reservations` = ?,`events` = ?,`companies` = ?,`jobs` = ?,`nomad` = ?,`keys` = ?,`memberships` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PRXSpace value) {
        // Positions 1 to 41 are bound exactly as in the insertion adapter. An edit to one binder
        // has to be copied to the other, or the two write paths will store fields in different
        // columns.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp = value.getIsOwner() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getIsManager() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.getHasDayPass() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        if (value.getLightLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLightLogo());
        }
        if (value.getDarkLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDarkLogo());
        }
        if (value.getFavicon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFavicon());
        }
        if (value.getFeaturedImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFeaturedImage());
        }
        if (value.getWebsiteUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWebsiteUrl());
        }
        if (value.getTimeZoneString() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTimeZoneString());
        }
        final int _tmp_3 = value.getIsNomadReady() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getIsComingSoon() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getShowOnMap() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        if (value.getCreditsPerVisit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreditsPerVisit());
        }
        stmt.bindLong(16, value.getAllowsPrivateBookings());
        final int _tmp_6 = value.getHasPendingDoorAccess() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        if (value.getPlatformURL() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPlatformURL());
        }
        final Integer _tmp_7;
        // This is the same three-state conversion as in the insertion binder. If the two binders
        // treated null differently, a round trip through update would read back differently from
        // one through insert.
        if (value.getInventoryOptIn() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getInventoryOptIn() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_7);
        }
        final PRXLocation _tmpPRXLocation = value.getLocation();
        if (_tmpPRXLocation != null) {
          if (_tmpPRXLocation.getRegion() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPRXLocation.getRegion());
          }
          if (_tmpPRXLocation.getLocality() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPRXLocation.getLocality());
          }
          if (_tmpPRXLocation.getCountry() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpPRXLocation.getCountry());
          }
          if (_tmpPRXLocation.getPostalCode() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPRXLocation.getPostalCode());
          }
          if (_tmpPRXLocation.getAddress() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPRXLocation.getAddress());
          }
          if (_tmpPRXLocation.getAddress2() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpPRXLocation.getAddress2());
          }
          if (_tmpPRXLocation.getRegionShort() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpPRXLocation.getRegionShort());
          }
          if (_tmpPRXLocation.getCountryShort() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpPRXLocation.getCountryShort());
          }
          // Coordinates are cleared here too when absent, so a statement bound for one entity
          // after another never keeps old values in positions 28 and 29.
          final Coords _tmpCoords = _tmpPRXLocation.getCoords();
          if (_tmpCoords != null) {
            if (_tmpCoords.getLatitude() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindString(28, _tmpCoords.getLatitude());
            }
            if (_tmpCoords.getLongitude() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpCoords.getLongitude());
            }
          } else {
            stmt.bindNull(28);
            stmt.bindNull(29);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        final SpaceInfo _tmpSpaceInfo = value.getSpaceInfo();
        if (_tmpSpaceInfo != null) {
          if (_tmpSpaceInfo.getWelcomeMessage() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpSpaceInfo.getWelcomeMessage());
          }
          if (_tmpSpaceInfo.getWifiSSID() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpSpaceInfo.getWifiSSID());
          }
          if (_tmpSpaceInfo.getWifiPassword() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpSpaceInfo.getWifiPassword());
          }
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // The feature columns follow the same three cases as the insertion binder: a full feature,
        // data with no feature, and no data.
        final ProxSpaceFeatureData _tmpProxSpaceFeatureData = value.getSpaceFeatures();
        if (_tmpProxSpaceFeatureData != null) {
          final ProxSpaceFeatures _tmpProxSpaceFeatureData_data = _tmpProxSpaceFeatureData.getData();
          if (_tmpProxSpaceFeatureData_data != null) {
            final int _tmp_8 = _tmpProxSpaceFeatureData_data.isNomadOnly() ? 1 : 0;
            stmt.bindLong(33, _tmp_8);
            final ProxSpaceFeature _tmpProxSpaceFeatureData_data_feature = _tmpProxSpaceFeatureData_data.getFeature();
            if (_tmpProxSpaceFeatureData_data_feature != null) {
              final int _tmp_9 = _tmpProxSpaceFeatureData_data_feature.getMemberDirectory() ? 1 : 0;
              stmt.bindLong(34, _tmp_9);
              final int _tmp_10 = _tmpProxSpaceFeatureData_data_feature.getReservations() ? 1 : 0;
              stmt.bindLong(35, _tmp_10);
              final int _tmp_11 = _tmpProxSpaceFeatureData_data_feature.getEvents() ? 1 : 0;
              stmt.bindLong(36, _tmp_11);
              final int _tmp_12 = _tmpProxSpaceFeatureData_data_feature.getCompanies() ? 1 : 0;
              stmt.bindLong(37, _tmp_12);
              final int _tmp_13 = _tmpProxSpaceFeatureData_data_feature.getJobs() ? 1 : 0;
              stmt.bindLong(38, _tmp_13);
              final int _tmp_14 = _tmpProxSpaceFeatureData_data_feature.getNomad() ? 1 : 0;
              stmt.bindLong(39, _tmp_14);
              final int _tmp_15 = _tmpProxSpaceFeatureData_data_feature.getKeys() ? 1 : 0;
              stmt.bindLong(40, _tmp_15);
              final int _tmp_16 = _tmpProxSpaceFeatureData_data_feature.getMemberships() ? 1 : 0;
              stmt.bindLong(41, _tmp_16);
            } else {
              stmt.bindNull(34);
              stmt.bindNull(35);
              stmt.bindNull(36);
              stmt.bindNull(37);
              stmt.bindNull(38);
              stmt.bindNull(39);
              stmt.bindNull(40);
              stmt.bindNull(41);
            }
          } else {
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        // Position 42 is the WHERE id and reuses the same id as position 1, so the SET clause
        // writes the id the row already has. An update can therefore never move a row to a new id,
        // and if no row has this id, nothing changes.
        stmt.bindLong(42, value.getId());
      }
    };
    // This statement has no placeholders, so deleteAll needs no binding. It empties the whole
    // spaces table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from spaces";
        return _query;
      }
    };
  }

  // Returns an empty list because no column needs a type converter: every stored value is a
  // string, an integer or a flag converted inline by the binders and readers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the deletion adapter inside its own transaction. The count of deleted rows that handle
  // returns is dropped, so callers cannot tell whether a row existed.
  @Override
  public void delete(final PRXSpace value) {
    // Room's check that this blocking call is not made from within a suspending transaction. It
    // runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPRXSpace.handle(value);
      // Marking success before endTransaction is what commits the work. If handle throws, this
      // line is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row from spaces in one transaction. On an empty table it changes nothing and
  // still commits.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block after it ends, so
    // the shared statement is returned even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that this returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Writes the whole list inside one transaction, so either every element is stored or, if any
  // insert throws, none is. Elements sharing an id replace each other in iteration order, so the
  // last one wins. An empty list commits a transaction with no writes.
  @Override
  public void insertAll(final List<PRXSpace> spaceList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared insert statement once per element of the list.
      __insertionAdapterOfPRXSpace.insert(spaceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the row whose id equals the argument and rebuilds the PRXSpace with its nested location,
  // info and feature objects. Returns null when there is no such row.
  @Override
  public PRXSpace getSpaceById(final int id) {
    final String _sql = "select * from spaces where id = ?";
    // Takes a pooled query object sized for one argument. It is handed back with release in the
    // finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long and bound to the first and only placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as the database returns it, without first copying it.
    // The null argument means no cancellation signal, so the query cannot be cancelled from
    // outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row is read. If the table lacks
      // any of these 41 columns, getColumnIndexOrThrow throws before any value is read.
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
      // The result is assigned on both branches, so every path either returns a mapped object or
      // null.
      final PRXSpace _result;
      // Only the first row is read. If the cursor is empty, the result is null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final PRXLocation _tmpLocation;
        // The location is treated as absent only when all ten of its columns are NULL, which is
        // what the binders write for a null location. A location saved with every field null
        // therefore comes back as null, not as an empty object.
        if (_cursor.isNull(_cursorIndexOfRegion)
            && _cursor.isNull(_cursorIndexOfLocality)
            && _cursor.isNull(_cursorIndexOfCountry)
            && _cursor.isNull(_cursorIndexOfPostalCode)
            && _cursor.isNull(_cursorIndexOfAddress)
            && _cursor.isNull(_cursorIndexOfAddress2)
            && _cursor.isNull(_cursorIndexOfRegionShort)
            && _cursor.isNull(_cursorIndexOfCountryShort)
            && _cursor.isNull(_cursorIndexOfLatitude)
            && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLocation = null;
        } else {
          // The address is read first because the PRXLocation constructor takes it.
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final Coords _tmpCoords;
          // A Coords object is built when at least one coordinate is present. For example,
          // latitude "12.5" with a NULL longitude gives a Coords holding "12.5" and null.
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
          // The address goes to the constructor, and the remaining location fields are set
          // afterwards. The coordinates built above are attached last.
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
        final SpaceInfo _tmpSpaceInfo;
        // SpaceInfo follows the same all-NULL rule over its three columns. Any one non-NULL
        // column, such as the SSID alone, produces an object whose other two fields are null.
        if (_cursor.isNull(_cursorIndexOfWelcomeMessage)
            && _cursor.isNull(_cursorIndexOfWifiSSID)
            && _cursor.isNull(_cursorIndexOfWifiPassword)) {
          _tmpSpaceInfo = null;
        } else {
          // Created empty, then each of the three fields is set from its column.
          _tmpSpaceInfo = new SpaceInfo();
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
        final ProxSpaceFeatureData _tmpSpaceFeatures;
        // The outer feature data is null only when all nine feature columns are NULL. The check
        // inside repeats the same nine columns, so once the outer check has passed, the data
        // object is always built.
        if (_cursor.isNull(_cursorIndexOfIsNomadOnly)
            && _cursor.isNull(_cursorIndexOfMemberDirectory)
            && _cursor.isNull(_cursorIndexOfReservations)
            && _cursor.isNull(_cursorIndexOfEvents)
            && _cursor.isNull(_cursorIndexOfCompanies)
            && _cursor.isNull(_cursorIndexOfJobs)
            && _cursor.isNull(_cursorIndexOfNomad)
            && _cursor.isNull(_cursorIndexOfKeys)
            && _cursor.isNull(_cursorIndexOfMemberships)) {
          _tmpSpaceFeatures = null;
        } else {
          final ProxSpaceFeatures _tmpData;
          if (_cursor.isNull(_cursorIndexOfIsNomadOnly)
              && _cursor.isNull(_cursorIndexOfMemberDirectory)
              && _cursor.isNull(_cursorIndexOfReservations)
              && _cursor.isNull(_cursorIndexOfEvents)
              && _cursor.isNull(_cursorIndexOfCompanies)
              && _cursor.isNull(_cursorIndexOfJobs)
              && _cursor.isNull(_cursorIndexOfNomad)
              && _cursor.isNull(_cursorIndexOfKeys)
              && _cursor.isNull(_cursorIndexOfMemberships)) {
            _tmpData = null;
          } else {
            final ProxSpaceFeature _tmpFeature;
            // The feature object is null only when its eight flag columns are NULL. A row with
            // isNomadOnly set and these eight NULL, as written when the feature object was null,
            // gives data with a null feature.
            if (_cursor.isNull(_cursorIndexOfMemberDirectory)
                && _cursor.isNull(_cursorIndexOfReservations)
                && _cursor.isNull(_cursorIndexOfEvents)
                && _cursor.isNull(_cursorIndexOfCompanies)
                && _cursor.isNull(_cursorIndexOfJobs)
                && _cursor.isNull(_cursorIndexOfNomad)
                && _cursor.isNull(_cursorIndexOfKeys)
                && _cursor.isNull(_cursorIndexOfMemberships)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = new ProxSpaceFeature();
              final boolean _tmpMemberDirectory;
              // Flags are read with getInt and compared with zero. The binders write the eight
              // flags together, either all as 1 or 0 or all as NULL, so inside this branch each
              // one holds a written value.
              _tmpMemberDirectory = _cursor.getInt(_cursorIndexOfMemberDirectory) != 0;
              _tmpFeature.setMemberDirectory(_tmpMemberDirectory);
              final boolean _tmpReservations;
              _tmpReservations = _cursor.getInt(_cursorIndexOfReservations) != 0;
              _tmpFeature.setReservations(_tmpReservations);
              final boolean _tmpEvents;
              _tmpEvents = _cursor.getInt(_cursorIndexOfEvents) != 0;
              _tmpFeature.setEvents(_tmpEvents);
              final boolean _tmpCompanies;
              _tmpCompanies = _cursor.getInt(_cursorIndexOfCompanies) != 0;
              _tmpFeature.setCompanies(_tmpCompanies);
              final boolean _tmpJobs;
              _tmpJobs = _cursor.getInt(_cursorIndexOfJobs) != 0;
              _tmpFeature.setJobs(_tmpJobs);
              final boolean _tmpNomad;
              _tmpNomad = _cursor.getInt(_cursorIndexOfNomad) != 0;
              _tmpFeature.setNomad(_tmpNomad);
              final boolean _tmpKeys;
              _tmpKeys = _cursor.getInt(_cursorIndexOfKeys) != 0;
              _tmpFeature.setKeys(_tmpKeys);
              final boolean _tmpMemberships;
              _tmpMemberships = _cursor.getInt(_cursorIndexOfMemberships) != 0;
              _tmpFeature.setMemberships(_tmpMemberships);
            }
            // The data object is created after its feature, so the finished feature can be
            // attached to it directly.
            _tmpData = new ProxSpaceFeatures();
            final boolean _tmpIsNomadOnly;
            // isNomadOnly is read the same way, then both it and the feature are attached to the
            // data object.
            _tmpIsNomadOnly = _cursor.getInt(_cursorIndexOfIsNomadOnly) != 0;
            _tmpData.setNomadOnly(_tmpIsNomadOnly);
            _tmpData.setFeature(_tmpFeature);
          }
          // The outer wrapper is created last and receives the data object built above.
          _tmpSpaceFeatures = new ProxSpaceFeatureData();
          _tmpSpaceFeatures.setData(_tmpData);
        }
        // The space is created from its id, then each remaining column is copied in through its
        // setter.
        _result = new PRXSpace(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsOwner;
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        _tmpIsOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
        _result.setIsOwner(_tmpIsOwner);
        final boolean _tmpIsManager;
        _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager) != 0;
        _result.setIsManager(_tmpIsManager);
        final boolean _tmpHasDayPass;
        _tmpHasDayPass = _cursor.getInt(_cursorIndexOfHasDayPass) != 0;
        _result.setHasDayPass(_tmpHasDayPass);
        final String _tmpLightLogo;
        if (_cursor.isNull(_cursorIndexOfLightLogo)) {
          _tmpLightLogo = null;
        } else {
          _tmpLightLogo = _cursor.getString(_cursorIndexOfLightLogo);
        }
        _result.setLightLogo(_tmpLightLogo);
        final String _tmpDarkLogo;
        if (_cursor.isNull(_cursorIndexOfDarkLogo)) {
          _tmpDarkLogo = null;
        } else {
          _tmpDarkLogo = _cursor.getString(_cursorIndexOfDarkLogo);
        }
        _result.setDarkLogo(_tmpDarkLogo);
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        _result.setFavicon(_tmpFavicon);
        final String _tmpFeaturedImage;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmpFeaturedImage = null;
        } else {
          _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        _result.setFeaturedImage(_tmpFeaturedImage);
        final String _tmpWebsiteUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
          _tmpWebsiteUrl = null;
        } else {
          _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        }
        _result.setWebsiteUrl(_tmpWebsiteUrl);
        final String _tmpTimeZoneString;
        if (_cursor.isNull(_cursorIndexOfTimeZoneString)) {
          _tmpTimeZoneString = null;
        } else {
          _tmpTimeZoneString = _cursor.getString(_cursorIndexOfTimeZoneString);
        }
        _result.setTimeZoneString(_tmpTimeZoneString);
        final boolean _tmpIsNomadReady;
        _tmpIsNomadReady = _cursor.getInt(_cursorIndexOfIsNomadReady) != 0;
        _result.setIsNomadReady(_tmpIsNomadReady);
        final boolean _tmpIsComingSoon;
        _tmpIsComingSoon = _cursor.getInt(_cursorIndexOfIsComingSoon) != 0;
        _result.setIsComingSoon(_tmpIsComingSoon);
        final boolean _tmpShowOnMap;
        _tmpShowOnMap = _cursor.getInt(_cursorIndexOfShowOnMap) != 0;
        _result.setShowOnMap(_tmpShowOnMap);
        // A NULL column gives a null Integer, not 0, matching how the binder stored a missing
        // value.
        final Integer _tmpCreditsPerVisit;
        if (_cursor.isNull(_cursorIndexOfCreditsPerVisit)) {
          _tmpCreditsPerVisit = null;
        } else {
          _tmpCreditsPerVisit = _cursor.getInt(_cursorIndexOfCreditsPerVisit);
        }
        _result.setCreditsPerVisit(_tmpCreditsPerVisit);
        final int _tmpAllowsPrivateBookings;
        // Copied as a plain int, matching how the binder stored it.
        _tmpAllowsPrivateBookings = _cursor.getInt(_cursorIndexOfAllowsPrivateBookings);
        _result.setAllowsPrivateBookings(_tmpAllowsPrivateBookings);
        final boolean _tmpHasPendingDoorAccess;
        _tmpHasPendingDoorAccess = _cursor.getInt(_cursorIndexOfHasPendingDoorAccess) != 0;
        _result.setHasPendingDoorAccess(_tmpHasPendingDoorAccess);
        final String _tmpPlatformURL;
        if (_cursor.isNull(_cursorIndexOfPlatformURL)) {
          _tmpPlatformURL = null;
        } else {
          _tmpPlatformURL = _cursor.getString(_cursorIndexOfPlatformURL);
        }
        _result.setPlatformURL(_tmpPlatformURL);
        // Turns the inventoryOptIn column back into a three-state Boolean: NULL gives null, 0
        // gives false and any other number gives true.
        final Boolean _tmpInventoryOptIn;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInventoryOptIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInventoryOptIn);
        }
        if (_tmp == null) {
          _tmpInventoryOptIn = null;
        } else {
          _tmpInventoryOptIn = _tmp != 0;
        }
        _result.setInventoryOptIn(_tmpInventoryOptIn);
        // The nested objects built before the space itself are attached last. Each may be null, as
        // decided by the all-NULL checks above.
        _result.setLocation(_tmpLocation);
        _result.setSpaceInfo(_tmpSpaceInfo);
        _result.setSpaceFeatures(_tmpSpaceFeatures);
      } else {
        // No matching row: callers receive null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping throws part way
      // through.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same SQL against the same id column as getSpaceById and maps the row the same way.
  // For the same argument, both return equal results, and null when no row matches.
  @Override
  public PRXSpace getSpaceByRemoteId(final int id) {
    final String _sql = "select * from spaces where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and blocks until the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These names must match the column names in the SQL of both write adapters. Renaming a
      // column means changing every one of these lookups as well.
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
      final PRXSpace _result;
      // As in getSpaceById, a missing row yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final PRXLocation _tmpLocation;
        // All ten location columns NULL yields a null location. Any single non-NULL column, such
        // as the country alone, yields a location whose other fields are null.
        if (_cursor.isNull(_cursorIndexOfRegion)
            && _cursor.isNull(_cursorIndexOfLocality)
            && _cursor.isNull(_cursorIndexOfCountry)
            && _cursor.isNull(_cursorIndexOfPostalCode)
            && _cursor.isNull(_cursorIndexOfAddress)
            && _cursor.isNull(_cursorIndexOfAddress2)
            && _cursor.isNull(_cursorIndexOfRegionShort)
            && _cursor.isNull(_cursorIndexOfCountryShort)
            && _cursor.isNull(_cursorIndexOfLatitude)
            && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLocation = null;
        } else {
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final Coords _tmpCoords;
          // When both coordinate columns are NULL, no Coords object is created. Otherwise the
          // missing coordinate is passed to the constructor as null.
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
          // The location constructor takes only the address; the other fields are set below.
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
        final SpaceInfo _tmpSpaceInfo;
        // SpaceInfo is rebuilt only when at least one of its three columns holds a value.
        if (_cursor.isNull(_cursorIndexOfWelcomeMessage)
            && _cursor.isNull(_cursorIndexOfWifiSSID)
            && _cursor.isNull(_cursorIndexOfWifiPassword)) {
          _tmpSpaceInfo = null;
        } else {
          // Created empty and filled field by field, in the same order as the columns were bound.
          _tmpSpaceInfo = new SpaceInfo();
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
        final ProxSpaceFeatureData _tmpSpaceFeatures;
        // For example, a space written with a feature data whose inner data object was null has
        // all nine columns NULL. It reads back as a null feature data, not as a wrapper with null
        // data.
        if (_cursor.isNull(_cursorIndexOfIsNomadOnly)
            && _cursor.isNull(_cursorIndexOfMemberDirectory)
            && _cursor.isNull(_cursorIndexOfReservations)
            && _cursor.isNull(_cursorIndexOfEvents)
            && _cursor.isNull(_cursorIndexOfCompanies)
            && _cursor.isNull(_cursorIndexOfJobs)
            && _cursor.isNull(_cursorIndexOfNomad)
            && _cursor.isNull(_cursorIndexOfKeys)
            && _cursor.isNull(_cursorIndexOfMemberships)) {
          _tmpSpaceFeatures = null;
        } else {
          final ProxSpaceFeatures _tmpData;
          if (_cursor.isNull(_cursorIndexOfIsNomadOnly)
              && _cursor.isNull(_cursorIndexOfMemberDirectory)
              && _cursor.isNull(_cursorIndexOfReservations)
              && _cursor.isNull(_cursorIndexOfEvents)
              && _cursor.isNull(_cursorIndexOfCompanies)
              && _cursor.isNull(_cursorIndexOfJobs)
              && _cursor.isNull(_cursorIndexOfNomad)
              && _cursor.isNull(_cursorIndexOfKeys)
              && _cursor.isNull(_cursorIndexOfMemberships)) {
            _tmpData = null;
          } else {
            final ProxSpaceFeature _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfMemberDirectory)
                && _cursor.isNull(_cursorIndexOfReservations)
                && _cursor.isNull(_cursorIndexOfEvents)
                && _cursor.isNull(_cursorIndexOfCompanies)
                && _cursor.isNull(_cursorIndexOfJobs)
                && _cursor.isNull(_cursorIndexOfNomad)
                && _cursor.isNull(_cursorIndexOfKeys)
                && _cursor.isNull(_cursorIndexOfMemberships)) {
              _tmpFeature = null;
            } else {
              // Reached only when at least one of the eight flag columns holds a value.
              _tmpFeature = new ProxSpaceFeature();
              final boolean _tmpMemberDirectory;
              _tmpMemberDirectory = _cursor.getInt(_cursorIndexOfMemberDirectory) != 0;
              _tmpFeature.setMemberDirectory(_tmpMemberDirectory);
              final boolean _tmpReservations;
              _tmpReservations = _cursor.getInt(_cursorIndexOfReservations) != 0;
              _tmpFeature.setReservations(_tmpReservations);
              final boolean _tmpEvents;
              _tmpEvents = _cursor.getInt(_cursorIndexOfEvents) != 0;
              _tmpFeature.setEvents(_tmpEvents);
              final boolean _tmpCompanies;
              _tmpCompanies = _cursor.getInt(_cursorIndexOfCompanies) != 0;
              _tmpFeature.setCompanies(_tmpCompanies);
              final boolean _tmpJobs;
              _tmpJobs = _cursor.getInt(_cursorIndexOfJobs) != 0;
              _tmpFeature.setJobs(_tmpJobs);
              final boolean _tmpNomad;
              _tmpNomad = _cursor.getInt(_cursorIndexOfNomad) != 0;
              _tmpFeature.setNomad(_tmpNomad);
              final boolean _tmpKeys;
              _tmpKeys = _cursor.getInt(_cursorIndexOfKeys) != 0;
              _tmpFeature.setKeys(_tmpKeys);
              final boolean _tmpMemberships;
              _tmpMemberships = _cursor.getInt(_cursorIndexOfMemberships) != 0;
              _tmpFeature.setMemberships(_tmpMemberships);
            }
            // isNomadOnly is set even when the feature object above is null.
            _tmpData = new ProxSpaceFeatures();
            final boolean _tmpIsNomadOnly;
            _tmpIsNomadOnly = _cursor.getInt(_cursorIndexOfIsNomadOnly) != 0;
            _tmpData.setNomadOnly(_tmpIsNomadOnly);
            _tmpData.setFeature(_tmpFeature);
          }
          _tmpSpaceFeatures = new ProxSpaceFeatureData();
          _tmpSpaceFeatures.setData(_tmpData);
        }
        // Construction order matches getSpaceById: the id goes through the constructor, every
        // other field through its setter.
        _result = new PRXSpace(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsOwner;
        _tmpIsOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
        _result.setIsOwner(_tmpIsOwner);
        final boolean _tmpIsManager;
        _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager) != 0;
        _result.setIsManager(_tmpIsManager);
        final boolean _tmpHasDayPass;
        _tmpHasDayPass = _cursor.getInt(_cursorIndexOfHasDayPass) != 0;
        _result.setHasDayPass(_tmpHasDayPass);
        final String _tmpLightLogo;
        if (_cursor.isNull(_cursorIndexOfLightLogo)) {
          _tmpLightLogo = null;
        } else {
          _tmpLightLogo = _cursor.getString(_cursorIndexOfLightLogo);
        }
        _result.setLightLogo(_tmpLightLogo);
        final String _tmpDarkLogo;
        if (_cursor.isNull(_cursorIndexOfDarkLogo)) {
          _tmpDarkLogo = null;
        } else {
          _tmpDarkLogo = _cursor.getString(_cursorIndexOfDarkLogo);
        }
        _result.setDarkLogo(_tmpDarkLogo);
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        _result.setFavicon(_tmpFavicon);
        final String _tmpFeaturedImage;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmpFeaturedImage = null;
        } else {
          _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        _result.setFeaturedImage(_tmpFeaturedImage);
        final String _tmpWebsiteUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
          _tmpWebsiteUrl = null;
        } else {
          _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        }
        _result.setWebsiteUrl(_tmpWebsiteUrl);
        final String _tmpTimeZoneString;
        if (_cursor.isNull(_cursorIndexOfTimeZoneString)) {
          _tmpTimeZoneString = null;
        } else {
          _tmpTimeZoneString = _cursor.getString(_cursorIndexOfTimeZoneString);
        }
        _result.setTimeZoneString(_tmpTimeZoneString);
        final boolean _tmpIsNomadReady;
        _tmpIsNomadReady = _cursor.getInt(_cursorIndexOfIsNomadReady) != 0;
        _result.setIsNomadReady(_tmpIsNomadReady);
        final boolean _tmpIsComingSoon;
        _tmpIsComingSoon = _cursor.getInt(_cursorIndexOfIsComingSoon) != 0;
        _result.setIsComingSoon(_tmpIsComingSoon);
        final boolean _tmpShowOnMap;
        _tmpShowOnMap = _cursor.getInt(_cursorIndexOfShowOnMap) != 0;
        _result.setShowOnMap(_tmpShowOnMap);
        // creditsPerVisit keeps NULL as null here as well.
        final Integer _tmpCreditsPerVisit;
        if (_cursor.isNull(_cursorIndexOfCreditsPerVisit)) {
          _tmpCreditsPerVisit = null;
        } else {
          _tmpCreditsPerVisit = _cursor.getInt(_cursorIndexOfCreditsPerVisit);
        }
        _result.setCreditsPerVisit(_tmpCreditsPerVisit);
        final int _tmpAllowsPrivateBookings;
        _tmpAllowsPrivateBookings = _cursor.getInt(_cursorIndexOfAllowsPrivateBookings);
        _result.setAllowsPrivateBookings(_tmpAllowsPrivateBookings);
        final boolean _tmpHasPendingDoorAccess;
        _tmpHasPendingDoorAccess = _cursor.getInt(_cursorIndexOfHasPendingDoorAccess) != 0;
        _result.setHasPendingDoorAccess(_tmpHasPendingDoorAccess);
        final String _tmpPlatformURL;
        if (_cursor.isNull(_cursorIndexOfPlatformURL)) {
          _tmpPlatformURL = null;
        } else {
          _tmpPlatformURL = _cursor.getString(_cursorIndexOfPlatformURL);
        }
        _result.setPlatformURL(_tmpPlatformURL);
        // The same three-state rule as in getSpaceById: NULL gives null, 0 gives false, anything
        // else gives true.
        final Boolean _tmpInventoryOptIn;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInventoryOptIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInventoryOptIn);
        }
        if (_tmp == null) {
          _tmpInventoryOptIn = null;
        } else {
          _tmpInventoryOptIn = _tmp != 0;
        }
        _result.setInventoryOptIn(_tmpInventoryOptIn);
        // Location, info and feature data are attached last; each may be null.
        _result.setLocation(_tmpLocation);
        _result.setSpaceInfo(_tmpSpaceInfo);
        _result.setSpaceFeatures(_tmpSpaceFeatures);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including exceptions thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether a row with the given id is in spaces, without reading any other column.
  @Override
  public boolean existsById(final int id) {
    // count(id) counts the matching rows, and the CASE folds that to 1 or 0. One matching row
    // gives count 1 and result 1; no match gives 0.
    final String _sql = "select (case when count(id) > 0 then 1 else 0 end) from spaces where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The same guard as the other methods, checked after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate without GROUP BY returns exactly one row, so moveToFirst succeeds; the false
      // branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The single expression has no alias, so it is read by its position, 0.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether or not reading succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every space that is marked owned or managed, has id -1, or is referenced by a row in
  // membershipclass through spaceId. All other stored spaces are left out.
  @Override
  public List<PRXSpace> getAllSpaces() {
    // A row with id 7, isOwner 0 and isManager 0 is returned only if membershipclass holds a row
    // with spaceId 7. There is no ORDER BY, so the order of the list is whatever SQLite produces.
    // The query also reads the membershipclass table, which must exist in the same database.
    final String _sql = "select * from spaces where isOwner = 1 or isManager = 1 or id = -1 or exists (select 1 from membershipclass where spaceId = spaces.id)";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor may hold any number of rows, and each one is mapped in the loop below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // The list is sized from the row count. An empty result gives an empty list, never null.
      final List<PRXSpace> _result = new ArrayList<PRXSpace>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, exactly once.
      while (_cursor.moveToNext()) {
        final PRXSpace _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final PRXLocation _tmpLocation;
        // Each row is mapped by the same rules as in getSpaceById, including the all-NULL tests
        // that decide whether a nested object is null.
        if (_cursor.isNull(_cursorIndexOfRegion)
            && _cursor.isNull(_cursorIndexOfLocality)
            && _cursor.isNull(_cursorIndexOfCountry)
            && _cursor.isNull(_cursorIndexOfPostalCode)
            && _cursor.isNull(_cursorIndexOfAddress)
            && _cursor.isNull(_cursorIndexOfAddress2)
            && _cursor.isNull(_cursorIndexOfRegionShort)
            && _cursor.isNull(_cursorIndexOfCountryShort)
            && _cursor.isNull(_cursorIndexOfLatitude)
            && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLocation = null;
        } else {
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final Coords _tmpCoords;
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
          // A fresh location is created per row, so no two list entries share nested objects.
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
        final SpaceInfo _tmpSpaceInfo;
        if (_cursor.isNull(_cursorIndexOfWelcomeMessage)
            && _cursor.isNull(_cursorIndexOfWifiSSID)
            && _cursor.isNull(_cursorIndexOfWifiPassword)) {
          _tmpSpaceInfo = null;
        } else {
          // Created only for rows where at least one of the three info columns is non-NULL.
          _tmpSpaceInfo = new SpaceInfo();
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
        final ProxSpaceFeatureData _tmpSpaceFeatures;
        if (_cursor.isNull(_cursorIndexOfIsNomadOnly)
            && _cursor.isNull(_cursorIndexOfMemberDirectory)
            && _cursor.isNull(_cursorIndexOfReservations)
            && _cursor.isNull(_cursorIndexOfEvents)
            && _cursor.isNull(_cursorIndexOfCompanies)
            && _cursor.isNull(_cursorIndexOfJobs)
            && _cursor.isNull(_cursorIndexOfNomad)
            && _cursor.isNull(_cursorIndexOfKeys)
            && _cursor.isNull(_cursorIndexOfMemberships)) {
          _tmpSpaceFeatures = null;
        } else {
          final ProxSpaceFeatures _tmpData;
          if (_cursor.isNull(_cursorIndexOfIsNomadOnly)
              && _cursor.isNull(_cursorIndexOfMemberDirectory)
              && _cursor.isNull(_cursorIndexOfReservations)
              && _cursor.isNull(_cursorIndexOfEvents)
              && _cursor.isNull(_cursorIndexOfCompanies)
              && _cursor.isNull(_cursorIndexOfJobs)
              && _cursor.isNull(_cursorIndexOfNomad)
              && _cursor.isNull(_cursorIndexOfKeys)
              && _cursor.isNull(_cursorIndexOfMemberships)) {
            _tmpData = null;
          } else {
            final ProxSpaceFeature _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfMemberDirectory)
                && _cursor.isNull(_cursorIndexOfReservations)
                && _cursor.isNull(_cursorIndexOfEvents)
                && _cursor.isNull(_cursorIndexOfCompanies)
                && _cursor.isNull(_cursorIndexOfJobs)
                && _cursor.isNull(_cursorIndexOfNomad)
                && _cursor.isNull(_cursorIndexOfKeys)
                && _cursor.isNull(_cursorIndexOfMemberships)) {
              _tmpFeature = null;
            } else {
              // Each flag below is read with getInt and compared with zero.
              _tmpFeature = new ProxSpaceFeature();
              final boolean _tmpMemberDirectory;
              _tmpMemberDirectory = _cursor.getInt(_cursorIndexOfMemberDirectory) != 0;
              _tmpFeature.setMemberDirectory(_tmpMemberDirectory);
              final boolean _tmpReservations;
              _tmpReservations = _cursor.getInt(_cursorIndexOfReservations) != 0;
              _tmpFeature.setReservations(_tmpReservations);
              final boolean _tmpEvents;
              _tmpEvents = _cursor.getInt(_cursorIndexOfEvents) != 0;
              _tmpFeature.setEvents(_tmpEvents);
              final boolean _tmpCompanies;
              _tmpCompanies = _cursor.getInt(_cursorIndexOfCompanies) != 0;
              _tmpFeature.setCompanies(_tmpCompanies);
              final boolean _tmpJobs;
              _tmpJobs = _cursor.getInt(_cursorIndexOfJobs) != 0;
              _tmpFeature.setJobs(_tmpJobs);
              final boolean _tmpNomad;
              _tmpNomad = _cursor.getInt(_cursorIndexOfNomad) != 0;
              _tmpFeature.setNomad(_tmpNomad);
              final boolean _tmpKeys;
              _tmpKeys = _cursor.getInt(_cursorIndexOfKeys) != 0;
              _tmpFeature.setKeys(_tmpKeys);
              final boolean _tmpMemberships;
              _tmpMemberships = _cursor.getInt(_cursorIndexOfMemberships) != 0;
              _tmpFeature.setMemberships(_tmpMemberships);
            }
            // Holds isNomadOnly and the feature built just above, which may be null.
            _tmpData = new ProxSpaceFeatures();
            final boolean _tmpIsNomadOnly;
            _tmpIsNomadOnly = _cursor.getInt(_cursorIndexOfIsNomadOnly) != 0;
            _tmpData.setNomadOnly(_tmpIsNomadOnly);
            _tmpData.setFeature(_tmpFeature);
          }
          _tmpSpaceFeatures = new ProxSpaceFeatureData();
          _tmpSpaceFeatures.setData(_tmpData);
        }
        // A new PRXSpace is created for each row; none are shared between list entries.
        _item = new PRXSpace(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpIsOwner;
        _tmpIsOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
        _item.setIsOwner(_tmpIsOwner);
        final boolean _tmpIsManager;
        _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager) != 0;
        _item.setIsManager(_tmpIsManager);
        final boolean _tmpHasDayPass;
        _tmpHasDayPass = _cursor.getInt(_cursorIndexOfHasDayPass) != 0;
        _item.setHasDayPass(_tmpHasDayPass);
        final String _tmpLightLogo;
        if (_cursor.isNull(_cursorIndexOfLightLogo)) {
          _tmpLightLogo = null;
        } else {
          _tmpLightLogo = _cursor.getString(_cursorIndexOfLightLogo);
        }
        _item.setLightLogo(_tmpLightLogo);
        final String _tmpDarkLogo;
        if (_cursor.isNull(_cursorIndexOfDarkLogo)) {
          _tmpDarkLogo = null;
        } else {
          _tmpDarkLogo = _cursor.getString(_cursorIndexOfDarkLogo);
        }
        _item.setDarkLogo(_tmpDarkLogo);
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        _item.setFavicon(_tmpFavicon);
        final String _tmpFeaturedImage;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmpFeaturedImage = null;
        } else {
          _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        _item.setFeaturedImage(_tmpFeaturedImage);
        final String _tmpWebsiteUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
          _tmpWebsiteUrl = null;
        } else {
          _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        }
        _item.setWebsiteUrl(_tmpWebsiteUrl);
        final String _tmpTimeZoneString;
        if (_cursor.isNull(_cursorIndexOfTimeZoneString)) {
          _tmpTimeZoneString = null;
        } else {
          _tmpTimeZoneString = _cursor.getString(_cursorIndexOfTimeZoneString);
        }
        _item.setTimeZoneString(_tmpTimeZoneString);
        final boolean _tmpIsNomadReady;
        _tmpIsNomadReady = _cursor.getInt(_cursorIndexOfIsNomadReady) != 0;
        _item.setIsNomadReady(_tmpIsNomadReady);
        final boolean _tmpIsComingSoon;
        _tmpIsComingSoon = _cursor.getInt(_cursorIndexOfIsComingSoon) != 0;
        _item.setIsComingSoon(_tmpIsComingSoon);
        final boolean _tmpShowOnMap;
        _tmpShowOnMap = _cursor.getInt(_cursorIndexOfShowOnMap) != 0;
        _item.setShowOnMap(_tmpShowOnMap);
        final Integer _tmpCreditsPerVisit;
        if (_cursor.isNull(_cursorIndexOfCreditsPerVisit)) {
          _tmpCreditsPerVisit = null;
        } else {
          _tmpCreditsPerVisit = _cursor.getInt(_cursorIndexOfCreditsPerVisit);
        }
        _item.setCreditsPerVisit(_tmpCreditsPerVisit);
        final int _tmpAllowsPrivateBookings;
        _tmpAllowsPrivateBookings = _cursor.getInt(_cursorIndexOfAllowsPrivateBookings);
        _item.setAllowsPrivateBookings(_tmpAllowsPrivateBookings);
        final boolean _tmpHasPendingDoorAccess;
        _tmpHasPendingDoorAccess = _cursor.getInt(_cursorIndexOfHasPendingDoorAccess) != 0;
        _item.setHasPendingDoorAccess(_tmpHasPendingDoorAccess);
        final String _tmpPlatformURL;
        if (_cursor.isNull(_cursorIndexOfPlatformURL)) {
          _tmpPlatformURL = null;
        } else {
          _tmpPlatformURL = _cursor.getString(_cursorIndexOfPlatformURL);
        }
        _item.setPlatformURL(_tmpPlatformURL);
        // The same conversion from a nullable integer to a nullable Boolean as in the single-row
        // readers.
        final Boolean _tmpInventoryOptIn;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInventoryOptIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInventoryOptIn);
        }
        if (_tmp == null) {
          _tmpInventoryOptIn = null;
        } else {
          _tmpInventoryOptIn = _tmp != 0;
        }
        _item.setInventoryOptIn(_tmpInventoryOptIn);
        _item.setLocation(_tmpLocation);
        _item.setSpaceInfo(_tmpSpaceInfo);
        _item.setSpaceFeatures(_tmpSpaceFeatures);
        // Items are added in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cleanup happens after the loop, or as soon as any row's mapping throws.
      _statement.release();
    }
  }

  // Deletes every row whose id is in the list, in one transaction. Ids that have no row are
  // ignored.
  @Override
  public void deleteByIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of placeholders depends on the list size. For
    // ids [3, 5, 9], the text becomes "delete from spaces where id in (?,?,?)".
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("delete from spaces where id in (");
    // The size is read once, and the loop below binds exactly this many values.
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled for this call only, unlike the pooled statements set up in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are numbered from 1, so the first id goes to position 1 and each later one
    // to the next number, in list order.
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element is bound as NULL. Since id = NULL is never true in SQL, it matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction opens only after all ids are bound, so only the delete runs inside it.
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes one space through the insert-or-replace adapter in its own transaction, replacing any
  // row that already has its id.
  @Override
  public void insert(final PRXSpace prxSpace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insertion binder fills all 41 positions before the statement executes.
      __insertionAdapterOfPRXSpace.insert(prxSpace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row with the same id in its own transaction. If no such row exists, nothing
  // changes and, unlike insert, no row is created.
  @Override
  public void update(final PRXSpace prxSpace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here.
      __updateAdapterOfPRXSpace.handle(prxSpace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
