/*
 * Models a membership class mapped to and from JSON by Gson field names. Each with method assigns
 * one property and returns the same instance, so calls chain on a single mutable object.
 * stringPriceDisplay divides a price by 100 and pairs it with the period type to make a per-period
 * label.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MembershipClass(@SerializedName("id") @Expose var id: Int, @SerializedName("space_id") @Expose var spaceId: Int) {

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("excerpt")
    @Expose
    var excerpt: String? = null

    /**
     * JvmName makes the Java accessors getIsDefault and setIsDefault instead of the isDefault and
     * setDefault that Kotlin generates for an is-prefixed property.
     */
    @SerializedName("default")
    @Expose
    @get:JvmName("getIsDefault")
    @set:JvmName("setIsDefault")
    var isDefault: Boolean = false

    @SerializedName("is_nomad")
    @Expose
    @get:JvmName("getIsNomad")
    @set:JvmName("setIsNomad")
    var isNomad: Boolean = false

    @SerializedName("max_punches")
    @Expose
    var maxPunches: Int? = null

    @SerializedName("min_punches")
    @Expose
    var minPunches: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("period")
    @Expose
    var period: Int? = null

    @SerializedName("period_type")
    @Expose
    var periodType: String? = null

    @SerializedName("price")
    @Expose
    var price: Int? = null

    @SerializedName("price_per_punch")
    @Expose
    var pricePerPunch: Int? = null

    @SerializedName("recurring")
    @Expose
    var recurring: Int? = 0

    /**
     * When built through the constructor, status takes recurring's starting value, 0; later
     * changes to recurring do not carry over to it.
     */
    @SerializedName("status")
    @Expose
    var status: Int? = recurring

    /**
     * Formats the price argument, not the price field. Integer division drops the remainder, so
     * 2599 with periodType "month" gives "$25/month". A null argument gives "N/A", and a null
     * periodType prints as "null".
     */
    fun stringPriceDisplay(price: Int?): String = price?.let { "$${price / 100}/$periodType" } ?: "N/A"

    fun withDescription(description: String?): MembershipClass {
        this.description = description
        return this
    }

    fun withExcerpt(excerpt: String?): MembershipClass {
        this.excerpt = excerpt
        return this
    }

    fun withId(id: Int): MembershipClass {
        this.id = id
        return this
    }

    fun withIsNomad(isNomad: Boolean): MembershipClass {
        this.isNomad = isNomad
        return this
    }

    fun withMaxPunches(maxPunches: Int?): MembershipClass {
        this.maxPunches = maxPunches
        return this
    }

    fun withMinPunches(minPunches: Int?): MembershipClass {
        this.minPunches = minPunches
        return this
    }

    fun withName(name: String?): MembershipClass {
        this.name = name
        return this
    }

    fun withPeriod(period: Int?): MembershipClass {
        this.period = period
        return this
    }

    fun withPeriodType(periodType: String?): MembershipClass {
        this.periodType = periodType
        return this
    }

    fun withPrice(price: Int?): MembershipClass {
        this.price = price
        return this
    }

    fun withPricePerPunch(pricePerPunch: Int?): MembershipClass {
        this.pricePerPunch = pricePerPunch
        return this
    }

    fun withRecurring(recurring: Int?): MembershipClass {
        this.recurring = recurring
        return this
    }

    fun withSpaceId(spaceId: Int): MembershipClass {
        this.spaceId = spaceId
        return this
    }

    fun withStatus(status: Int?): MembershipClass {
        this.status = status
        return this
    }
}
