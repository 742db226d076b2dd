/*
 * Holds a postal address with coordinates. Gson fills it from JSON, or code builds it through with
 * methods that set one field and return the same instance. Two computed strings join selected
 * fields for display.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class PRXLocation(

    @Expose
    @SerializedName("address")
    var address: String?
) {

    @Expose
    @SerializedName("address2")
    var address2: String? = null

    @Expose
    @SerializedName("coords")
    var coords: Coords? = null

    @Expose
    @SerializedName("country")
    var country: String? = null

    @Expose
    @SerializedName("country_short")
    var countryShort: String? = null

    @Expose
    @SerializedName("locality")
    var locality: String? = null

    @Expose
    @SerializedName("postal_code")
    var postalCode: String? = null


    @Expose
    @SerializedName("region")
    var region: String? = null

    @Expose
    @SerializedName("region_short")
    var regionShort: String? = null


    /**
     * Joins address, optional address2, locality and regionShort with commas. Example: address "1
     * Main St", address2 null, locality "Springfield" and regionShort "IL" give "1 Main St,
     * Springfield, IL"; with address2 "Suite 4" the result is "1 Main St, Suite 4, Springfield,
     * IL". Only address2 is checked for null, and any other null field appears as the text null.
     */
    val addressFull: String
        get() {
            val addressLines = if (address2 == null) "$address" else "$address, $address2"
            return "$addressLines, $locality, $regionShort"
        }

    /**
     * Uses address and locality only, for example "1 Main St, Springfield"; null fields print as
     * null here too.
     */
    val addressShort: String
        get() = "$address, $locality"

    fun withAddress(address: String?): PRXLocation {
        this.address = address
        return this
    }

    /**
     * Unlike withAddress, these take non-null values, so a field can be cleared only through its
     * property.
     */
    fun withAddress2(address2: String): PRXLocation {
        this.address2 = address2
        return this
    }

    fun withCoords(coords: Coords): PRXLocation {
        this.coords = coords
        return this
    }

    fun withCountry(country: String): PRXLocation {
        this.country = country
        return this
    }

    fun withCountryShort(countryShort: String): PRXLocation {
        this.countryShort = countryShort
        return this
    }

    fun withLocality(locality: String): PRXLocation {
        this.locality = locality
        return this
    }

    fun withPostalCode(postalCode: String): PRXLocation {
        this.postalCode = postalCode
        return this
    }

    fun withRegion(region: String): PRXLocation {
        this.region = region
        return this
    }

    fun withRegionShort(regionShort: String): PRXLocation {
        this.regionShort = regionShort
        return this
    }
}
