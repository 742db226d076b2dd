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
     * Single-object return yields one matching row, and null when none match.
     */
    @Query("select id, identifier, pref_value from prefs where identifier = :identifier limit 1")
    fun getPref(identifier: String): LiveData<PRXPref>

    /**
     * Changes the value of an existing row only; with no row for identifier nothing is written.
     */
    @Query("update prefs set pref_value = :prefValue where identifier = :identifier")
    fun updatePref(identifier: String, prefValue: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(prefs: List<PRXPref>)

    /**
     * Returns the SQLite rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pref: PRXPref) : Long

    /**
     * Lazy: the query runs only while observed.
     */
    @Query("select * from prefs")
    fun getAllPrefs(): LiveData<List<PRXPref>>
}
