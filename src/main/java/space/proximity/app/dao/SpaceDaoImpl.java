package space.proximity.app.dao;

import android.database.Cursor;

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

import space.proximity.app.data.models.Coords;
import space.proximity.app.data.models.PRXLocation;
import space.proximity.app.data.models.PRXSpace;
import space.proximity.app.data.models.PRXSpace.SpaceInfo;
import space.proximity.app.data.models.ProxSpaceFeature;
import space.proximity.app.data.models.ProxSpaceFeatureData;
import space.proximity.app.data.models.ProxSpaceFeatures;

/**
 * Room data access object for the `spaces` table. Each PRXSpace is flattened into 41 columns: the
 * scalar fields first, then the embedded location and its coords, then SpaceInfo, then the nested
 * feature objects. Every write and read path here depends on that same column order and naming, so
 * a change to one must be made in all of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpaceDaoImpl implements SpaceDao {
  // Database handle shared by every statement and adapter in this class. It is set once in the
  // constructor and never replaced.
  private final o0 __db;

  // Adapter that writes a whole PRXSpace through the INSERT OR REPLACE statement defined below.
  private final c0<PRXSpace> __insertionAdapterOfPRXSpace;

  // Adapter whose statement matches rows by `id` alone. The other fields of the passed PRXSpace do
  // not affect which row is removed.
  private final b0<PRXSpace> __deletionAdapterOfPRXSpace;

  // Adapter that rewrites every column of the row whose `id` matches the passed PRXSpace.
  private final b0<PRXSpace> __updateAdapterOfPRXSpace;

  // Statement for deleteAll. It is built once here and handed back after each use, not rebuilt per
  // call.
  private final v0 __preparedStmtOfDeleteAll;

  // All SQL text and binding code is fixed here, so the column list, the placeholder count and the
  // bind indexes must be changed together.
  public SpaceDaoImpl(o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPRXSpace = new c0<PRXSpace>(__db) {
      // There are 41 columns and 41 placeholders. Placeholder n takes the value bound at index n
      // in the method below, so reordering the column list without reordering those indexes writes
      // values into the wrong columns.
      @Override
      public String d() {
        // On a uniqueness conflict SQLite deletes the conflicting row and then inserts this one.
        // The result is a full overwrite, not a merge: any field that is null on the incoming
        // object ends up null in the table, even if the old row had a value there.
        return "INSERT OR REPLACE INTO `spaces` (`id`,`name`,`isOwner`,`isManager`,`hasDayPass`,`lightLogo`,`darkLogo`,`favicon`,`featuredImage`,`websiteUrl`,`timeZoneString`,`isNomadReady`,`isComingSoon`,`showOnMap`,`creditsPerVisit`,`allowsPrivateBookings`,`hasPendingDoorAccess`,`platformURL`,`inventoryOptIn`,`region`,`locality`,`country`,`postalCode`,`address`,`address2`,`regionShort`,`countryShort`,`latitude`,`longitude`,`welcomeMessage`,`wifiSSID`,`wifiPassword`,`isNomadOnly`,`memberDirectory`,`reservations`,`events`,`companies`,`jobs`,`nomad`,`keys`,`memberships`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one PRXSpace to the 41 placeholders, with 1-based indexes following the column list
      // above. Each index is bound exactly once on every path, including every branch where a
      // nested object is missing.
      @Override
      public void g(f_2 stmt, PRXSpace value) {
        // The id is a primitive, so index 1 has no null branch.
        stmt.Y(1, value.getId());
        if (value.getName() == null) {
          stmt.z(2);
        } else {
          stmt.q(2, value.getName());
        }
        // Boolean flags are stored as 1 for true and 0 for false. The read paths turn any nonzero
        // value back into true.
        final int _tmp = value.getIsOwner() ? 1 : 0;
        stmt.Y(3, _tmp);
        final int _tmp_1 = value.getIsManager() ? 1 : 0;
        stmt.Y(4, _tmp_1);
        final int _tmp_2 = value.getHasDayPass() ? 1 : 0;
        stmt.Y(5, _tmp_2);
        if (value.getLightLogo() == null) {
          stmt.z(6);
        } else {
          stmt.q(6, value.getLightLogo());
        }
        if (value.getDarkLogo() == null) {
          stmt.z(7);
        } else {
          stmt.q(7, value.getDarkLogo());
        }
        if (value.getFavicon() == null) {
          stmt.z(8);
        } else {
          stmt.q(8, value.getFavicon());
        }
        if (value.getFeaturedImage() == null) {
          stmt.z(9);
        } else {
          stmt.q(9, value.getFeaturedImage());
        }
        if (value.getWebsiteUrl() == null) {
          stmt.z(10);
        } else {
          stmt.q(10, value.getWebsiteUrl());
        }
        if (value.getTimeZoneString() == null) {
          stmt.z(11);
        } else {
          stmt.q(11, value.getTimeZoneString());
        }
        final int _tmp_3 = value.getIsNomadReady() ? 1 : 0;
        stmt.Y(12, _tmp_3);
        final int _tmp_4 = value.getIsComingSoon() ? 1 : 0;
        stmt.Y(13, _tmp_4);
        final int _tmp_5 = value.getShowOnMap() ? 1 : 0;
        stmt.Y(14, _tmp_5);
        // creditsPerVisit is a nullable Integer. A null takes the same branch as a null string
        // field, and the read paths map it back to null rather than 0.
        if (value.getCreditsPerVisit() == null) {
          stmt.z(15);
        } else {
          stmt.Y(15, value.getCreditsPerVisit());
        }
        // allowsPrivateBookings is an int, not a boolean. It is stored as-is and read back with
        // getInt unchanged, so values other than 0 and 1 survive the round trip.
        stmt.Y(16, value.getAllowsPrivateBookings());
        final int _tmp_6 = value.getHasPendingDoorAccess() ? 1 : 0;
        stmt.Y(17, _tmp_6);
        if (value.getPlatformURL() == null) {
          stmt.z(18);
        } else {
          stmt.q(18, value.getPlatformURL());
        }
        // inventoryOptIn has three states. true becomes 1, false becomes 0, and null stays null,
        // so "not set" is still different from false after reading it back.
        final Integer _tmp_7;
        if (value.getInventoryOptIn() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getInventoryOptIn() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.z(19);
        } else {
          stmt.Y(19, _tmp_7);
        }
        // The embedded location fills columns 20 to 29. Its coords occupy the last two of those.
        final PRXLocation _tmpPRXLocation = value.getLocation();
        if (_tmpPRXLocation != null) {
          if (_tmpPRXLocation.getRegion() == null) {
            stmt.z(20);
          } else {
            stmt.q(20, _tmpPRXLocation.getRegion());
          }
          if (_tmpPRXLocation.getLocality() == null) {
            stmt.z(21);
          } else {
            stmt.q(21, _tmpPRXLocation.getLocality());
          }
          if (_tmpPRXLocation.getCountry() == null) {
            stmt.z(22);
          } else {
            stmt.q(22, _tmpPRXLocation.getCountry());
          }
          if (_tmpPRXLocation.getPostalCode() == null) {
            stmt.z(23);
          } else {
            stmt.q(23, _tmpPRXLocation.getPostalCode());
          }
          if (_tmpPRXLocation.getAddress() == null) {
            stmt.z(24);
          } else {
            stmt.q(24, _tmpPRXLocation.getAddress());
          }
          if (_tmpPRXLocation.getAddress2() == null) {
            stmt.z(25);
          } else {
            stmt.q(25, _tmpPRXLocation.getAddress2());
          }
          if (_tmpPRXLocation.getRegionShort() == null) {
            stmt.z(26);
          } else {
            stmt.q(26, _tmpPRXLocation.getRegionShort());
          }
          if (_tmpPRXLocation.getCountryShort() == null) {
            stmt.z(27);
          } else {
            stmt.q(27, _tmpPRXLocation.getCountryShort());
          }
          // The coords sit inside the location. Latitude and longitude go to indexes 28 and 29.
          final Coords _tmpCoords = _tmpPRXLocation.getCoords();
          if (_tmpCoords != null) {
            if (_tmpCoords.getLatitude() == null) {
              stmt.z(28);
            } else {
              stmt.q(28, _tmpCoords.getLatitude());
            }
            if (_tmpCoords.getLongitude() == null) {
              stmt.z(29);
            } else {
              stmt.q(29, _tmpCoords.getLongitude());
            }
          } else {
            // With no coords object, both coordinate columns take the null branch. On read, coords
            // come back as null only when both columns are null.
            stmt.z(28);
            stmt.z(29);
          }
        } else {
          // With no location, all ten location columns take the same branch as null fields. That
          // includes the coords columns, which would otherwise be left unbound on this path.
          stmt.z(20);
          stmt.z(21);
          stmt.z(22);
          stmt.z(23);
          stmt.z(24);
          stmt.z(25);
          stmt.z(26);
          stmt.z(27);
          stmt.z(28);
          stmt.z(29);
        }
        // SpaceInfo fills columns 30 to 32: welcome message, wifi SSID and wifi password.
        final SpaceInfo _tmpSpaceInfo = value.getSpaceInfo();
        if (_tmpSpaceInfo != null) {
          if (_tmpSpaceInfo.getWelcomeMessage() == null) {
            stmt.z(30);
          } else {
            stmt.q(30, _tmpSpaceInfo.getWelcomeMessage());
          }
          if (_tmpSpaceInfo.getWifiSSID() == null) {
            stmt.z(31);
          } else {
            stmt.q(31, _tmpSpaceInfo.getWifiSSID());
          }
          if (_tmpSpaceInfo.getWifiPassword() == null) {
            stmt.z(32);
          } else {
            stmt.q(32, _tmpSpaceInfo.getWifiPassword());
          }
        } else {
          stmt.z(30);
          stmt.z(31);
          stmt.z(32);
        }
        // The features are three levels deep: ProxSpaceFeatureData holds ProxSpaceFeatures, which
        // holds ProxSpaceFeature. Columns 33 to 41 are filled according to how far that chain is
        // non-null.
        final ProxSpaceFeatureData _tmpProxSpaceFeatureData = value.getSpaceFeatures();
        if (_tmpProxSpaceFeatureData != null) {
          final ProxSpaceFeatures _tmpProxSpaceFeatureData_data = _tmpProxSpaceFeatureData.getData();
          if (_tmpProxSpaceFeatureData_data != null) {
            // isNomadOnly is written whenever the middle object exists, even if the innermost
            // feature is missing. That lets the read path rebuild the middle object with a null
            // feature. For example, with data present and feature null, column 33 holds 0 or 1 and
            // columns 34 to 41 take the null branch.
            final int _tmp_8 = _tmpProxSpaceFeatureData_data.isNomadOnly() ? 1 : 0;
            stmt.Y(33, _tmp_8);
            final ProxSpaceFeature _tmpProxSpaceFeatureData_data_feature = _tmpProxSpaceFeatureData_data.getFeature();
            if (_tmpProxSpaceFeatureData_data_feature != null) {
              final int _tmp_9 = _tmpProxSpaceFeatureData_data_feature.getMemberDirectory() ? 1 : 0;
              stmt.Y(34, _tmp_9);
              final int _tmp_10 = _tmpProxSpaceFeatureData_data_feature.getReservations() ? 1 : 0;
              stmt.Y(35, _tmp_10);
              final int _tmp_11 = _tmpProxSpaceFeatureData_data_feature.getEvents() ? 1 : 0;
              stmt.Y(36, _tmp_11);
              final int _tmp_12 = _tmpProxSpaceFeatureData_data_feature.getCompanies() ? 1 : 0;
              stmt.Y(37, _tmp_12);
              final int _tmp_13 = _tmpProxSpaceFeatureData_data_feature.getJobs() ? 1 : 0;
              stmt.Y(38, _tmp_13);
              final int _tmp_14 = _tmpProxSpaceFeatureData_data_feature.getNomad() ? 1 : 0;
              stmt.Y(39, _tmp_14);
              final int _tmp_15 = _tmpProxSpaceFeatureData_data_feature.getKeys() ? 1 : 0;
              stmt.Y(40, _tmp_15);
              final int _tmp_16 = _tmpProxSpaceFeatureData_data_feature.getMemberships() ? 1 : 0;
              stmt.Y(41, _tmp_16);
            } else {
              // Missing innermost feature: only the eight per-feature columns take the null
              // branch.
              stmt.z(34);
              stmt.z(35);
              stmt.z(36);
              stmt.z(37);
              stmt.z(38);
              stmt.z(39);
              stmt.z(40);
              stmt.z(41);
            }
          } else {
            // Missing middle object: all nine feature columns take the null branch, including
            // isNomadOnly.
            stmt.z(33);
            stmt.z(34);
            stmt.z(35);
            stmt.z(36);
            stmt.z(37);
            stmt.z(38);
            stmt.z(39);
            stmt.z(40);
            stmt.z(41);
          }
        } else {
          // Missing outer object: same handling as a missing middle object. On read, both cases
          // come back as a null outer object.
          stmt.z(33);
          stmt.z(34);
          stmt.z(35);
          stmt.z(36);
          stmt.z(37);
          stmt.z(38);
          stmt.z(39);
          stmt.z(40);
          stmt.z(41);
        }
      }
    };
    // Only the id placeholder is bound, so delete removes at most the rows sharing that id.
    this.__deletionAdapterOfPRXSpace = new b0<PRXSpace>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `spaces` WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt, PRXSpace value) {
        stmt.Y(1, value.getId());
      }
    };
    // Update adapter. Its binding method repeats the insert binding and adds one WHERE
    // placeholder.
    this.__updateAdapterOfPRXSpace = new b0<PRXSpace>(__db) {
      @Override
      public String d() {
        // The SET list sets `id` as well, and the WHERE clause adds a 42nd placeholder. If a
        // constraint is violated, SQLite aborts this statement and the exception reaches the
        // caller.
        return "UPDATE OR ABORT `spaces` SET `id` = ?,`name` = ?,`isOwner` = ?,`isManager` = ?,`hasDayPass` = ?,`lightLogo` = ?,`darkLogo` = ?,`favicon` = ?,`featuredImage` = ?,`websiteUrl` = ?,`timeZoneString` = ?,`isNomadReady` = ?,`isComingSoon` = ?,`showOnMap` = ?,`creditsPerVisit` = ?,`allowsPrivateBookings` = ?,`hasPendingDoorAccess` = ?,`platformURL` = ?,`inventoryOptIn` = ?,`region` = ?,`locality` = ?,`country` = ?,`postalCode` = ?,`address` = ?,`address2` = ?,`regionShort` = ?,`countryShort` = ?,`latitude` = ?,`longitude` = ?,`welcomeMessage` = ?,`wifiSSID` = ?,`wifiPassword` = ?,`isNomadOnly` = ?,`memberDirectory` = ?,`reservations` = ?,`events` = ?,`companies` = ?,`jobs` = ?,`nomad` = ?,`keys` = ?,`memberships` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 41 are bound exactly as in the insert adapter. Index 42 feeds the WHERE
      // clause.
      @Override
      public void g(f_2 stmt, PRXSpace value) {
        stmt.Y(1, value.getId());
        if (value.getName() == null) {
          stmt.z(2);
        } else {
          stmt.q(2, value.getName());
        }
        final int _tmp = value.getIsOwner() ? 1 : 0;
        stmt.Y(3, _tmp);
        final int _tmp_1 = value.getIsManager() ? 1 : 0;
        stmt.Y(4, _tmp_1);
        final int _tmp_2 = value.getHasDayPass() ? 1 : 0;
        stmt.Y(5, _tmp_2);
        if (value.getLightLogo() == null) {
          stmt.z(6);
        } else {
          stmt.q(6, value.getLightLogo());
        }
        if (value.getDarkLogo() == null) {
          stmt.z(7);
        } else {
          stmt.q(7, value.getDarkLogo());
        }
        if (value.getFavicon() == null) {
          stmt.z(8);
        } else {
          stmt.q(8, value.getFavicon());
        }
        if (value.getFeaturedImage() == null) {
          stmt.z(9);
        } else {
          stmt.q(9, value.getFeaturedImage());
        }
        if (value.getWebsiteUrl() == null) {
          stmt.z(10);
        } else {
          stmt.q(10, value.getWebsiteUrl());
        }
        if (value.getTimeZoneString() == null) {
          stmt.z(11);
        } else {
          stmt.q(11, value.getTimeZoneString());
        }
        final int _tmp_3 = value.getIsNomadReady() ? 1 : 0;
        stmt.Y(12, _tmp_3);
        final int _tmp_4 = value.getIsComingSoon() ? 1 : 0;
        stmt.Y(13, _tmp_4);
        final int _tmp_5 = value.getShowOnMap() ? 1 : 0;
        stmt.Y(14, _tmp_5);
        if (value.getCreditsPerVisit() == null) {
          stmt.z(15);
        } else {
          stmt.Y(15, value.getCreditsPerVisit());
        }
        stmt.Y(16, value.getAllowsPrivateBookings());
        final int _tmp_6 = value.getHasPendingDoorAccess() ? 1 : 0;
        stmt.Y(17, _tmp_6);
        if (value.getPlatformURL() == null) {
          stmt.z(18);
        } else {
          stmt.q(18, value.getPlatformURL());
        }
        final Integer _tmp_7;
        if (value.getInventoryOptIn() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getInventoryOptIn() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.z(19);
        } else {
          stmt.Y(19, _tmp_7);
        }
        final PRXLocation _tmpPRXLocation = value.getLocation();
        if (_tmpPRXLocation != null) {
          if (_tmpPRXLocation.getRegion() == null) {
            stmt.z(20);
          } else {
            stmt.q(20, _tmpPRXLocation.getRegion());
          }
          if (_tmpPRXLocation.getLocality() == null) {
            stmt.z(21);
          } else {
            stmt.q(21, _tmpPRXLocation.getLocality());
          }
          if (_tmpPRXLocation.getCountry() == null) {
            stmt.z(22);
          } else {
            stmt.q(22, _tmpPRXLocation.getCountry());
          }
          if (_tmpPRXLocation.getPostalCode() == null) {
            stmt.z(23);
          } else {
            stmt.q(23, _tmpPRXLocation.getPostalCode());
          }
          if (_tmpPRXLocation.getAddress() == null) {
            stmt.z(24);
          } else {
            stmt.q(24, _tmpPRXLocation.getAddress());
          }
          if (_tmpPRXLocation.getAddress2() == null) {
            stmt.z(25);
          } else {
            stmt.q(25, _tmpPRXLocation.getAddress2());
          }
          if (_tmpPRXLocation.getRegionShort() == null) {
            stmt.z(26);
          } else {
            stmt.q(26, _tmpPRXLocation.getRegionShort());
          }
          if (_tmpPRXLocation.getCountryShort() == null) {
            stmt.z(27);
          } else {
            stmt.q(27, _tmpPRXLocation.getCountryShort());
          }
          final Coords _tmpCoords = _tmpPRXLocation.getCoords();
          if (_tmpCoords != null) {
            if (_tmpCoords.getLatitude() == null) {
              stmt.z(28);
            } else {
              stmt.q(28, _tmpCoords.getLatitude());
            }
            if (_tmpCoords.getLongitude() == null) {
              stmt.z(29);
            } else {
              stmt.q(29, _tmpCoords.getLongitude());
            }
          } else {
            stmt.z(28);
            stmt.z(29);
          }
        } else {
          stmt.z(20);
          stmt.z(21);
          stmt.z(22);
          stmt.z(23);
          stmt.z(24);
          stmt.z(25);
          stmt.z(26);
          stmt.z(27);
          stmt.z(28);
          stmt.z(29);
        }
        final SpaceInfo _tmpSpaceInfo = value.getSpaceInfo();
        if (_tmpSpaceInfo != null) {
          if (_tmpSpaceInfo.getWelcomeMessage() == null) {
            stmt.z(30);
          } else {
            stmt.q(30, _tmpSpaceInfo.getWelcomeMessage());
          }
          if (_tmpSpaceInfo.getWifiSSID() == null) {
            stmt.z(31);
          } else {
            stmt.q(31, _tmpSpaceInfo.getWifiSSID());
          }
          if (_tmpSpaceInfo.getWifiPassword() == null) {
            stmt.z(32);
          } else {
            stmt.q(32, _tmpSpaceInfo.getWifiPassword());
          }
        } else {
          stmt.z(30);
          stmt.z(31);
          stmt.z(32);
        }
        final ProxSpaceFeatureData _tmpProxSpaceFeatureData = value.getSpaceFeatures();
        if (_tmpProxSpaceFeatureData != null) {
          final ProxSpaceFeatures _tmpProxSpaceFeatureData_data = _tmpProxSpaceFeatureData.getData();
          if (_tmpProxSpaceFeatureData_data != null) {
            final int _tmp_8 = _tmpProxSpaceFeatureData_data.isNomadOnly() ? 1 : 0;
            stmt.Y(33, _tmp_8);
            final ProxSpaceFeature _tmpProxSpaceFeatureData_data_feature = _tmpProxSpaceFeatureData_data.getFeature();
            if (_tmpProxSpaceFeatureData_data_feature != null) {
              final int _tmp_9 = _tmpProxSpaceFeatureData_data_feature.getMemberDirectory() ? 1 : 0;
              stmt.Y(34, _tmp_9);
              final int _tmp_10 = _tmpProxSpaceFeatureData_data_feature.getReservations() ? 1 : 0;
              stmt.Y(35, _tmp_10);
              final int _tmp_11 = _tmpProxSpaceFeatureData_data_feature.getEvents() ? 1 : 0;
              stmt.Y(36, _tmp_11);
              final int _tmp_12 = _tmpProxSpaceFeatureData_data_feature.getCompanies() ? 1 : 0;
              stmt.Y(37, _tmp_12);
              final int _tmp_13 = _tmpProxSpaceFeatureData_data_feature.getJobs() ? 1 : 0;
              stmt.Y(38, _tmp_13);
              final int _tmp_14 = _tmpProxSpaceFeatureData_data_feature.getNomad() ? 1 : 0;
              stmt.Y(39, _tmp_14);
              final int _tmp_15 = _tmpProxSpaceFeatureData_data_feature.getKeys() ? 1 : 0;
              stmt.Y(40, _tmp_15);
              final int _tmp_16 = _tmpProxSpaceFeatureData_data_feature.getMemberships() ? 1 : 0;
              stmt.Y(41, _tmp_16);
            } else {
              stmt.z(34);
              stmt.z(35);
              stmt.z(36);
              stmt.z(37);
              stmt.z(38);
              stmt.z(39);
              stmt.z(40);
              stmt.z(41);
            }
          } else {
            stmt.z(33);
            stmt.z(34);
            stmt.z(35);
            stmt.z(36);
            stmt.z(37);
            stmt.z(38);
            stmt.z(39);
            stmt.z(40);
            stmt.z(41);
          }
        } else {
          stmt.z(33);
          stmt.z(34);
          stmt.z(35);
          stmt.z(36);
          stmt.z(37);
          stmt.z(38);
          stmt.z(39);
          stmt.z(40);
          stmt.z(41);
        }
        // Index 42 gets the same id as index 1, so an update never changes a row's id. It only
        // finds the row whose id equals the object's id.
        stmt.Y(42, value.getId());
      }
    };
    // Statement with no placeholders for clearing the table.
    this.__preparedStmtOfDeleteAll = new v0(__db) {
      @Override
      public String d() {
        // There is no WHERE clause, so every row in `spaces` is removed.
        final String _query = "delete from spaces";
        return _query;
      }
    };
  }

  // No type converters are needed: every column holds an int, a string or a 0/1 flag produced
  // inline by this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Removes every row from `spaces`. The statement is borrowed from the shared holder and handed
  // back in finally, even if execution throws.
  @Override
  public void deleteAll() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      // If execution throws, the call after it is skipped, but the finally block still runs both
      // cleanup calls.
      _stmt.u();
      __db.B();
    } finally {
      // Cleanup runs on both the success and failure paths, and in this order: the database call
      // first, then the statement is handed back.
      __db.g();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  // Writes each element of the list through the INSERT OR REPLACE adapter. Rows with an id already
  // in the table are overwritten, not duplicated.
  @Override
  public void insertAll(final List<PRXSpace> spaceList) {
    __db.b();
    __db.c();
    try {
      // The whole list goes through one adapter call. If any element throws, the call after it is
      // skipped and the finally block still runs.
      __insertionAdapterOfPRXSpace.h(spaceList);
      __db.B();
    } finally {
      __db.g();
    }
  }

  // Looks up a single space by its `id` column. Returns null when no row matches.
  @Override
  public PRXSpace getSpaceById(final int id) {
    final String _sql = "select * from spaces where id = ?";
    // The query has one placeholder, so one argument slot is reserved and index 1 is bound just
    // below.
    final r0 _statement = r0.e(_sql, 1);
    int _argIndex = 1;
    _statement.Y(_argIndex, id);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfIsOwner = b_2.e(_cursor, "isOwner");
      final int _cursorIndexOfIsManager = b_2.e(_cursor, "isManager");
      final int _cursorIndexOfHasDayPass = b_2.e(_cursor, "hasDayPass");
      final int _cursorIndexOfLightLogo = b_2.e(_cursor, "lightLogo");
      final int _cursorIndexOfDarkLogo = b_2.e(_cursor, "darkLogo");
      final int _cursorIndexOfFavicon = b_2.e(_cursor, "favicon");
      final int _cursorIndexOfFeaturedImage = b_2.e(_cursor, "featuredImage");
      final int _cursorIndexOfWebsiteUrl = b_2.e(_cursor, "websiteUrl");
      final int _cursorIndexOfTimeZoneString = b_2.e(_cursor, "timeZoneString");
      final int _cursorIndexOfIsNomadReady = b_2.e(_cursor, "isNomadReady");
      final int _cursorIndexOfIsComingSoon = b_2.e(_cursor, "isComingSoon");
      final int _cursorIndexOfShowOnMap = b_2.e(_cursor, "showOnMap");
      final int _cursorIndexOfCreditsPerVisit = b_2.e(_cursor, "creditsPerVisit");
      final int _cursorIndexOfAllowsPrivateBookings = b_2.e(_cursor, "allowsPrivateBookings");
      final int _cursorIndexOfHasPendingDoorAccess = b_2.e(_cursor, "hasPendingDoorAccess");
      final int _cursorIndexOfPlatformURL = b_2.e(_cursor, "platformURL");
      final int _cursorIndexOfInventoryOptIn = b_2.e(_cursor, "inventoryOptIn");
      final int _cursorIndexOfRegion = b_2.e(_cursor, "region");
      final int _cursorIndexOfLocality = b_2.e(_cursor, "locality");
      final int _cursorIndexOfCountry = b_2.e(_cursor, "country");
      final int _cursorIndexOfPostalCode = b_2.e(_cursor, "postalCode");
      final int _cursorIndexOfAddress = b_2.e(_cursor, "address");
      final int _cursorIndexOfAddress2 = b_2.e(_cursor, "address2");
      final int _cursorIndexOfRegionShort = b_2.e(_cursor, "regionShort");
      final int _cursorIndexOfCountryShort = b_2.e(_cursor, "countryShort");
      final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = b_2.e(_cursor, "longitude");
      final int _cursorIndexOfWelcomeMessage = b_2.e(_cursor, "welcomeMessage");
      final int _cursorIndexOfWifiSSID = b_2.e(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiPassword = b_2.e(_cursor, "wifiPassword");
      final int _cursorIndexOfIsNomadOnly = b_2.e(_cursor, "isNomadOnly");
      final int _cursorIndexOfMemberDirectory = b_2.e(_cursor, "memberDirectory");
      final int _cursorIndexOfReservations = b_2.e(_cursor, "reservations");
      final int _cursorIndexOfEvents = b_2.e(_cursor, "events");
      final int _cursorIndexOfCompanies = b_2.e(_cursor, "companies");
      final int _cursorIndexOfJobs = b_2.e(_cursor, "jobs");
      final int _cursorIndexOfNomad = b_2.e(_cursor, "nomad");
      final int _cursorIndexOfKeys = b_2.e(_cursor, "keys");
      final int _cursorIndexOfMemberships = b_2.e(_cursor, "memberships");
      final PRXSpace _result;
      // Only the first row is read. Any further rows with the same id would be ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final PRXLocation _tmpLocation;
        // The location is null only when all ten of its columns are null. A location whose fields
        // were all null when written therefore reads back as null, not as an empty PRXLocation.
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
          // Coords are null only when both latitude and longitude are null. If just one is
          // present, a Coords object is built with the other field null.
          if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpCoords = null;
          } else {
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              // Latitude and longitude are read with getString and passed to Coords as strings. No
              // numeric parsing happens here.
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
          // PRXLocation takes the address in its constructor. Every other location field is
          // applied through a setter afterwards.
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
          // The coords were built before the location, and are attached last.
          _tmpLocation.setCoords(_tmpCoords);
        }
        final SpaceInfo _tmpSpaceInfo;
        // SpaceInfo is null only when welcome message, wifi SSID and wifi password are all null.
        // An object with all three null when written reads back as null.
        if (_cursor.isNull(_cursorIndexOfWelcomeMessage)
            && _cursor.isNull(_cursorIndexOfWifiSSID)
            && _cursor.isNull(_cursorIndexOfWifiPassword)) {
          _tmpSpaceInfo = null;
        } else {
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
        // The outer feature object is null only when all nine feature columns are null. This
        // matches the write side, where a missing outer or middle object sends all nine through
        // the null branch.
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
            // The innermost feature is null only when all eight per-feature columns are null.
            // isNomadOnly alone is enough to build the middle object with a null feature.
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
              // Once any one of the eight feature columns is non-null, all eight are read with
              // getInt and any nonzero value counts as true.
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
            // The middle object is built even when the feature is null, so isNomadOnly is kept by
            // itself. For example, column 33 = 1 with columns 34 to 41 null reads back as
            // nomadOnly true with a null feature.
            _tmpData = new ProxSpaceFeatures();
            final boolean _tmpIsNomadOnly;
            _tmpIsNomadOnly = _cursor.getInt(_cursorIndexOfIsNomadOnly) != 0;
            _tmpData.setNomadOnly(_tmpIsNomadOnly);
            _tmpData.setFeature(_tmpFeature);
          }
          _tmpSpaceFeatures = new ProxSpaceFeatureData();
          _tmpSpaceFeatures.setData(_tmpData);
        }
        // PRXSpace takes the id in its constructor. All other scalar fields and the nested objects
        // are applied through setters.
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
        final Integer _tmpCreditsPerVisit;
        if (_cursor.isNull(_cursorIndexOfCreditsPerVisit)) {
          _tmpCreditsPerVisit = null;
        } else {
          _tmpCreditsPerVisit = _cursor.getInt(_cursorIndexOfCreditsPerVisit);
        }
        _result.setCreditsPerVisit(_tmpCreditsPerVisit);
        final int _tmpAllowsPrivateBookings;
        // Read back as a raw int, unlike the boolean flags around it, to match how it was written.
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
        // A null column stays null. Otherwise 0 becomes false and anything else becomes true. For
        // example, stored 1 gives true and stored 0 gives false.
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
        _result.setLocation(_tmpLocation);
        _result.setSpaceInfo(_tmpSpaceInfo);
        _result.setSpaceFeatures(_tmpSpaceFeatures);
      } else {
        // With no matching row, the caller gets null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object handed back on every path, including when
      // mapping a row throws.
      _cursor.close();
      _statement.l();
    }
  }

  // Runs the same SQL as getSpaceById and maps the row the same way. Both match on the `id`
  // column, so for the same argument they return equal results.
  @Override
  public PRXSpace getSpaceByRemoteId(final int id) {
    final String _sql = "select * from spaces where id = ?";
    // One placeholder, bound at index 1 with the requested id.
    final r0 _statement = r0.e(_sql, 1);
    int _argIndex = 1;
    _statement.Y(_argIndex, id);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfIsOwner = b_2.e(_cursor, "isOwner");
      final int _cursorIndexOfIsManager = b_2.e(_cursor, "isManager");
      final int _cursorIndexOfHasDayPass = b_2.e(_cursor, "hasDayPass");
      final int _cursorIndexOfLightLogo = b_2.e(_cursor, "lightLogo");
      final int _cursorIndexOfDarkLogo = b_2.e(_cursor, "darkLogo");
      final int _cursorIndexOfFavicon = b_2.e(_cursor, "favicon");
      final int _cursorIndexOfFeaturedImage = b_2.e(_cursor, "featuredImage");
      final int _cursorIndexOfWebsiteUrl = b_2.e(_cursor, "websiteUrl");
      final int _cursorIndexOfTimeZoneString = b_2.e(_cursor, "timeZoneString");
      final int _cursorIndexOfIsNomadReady = b_2.e(_cursor, "isNomadReady");
      final int _cursorIndexOfIsComingSoon = b_2.e(_cursor, "isComingSoon");
      final int _cursorIndexOfShowOnMap = b_2.e(_cursor, "showOnMap");
      final int _cursorIndexOfCreditsPerVisit = b_2.e(_cursor, "creditsPerVisit");
      final int _cursorIndexOfAllowsPrivateBookings = b_2.e(_cursor, "allowsPrivateBookings");
      final int _cursorIndexOfHasPendingDoorAccess = b_2.e(_cursor, "hasPendingDoorAccess");
      final int _cursorIndexOfPlatformURL = b_2.e(_cursor, "platformURL");
      final int _cursorIndexOfInventoryOptIn = b_2.e(_cursor, "inventoryOptIn");
      final int _cursorIndexOfRegion = b_2.e(_cursor, "region");
      final int _cursorIndexOfLocality = b_2.e(_cursor, "locality");
      final int _cursorIndexOfCountry = b_2.e(_cursor, "country");
      final int _cursorIndexOfPostalCode = b_2.e(_cursor, "postalCode");
      final int _cursorIndexOfAddress = b_2.e(_cursor, "address");
      final int _cursorIndexOfAddress2 = b_2.e(_cursor, "address2");
      final int _cursorIndexOfRegionShort = b_2.e(_cursor, "regionShort");
      final int _cursorIndexOfCountryShort = b_2.e(_cursor, "countryShort");
      final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = b_2.e(_cursor, "longitude");
      final int _cursorIndexOfWelcomeMessage = b_2.e(_cursor, "welcomeMessage");
      final int _cursorIndexOfWifiSSID = b_2.e(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiPassword = b_2.e(_cursor, "wifiPassword");
      final int _cursorIndexOfIsNomadOnly = b_2.e(_cursor, "isNomadOnly");
      final int _cursorIndexOfMemberDirectory = b_2.e(_cursor, "memberDirectory");
      final int _cursorIndexOfReservations = b_2.e(_cursor, "reservations");
      final int _cursorIndexOfEvents = b_2.e(_cursor, "events");
      final int _cursorIndexOfCompanies = b_2.e(_cursor, "companies");
      final int _cursorIndexOfJobs = b_2.e(_cursor, "jobs");
      final int _cursorIndexOfNomad = b_2.e(_cursor, "nomad");
      final int _cursorIndexOfKeys = b_2.e(_cursor, "keys");
      final int _cursorIndexOfMemberships = b_2.e(_cursor, "memberships");
      final PRXSpace _result;
      // Only the first row is used. No match gives null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final PRXLocation _tmpLocation;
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
            _tmpData = new ProxSpaceFeatures();
            final boolean _tmpIsNomadOnly;
            _tmpIsNomadOnly = _cursor.getInt(_cursorIndexOfIsNomadOnly) != 0;
            _tmpData.setNomadOnly(_tmpIsNomadOnly);
            _tmpData.setFeature(_tmpFeature);
          }
          _tmpSpaceFeatures = new ProxSpaceFeatureData();
          _tmpSpaceFeatures.setData(_tmpData);
        }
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
        _result.setLocation(_tmpLocation);
        _result.setSpaceInfo(_tmpSpaceInfo);
        _result.setSpaceFeatures(_tmpSpaceFeatures);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  // Reports whether any row has the given id, without reading or mapping the row itself.
  @Override
  public boolean existsById(final int id) {
    // count() always yields exactly one row. The CASE turns any count above zero into 1 and zero
    // into 0. For example, two rows sharing the id give 1, not 2.
    final String _sql = "select (case when count(id) > 0 then 1 else 0 end) from spaces where id = ?";
    final r0 _statement = r0.e(_sql, 1);
    int _argIndex = 1;
    _statement.Y(_argIndex, id);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The query has a single unnamed result column, so it is read by position 0.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Reached only if the cursor has no row at all. Because of the aggregate, the normal
        // no-match answer comes through the 0 branch above.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  // Despite its name, this does not return every row. See the filter in the query.
  @Override
  public List<PRXSpace> getAllSpaces() {
    // A row is included if isOwner is 1, isManager is 1, its id is -1, or at least one
    // membershipclass row has spaceId equal to its id. Rows matching several conditions still
    // appear only once, since the filter is a single WHERE on `spaces`.
    final String _sql = "select * from spaces where isOwner = 1 or isManager = 1 or id = -1 or exists (select 1 from membershipclass where spaceId = spaces.id)";
    // The query has no placeholders, so zero argument slots are reserved and nothing is bound.
    final r0 _statement = r0.e(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfIsOwner = b_2.e(_cursor, "isOwner");
      final int _cursorIndexOfIsManager = b_2.e(_cursor, "isManager");
      final int _cursorIndexOfHasDayPass = b_2.e(_cursor, "hasDayPass");
      final int _cursorIndexOfLightLogo = b_2.e(_cursor, "lightLogo");
      final int _cursorIndexOfDarkLogo = b_2.e(_cursor, "darkLogo");
      final int _cursorIndexOfFavicon = b_2.e(_cursor, "favicon");
      final int _cursorIndexOfFeaturedImage = b_2.e(_cursor, "featuredImage");
      final int _cursorIndexOfWebsiteUrl = b_2.e(_cursor, "websiteUrl");
      final int _cursorIndexOfTimeZoneString = b_2.e(_cursor, "timeZoneString");
      final int _cursorIndexOfIsNomadReady = b_2.e(_cursor, "isNomadReady");
      final int _cursorIndexOfIsComingSoon = b_2.e(_cursor, "isComingSoon");
      final int _cursorIndexOfShowOnMap = b_2.e(_cursor, "showOnMap");
      final int _cursorIndexOfCreditsPerVisit = b_2.e(_cursor, "creditsPerVisit");
      final int _cursorIndexOfAllowsPrivateBookings = b_2.e(_cursor, "allowsPrivateBookings");
      final int _cursorIndexOfHasPendingDoorAccess = b_2.e(_cursor, "hasPendingDoorAccess");
      final int _cursorIndexOfPlatformURL = b_2.e(_cursor, "platformURL");
      final int _cursorIndexOfInventoryOptIn = b_2.e(_cursor, "inventoryOptIn");
      final int _cursorIndexOfRegion = b_2.e(_cursor, "region");
      final int _cursorIndexOfLocality = b_2.e(_cursor, "locality");
      final int _cursorIndexOfCountry = b_2.e(_cursor, "country");
      final int _cursorIndexOfPostalCode = b_2.e(_cursor, "postalCode");
      final int _cursorIndexOfAddress = b_2.e(_cursor, "address");
      final int _cursorIndexOfAddress2 = b_2.e(_cursor, "address2");
      final int _cursorIndexOfRegionShort = b_2.e(_cursor, "regionShort");
      final int _cursorIndexOfCountryShort = b_2.e(_cursor, "countryShort");
      final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = b_2.e(_cursor, "longitude");
      final int _cursorIndexOfWelcomeMessage = b_2.e(_cursor, "welcomeMessage");
      final int _cursorIndexOfWifiSSID = b_2.e(_cursor, "wifiSSID");
      final int _cursorIndexOfWifiPassword = b_2.e(_cursor, "wifiPassword");
      final int _cursorIndexOfIsNomadOnly = b_2.e(_cursor, "isNomadOnly");
      final int _cursorIndexOfMemberDirectory = b_2.e(_cursor, "memberDirectory");
      final int _cursorIndexOfReservations = b_2.e(_cursor, "reservations");
      final int _cursorIndexOfEvents = b_2.e(_cursor, "events");
      final int _cursorIndexOfCompanies = b_2.e(_cursor, "companies");
      final int _cursorIndexOfJobs = b_2.e(_cursor, "jobs");
      final int _cursorIndexOfNomad = b_2.e(_cursor, "nomad");
      final int _cursorIndexOfKeys = b_2.e(_cursor, "keys");
      final int _cursorIndexOfMemberships = b_2.e(_cursor, "memberships");
      // The list is sized to the row count up front, so adding every row never grows it. An empty
      // result gives an empty list, never null.
      final List<PRXSpace> _result = new ArrayList<PRXSpace>(_cursor.getCount());
      // Each row is mapped with the same rules as getSpaceById, including the all-null checks that
      // decide whether each nested object is null.
      while (_cursor.moveToNext()) {
        final PRXSpace _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final PRXLocation _tmpLocation;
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
            _tmpData = new ProxSpaceFeatures();
            final boolean _tmpIsNomadOnly;
            _tmpIsNomadOnly = _cursor.getInt(_cursorIndexOfIsNomadOnly) != 0;
            _tmpData.setNomadOnly(_tmpIsNomadOnly);
            _tmpData.setFeature(_tmpFeature);
          }
          _tmpSpaceFeatures = new ProxSpaceFeatureData();
          _tmpSpaceFeatures.setData(_tmpData);
        }
        // The id goes into the constructor. Every other field is set afterwards, in the same order
        // as the single-row readers.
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  // Deletes every row whose id is in the list. The SQL text depends on the list size, so it is
  // built and compiled on each call instead of being prepared once in the constructor.
  @Override
  public void deleteByIds(final List<Integer> ids) {
    __db.b();
    final StringBuilder _stringBuilder = androidx.room.y0.f_2.b();
    _stringBuilder.append("delete from spaces where id in (");
    // The number of placeholders written into the IN list must equal ids.size(), because the loop
    // below binds exactly that many arguments. For example, three ids give "delete from spaces
    // where id in (?,?,?)".
    final int _inputSize = ids.size();
    androidx.room.y0.f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled from the finished text before binding starts. Adding to the list
    // after this point has no effect on this call.
    final f_2 _stmt = __db.d(_sql);
    int _argIndex = 1;
    // Arguments are bound from index 1 upward in list order. A null element takes the null branch;
    // in SQL, `id IN (NULL)` is never true, so a null entry removes no row.
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.z(_argIndex);
      } else {
        _stmt.Y(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.c();
    try {
      // If execution throws, the call after it is skipped, but the finally block still runs.
      _stmt.u();
      __db.B();
    } finally {
      __db.g();
    }
  }

  // Writes one space through the INSERT OR REPLACE adapter. An existing row with the same id is
  // fully overwritten, and null fields end up null in the table.
  @Override
  public void insert(final PRXSpace prxSpace) {
    __db.b();
    __db.c();
    try {
      // Same adapter and the same 41-column binding as insertAll, applied to a single object.
      __insertionAdapterOfPRXSpace.i(prxSpace);
      __db.B();
    } finally {
      __db.g();
    }
  }

  // Rewrites all columns of the row matching prxSpace's id. If no row has that id, SQLite changes
  // nothing and raises no error.
  @Override
  public void update(final PRXSpace prxSpace) {
    __db.b();
    __db.c();
    try {
      // The adapter binds the id twice: once at index 1 for the SET list and once at index 42 for
      // the WHERE clause.
      __updateAdapterOfPRXSpace.h(prxSpace);
      __db.B();
    } finally {
      __db.g();
    }
  }
}
