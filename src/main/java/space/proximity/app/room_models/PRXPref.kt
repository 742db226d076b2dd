/*
 * Room entity for the prefs table, which stores string settings keyed by name. populateData
 * supplies the rows seeded into a new database, with at most one row per identifier.
 */
package space.proximity.app.room_models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["identifier"], unique = true)], tableName = "prefs")
@Keep
data class PRXPref (
        var identifier:String,
        var pref_value: String?
)
{
    /**
     * Declared outside the constructor, so id is not part of equals, hashCode or copy. The value 0
     * lets Room assign a fresh id on insert.
     */
    @PrimaryKey(autoGenerate = true) var id : Int = 0


    companion object {
        fun populateData(): List<PRXPref> {
            return listOf(
                    PRXPref(identifier = "access_token", pref_value = "one"),
                    PRXPref(identifier = "token_expires", pref_value = "two"),
                    PRXPref(identifier = "refresh_token", pref_value = "three"),
                    PRXPref(identifier = "current_userid", pref_value = "four"),
                    PRXPref(identifier = "user_status", pref_value = "unloaded"),
                    PRXPref(identifier = "current_spaceid", pref_value = "0")
            )
        }
    }
}
