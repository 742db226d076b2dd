/*
 * Gson model of a user's membership in a space, with chainable with* setters that mutate and
 * return the same instance. The membership class sits inside a private wrapper that matches the
 * JSON's nested "data" shape, and the membershipClass property and withMembershipClass both read
 * and write through it.
 */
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
     * A missing wrapper (none in the JSON, or a constructed membership) reads as null; a write
     * creates it.
     */
    var membershipClass: MembershipClass?
        get() = membershipClassWrapper?.data
        set(value) {
            // Builds a new wrapper on every write, even for null, so the wrapper is non-null after
            // any set and only its data can be null.
            membershipClassWrapper = MembershipClassDataWrapper().withData(value)
        }

    /**
     * Sets the class through the same wrapper as membershipClass.
     */
    fun withMembershipClass(membershipClass: MembershipClass?): SpaceMembership {
        this.membershipClass = membershipClass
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
