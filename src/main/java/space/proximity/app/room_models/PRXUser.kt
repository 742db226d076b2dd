/*
 * Room entity for the users table, keyed by an id the caller supplies rather than one Room
 * generates.
 */
package space.proximity.app.room_models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import space.proximity.app.data.models.NomadMembership

/**
 * The unique index covers all eight columns together, so two rows clash only when every one of
 * them matches. Two users may share an email if any other indexed column differs.
 */
@Entity(
        indices = [Index(
                value = ["name", "email", "isAdmin", "superAdmin", "avatarUrl", "rfidAccess", "pinAccess", "nomadMembershipId"],
                unique = true
        )], tableName = "users"
)

@Keep
data class PRXUser (

        @PrimaryKey(autoGenerate = false)
        var id: Int,

        var name: String?,

        var email: String?,

        var isAdmin : Boolean = false,

        var superAdmin : Boolean = false,

        var avatarUrl : String?,

        var rfidAccess: Boolean?,

        var pinAccess: Boolean = false,

        var nomadMembershipId: Int?

) {
        /**
         * Not stored in the table, so it is null after a load and has to be filled in separately,
         * for example by looking up nomadMembershipId.
         */
        @Ignore var nomadMembership: NomadMembership? = null
}
