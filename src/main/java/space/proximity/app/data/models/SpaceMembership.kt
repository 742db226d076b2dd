package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class SpaceMembership(id: Int) {
    @Expose
    @SerializedName("id")
    var id = id

    @Expose
    @SerializedName("membership_class_id")
    var membershipClassId: Int? = null

    /**
     * The JSON key is camelCase, unlike the snake_case keys around it.
     */
    @Expose
    @SerializedName("membershipClass")
    private var membershipClassWrapper: MembershipClassDataWrapper? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("expires_at")
    var expiresAt: String? = null

    fun withId(id: Int): SpaceMembership {
        this.id = id
        return this
    }

    fun withMembershipClassId(membershipClassId: Int?): SpaceMembership {
        this.membershipClassId = membershipClassId
        return this
    }

    /**
     * Nothing in this class assigns the wrapper. It stays null unless deserialization fills it, so
     * these accessors throw NullPointerException otherwise.
     */
    var membershipClass: MembershipClass?
        get() = membershipClassWrapper!!.data
        set(value) {
            membershipClassWrapper!!.data = value
        }

    /**
     * Same precondition as membershipClass: no wrapper is created here, so a missing wrapper
     * throws.
     */
    fun withMembershipClass(mc: MembershipClass?): SpaceMembership {
        membershipClassWrapper!!.data = mc
        return this
    }

    fun withStatus(status: String?): SpaceMembership {
        this.status = status
        return this
    }

    fun withExpiresAt(expiresAt: String?): SpaceMembership {
        this.expiresAt = expiresAt
        return this
    }
}
