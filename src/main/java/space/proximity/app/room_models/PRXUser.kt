package space.proximity.app.room_models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import space.proximity.app.data.models.NomadMembership

@Entity(tableName = "user")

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
         * Not stored; null after every load until set in memory.
         */
        @Ignore var nomadMembership: NomadMembership? = null
}
