/*
 * Key-value store for user preferences in user_prefs, each row timestamped with its last write.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import space.proximity.app.room_models.PRXPref

@Dao
interface PrefsDao {
    /**
     * Room returns only the first row, the oldest by at, and emits null when no row matches.
     */
    @Query("select * from user_prefs where identifier = :identifier order by at asc")
    fun getPref(identifier: String): LiveData<PRXPref>

    /**
     * This is an SQLite upsert. The conflict target requires identifier to be unique in
     * user_prefs. datetime() stores the current UTC time as text.
     */
    @Query("insert into user_prefs (identifier, pref_value, at) values (:identifier, :prefValue, datetime()) " +
            "on conflict(identifier) do update set identifier = :identifier, pref_value = :prefValue, at = datetime() ")
    fun updatePref(identifier: String, prefValue: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(prefs: List<PRXPref>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pref: PRXPref) : Long

    @Query("select * from user_prefs order by at asc")
    fun getAllPrefs(): LiveData<List<PRXPref>>
}
