/*
 * Holds a latitude and longitude read from JSON as strings, with Double views of each and
 * chainable setters that change this instance and return it.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Coords(@SerializedName("latitude") @Expose var latitude: String? = null,
             @SerializedName("longitude") @Expose var longitude: String? = null) {

    /**
     * Null when latitude is null or not a number: "abc" gives null, "51.5" gives 51.5.
     */
    val latitudeAsDouble: Double?
        get() = latitude?.toDoubleOrNull()

    val longitudeAsDouble: Double?
        get() = longitude?.toDoubleOrNull()

    fun withLatitude(latitude: String?): Coords {
        this.latitude = latitude
        return this
    }

    fun withLongitude(longitude: String?): Coords {
        this.longitude = longitude
        return this
    }
}
