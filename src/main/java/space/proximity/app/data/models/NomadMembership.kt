/*
 * Holds a member's credit plan as Gson parses it, with the class and credit allotments nested in
 * data wrapper objects. The display methods derive their values from it: the share of credits left
 * against the summed allotment caps, and the expiry parsed from one fixed pattern. The
 * with-methods mutate this object in place for chaining.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date

@Keep
class NomadMembership(id: Int) {
    @Expose @SerializedName("credits_remaining")
    var creditsRemaining: String? = null
    @Expose @SerializedName("expires_at")
    var expiresAt: String? = null
    @Expose @SerializedName("id")
    var id: Int = id
    @Expose @SerializedName("membershipClass")
    private var membershipClassWrapper: MembershipClassDataWrapper? = null
    @Expose @SerializedName("membership_class_id")
    var membershipClassId: Int? = null
    @Expose @SerializedName("status")
    var status: String? = null
    @Expose @SerializedName("userNomadCredits")
    private var userNomadCreditsWrapper: UserNomadCreditsDataWrapper? = null

    /**
     * Reads and writes go through the JSON wrapper object: a missing wrapper reads as null, and a
     * write creates it.
     */
    var membershipClass: MembershipClass?
        get() = this.membershipClassWrapper?.data
        set(value) { this.membershipClassWrapper = MembershipClassDataWrapper().withData(value) }
    var userNomadCredits: List<UserNomadCredits>?
        get() = this.userNomadCreditsWrapper?.data
        set(userNomadCredits) { this.userNomadCreditsWrapper = UserNomadCreditsDataWrapper().withData(userNomadCredits) }

    /**
     * Remaining "15" against caps 10 and 20 gives 15/30*100 = 50, while "45" gives 150, which is
     * clipped to 100; a zero total or zero remainder returns 0 before any division.
     */
    fun creditsRemainingAsPercentage(): Int {
        val totalNomadCredits = totalNomadCredits().toFloat()
        // A null remainder counts as zero, and non-numeric text makes toFloat throw
        // NumberFormatException.
        val creditsRemaining = if (creditsRemaining != null) creditsRemaining!!.toFloat() else 0.0f
        return if (totalNomadCredits == 0.0f) 0 else if (creditsRemaining == 0.0f) 0
            else {
            // toInt truncates, so 1 left of 3 gives 33.
            val percent = (creditsRemaining.toDouble()/totalNomadCredits.toDouble()*100).toInt()
            if (percent > 100) 100 else percent
        }
    }

    /**
     * expiresAt must be non-null and match the parse pattern; otherwise this throws.
     */
    fun displayCreditStatus(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        val displayDate = SimpleDateFormat("MMM dd, yyyy").format(simpleDateFormat.parse(expiresAt!!))
        // Only the exact text Active reads as Renews, and any other status, null included, reads
        // as Cancels.
        val adverb = (if (status == "Active") "Renews" else "Cancels")
        // TODO: Shift text into internationalized resource
        return " " + creditsRemaining + " credits left. \n " + adverb + " " + displayDate
    }

    /**
     * Returns null only when expiresAt is missing; text that does not match the pattern makes
     * parse throw ParseException.
     */
    fun displayExpiresAt(): Date? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        val dateAsStr = expiresAt ?: return null
        return simpleDateFormat.parse(dateAsStr)
    }

    /**
     * A null cap counts as 0, and a null or empty list gives 0.
     */
    fun totalNomadCredits(): Int =
        this.userNomadCredits?.fold(0) { total, credits -> total + (credits.max ?: 0) } ?: 0

    /**
     * Each with-method sets one property and returns this same instance.
     */
    fun withCreditsRemaining(creditsRemaining: String?): NomadMembership {
        this.creditsRemaining = creditsRemaining
        return this
    }

    fun withExpiresAt(expiresAt: String?): NomadMembership {
        this.expiresAt = expiresAt
        return this
    }

    fun withId(id: Int): NomadMembership {
        this.id = id
        return this
    }

    /**
     * This goes through the property setter, so a new wrapper is created even for null.
     */
    fun withMembershipClass(membershipClass: MembershipClass?): NomadMembership {
        this.membershipClass = membershipClass
        return this
    }

    fun withMembershipClassId(membershipClassId: Int?): NomadMembership {
        this.membershipClassId = membershipClassId
        return this
    }

    fun withStatus(status: String?): NomadMembership {
        this.status = status
        return this
    }

    fun withUserNomadCredits(userNomadCredits: List<UserNomadCredits>?): NomadMembership {
        this.userNomadCredits = userNomadCredits
        return this
    }
}
