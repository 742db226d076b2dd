/*
 * Holds one credit record that Gson maps from snake_case JSON keys, with every field nullable
 * except id and membershipPeriodChanged. The created and expiry values stay as raw strings.
 * createdAtDate and expiresAtDate parse them again on each read through one shared formatter. Each
 * with-method sets one field and returns the same instance, so calls can be chained.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class UserNomadCredits(
        id: Int
) {
    companion object {
        /**
         * Uses a fixed year-month-day pattern and the US locale, so digit parsing does not depend
         * on the device language. No time zone is set, so a parsed date falls at midnight in the
         * device's default zone.
         */
        private val SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null

    @Expose
    @SerializedName("expires_at")
    var expiresAt: String? = null

    @Expose
    @SerializedName("id")
    var id: Int = id

    @Expose
    @SerializedName("max")
    var max: Int? = null

    @Expose
    @SerializedName("membership_class_id")
    var membershipClassId: Int? = null

    @Expose
    @SerializedName("membership_name")
    var membershipName: String? = null

    @Expose
    @SerializedName("membership_period_changed")
    var membershipPeriodChanged: Boolean = false

    @Expose
    @SerializedName("period")
    var period: Int? = null

    @Expose
    @SerializedName("period_type")
    var periodType: String? = null

    @Expose
    @SerializedName("remaining")
    var remaining: Int? = null

    private fun parseDate(dateString: String?): Date? {
        if (dateString == null) {
            return null
        }

        // Parsing starts at the beginning of the string, so any text after the date part is
        // ignored. A string that does not begin with a date in this pattern throws ParseException
        // instead of returning null.
        return SIMPLE_DATE_FORMAT.parse(dateString)
    }

    val createdAtDate: Date?
        get() = parseDate(createdAt)

    val expiresAtDate: Date?
        get() = parseDate(expiresAt)

    fun withCreatedAt(createdAt: String?): UserNomadCredits {
        this.createdAt = createdAt
        return this
    }

    fun withExpiresAt(expiresAt: String?): UserNomadCredits {
        this.expiresAt = expiresAt
        return this
    }

    fun withId(id: Int): UserNomadCredits {
        this.id = id
        return this
    }

    fun withMax(max: Int?): UserNomadCredits {
        this.max = max
        return this
    }

    fun withMembershipClassId(membershipClassId: Int?): UserNomadCredits {
        this.membershipClassId = membershipClassId
        return this
    }

    fun withMembershipName(membershipName: String?): UserNomadCredits {
        this.membershipName = membershipName
        return this
    }

    fun withMembershipPeriodChanged(membershipPeriodChanged: Boolean): UserNomadCredits {
        this.membershipPeriodChanged = membershipPeriodChanged
        return this
    }

    fun withPeriod(period: Int?): UserNomadCredits {
        this.period = period
        return this
    }

    fun withPeriodType(periodType: String?): UserNomadCredits {
        this.periodType = periodType
        return this
    }

    fun withRemaining(remaining: Int?): UserNomadCredits {
        this.remaining = remaining
        return this
    }
}
