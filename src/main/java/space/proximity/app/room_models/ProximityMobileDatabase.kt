/*
 * Builds and holds one Room database for the app, declares its entity tables and exposes a DAO for
 * each group of tables. getDatabase creates the instance once under a lock. It registers a chain
 * of hand-written migrations that lift an existing file from schema version 10 step by step to 18.
 * A creation callback seeds default prefs and a placeholder space, but only when the file is
 * created fresh, and it does so on a background thread.
 */
package space.proximity.app.room_models

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Executors
import space.proximity.app.dao.DaoMarker
import space.proximity.app.dao.DoorDao
import space.proximity.app.dao.DoorScheduleDao
import space.proximity.app.dao.MembershipClassDao
import space.proximity.app.dao.MembershipRequestDao
import space.proximity.app.dao.NomadSpaceVisitDao
import space.proximity.app.dao.PaymentSourceDao
import space.proximity.app.dao.PrefsDao
import space.proximity.app.dao.SpaceDao
import space.proximity.app.dao.UserDao
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.MembershipRequest
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.data.models.ScheduleDay

/**
 * Room compares this version with the one stored in the file. The migrations registered in
 * getDatabase cover 10 to 18 with no gaps, so each new version needs one more Migration added
 * there.
 */
@Database(
        entities = arrayOf(
                PRXUser::class,
                MembershipClass::class,
                PRXSpace::class,
                PRXDoor::class,
                ScheduleDay::class,
                PRXPref::class,
                NomadSpaceVisit::class,
                PaymentSource::class,
                MembershipRequest::class
        ),
        version = 18, exportSchema = true
)
/**
 * Room generates the subclass and the DAO implementations behind these abstract properties. Obtain
 * it only through getDatabase so that every caller shares one instance.
 */
abstract class ProximityMobileDatabase : RoomDatabase() {

    abstract val doorDao: DoorDao
    abstract val doorScheduleDao: DoorScheduleDao
    abstract val membershipClassDao: MembershipClassDao
    abstract val membershipRequestDao: MembershipRequestDao
    abstract val paymentSourcesDao: PaymentSourceDao
    abstract val prefsDao: PrefsDao
    abstract val nomadSpaceVisitDao : NomadSpaceVisitDao
    abstract val daoMarker: DaoMarker
    abstract val spacesDao: SpaceDao
    abstract val userDao: UserDao


    companion object {

        /**
         * Volatile makes the write from the thread that built the database visible to threads that
         * read it on the lock-free path.
         */
        @Volatile
        private var INSTANCE: ProximityMobileDatabase? = null

        /**
         * Rebuilds payment_sources by create, copy, drop and rename, because SQLite's ALTER TABLE
         * cannot change the constraints of existing columns in place.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE payment_sources_new (id INTEGER NOT NULL, " +
                        "type TEXT NOT NULL, " +
                        "last4 TEXT NOT NULL, " +
                        "brand TEXT, " +
                        "description TEXT, " +
                        "expiration TEXT, " +
                        "country TEXT, " +
                        "verified INTEGER NOT NULL, " +
                        "PRIMARY KEY(id))")

                // The copy must come before the drop. Any old row with a null type, last4 or
                // verified breaks the new NOT NULL columns and aborts the migration.
                database.execSQL("INSERT INTO payment_sources_new (id, type, last4, brand, description, expiration, country, verified) " +
                        "SELECT id, type, last4, brand, description, expiration, country, verified FROM payment_sources")

                database.execSQL("DROP TABLE payment_sources")

                // Renaming last leaves the rebuilt table under the name the entity maps to.
                database.execSQL("ALTER TABLE payment_sources_new RENAME TO payment_sources")

            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given, so
                // every existing row gets 0 here.
                database.execSQL("ALTER TABLE payment_sources ADD COLUMN primary_card INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE payment_sources ADD COLUMN primary_nomad INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE spaces ADD COLUMN isComingSoon INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These columns are nullable with a default of 0, so old rows read 0 rather than
                // NULL. Room checks the migrated table against the entity when it opens, so this
                // nullability must agree with PRXSpace's fields.
                database.execSQL("ALTER TABLE spaces ADD COLUMN memberDirectory INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN isNomadOnly INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN reservations INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN events INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN companies INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN jobs INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN nomad INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN keys INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN memberships INTEGER DEFAULT 0")
            }
        }

        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE spaces ADD COLUMN allowsPrivateBookings INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE spaces ADD COLUMN hasPendingDoorAccess INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE spaces ADD COLUMN platformURL TEXT")
            }
        }

        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No default is given, so rows carried over from version 16 hold NULL in
                // inventoryOptIn.
                database.execSQL("ALTER TABLE 'spaces' ADD COLUMN 'inventoryOptIn' INTEGER")
            }
        }

        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is created empty. No membership requests are carried over from any
                // earlier table.
                database.execSQL(
                    "CREATE TABLE membership_requests (" +
                        "id INTEGER NOT NULL, " +
                        "spaceId INTEGER NOT NULL, " +
                        "memberId INTEGER NOT NULL, " +
                        "memberName TEXT NOT NULL, " +
                        "memberEmail TEXT NOT NULL, " +
                        "membershipName TEXT NOT NULL, " +
                        "isPunchUse INTEGER NOT NULL DEFAULT 0, " +
                        "teamName TEXT, " +
                        "selectedStartDate TEXT, " +
                        "PRIMARY KEY(id)" +
                    ")"
                )
            }
        }



        /**
         * Returns the shared instance and builds it on the first call using double-checked
         * locking. A lock-free read comes first, then a second check inside synchronized, so two
         * threads racing on first use build only one database.
         */
        fun getDatabase(context: Context): ProximityMobileDatabase {
            // Copying the volatile field into a local means the null check and the return use the
            // same read.
            val tempInstance = INSTANCE

            if (tempInstance != null) {
                return tempInstance
            }

            synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // applicationContext keeps the database from holding on to an Activity or other
                // short-lived context passed in.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        ProximityMobileDatabase::class.java,
                        "Proximity_Mobile_database"
                )
                        .addMigrations(
                                MIGRATION_10_11,
                                MIGRATION_11_12,
                                MIGRATION_12_13,
                                MIGRATION_13_14,
                                MIGRATION_14_15,
                                MIGRATION_15_16,
                                MIGRATION_16_17,
                                MIGRATION_17_18
                        )
                        .addCallback((PopulateCallback()))
                        .build()
                // Set before returning so that later calls take the lock-free path above.
                INSTANCE = instance
                return instance
            }
        }

        /**
         * Room calls onCreate only when the database file is first created, not on later opens or
         * upgrades. Installs that migrate from an older version therefore never receive this seed
         * data.
         */
        private class PopulateCallback: Callback() {
            // Seeds the default prefs and the placeholder nomad space on first creation.
            private fun prepopulate() {
                // The DAOs are reached through INSTANCE because the callback only receives the raw
                // SupportSQLiteDatabase. The safe calls mean nothing is inserted if INSTANCE is
                // still null when this runs.
                INSTANCE?.prefsDao?.insertAll(PRXPref.populateData())
                INSTANCE?.spacesDao?.insert(PRXSpace(-1).withName("Globex Roaming"))

            }
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                // The inserts run on a separate thread, so they finish some time after creation,
                // and a query made right away may not see the seed rows yet. Running them
                // synchronously here would call back into the database while it is still being
                // opened.
                val executorService = Executors.newSingleThreadScheduledExecutor()
                executorService.execute { prepopulate() }
            }
        }
    }
}
