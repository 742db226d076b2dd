/*
 * Gson body for a booking whose values are all set after construction. isPrivate is sent under the
 * key "private" and starts as false rather than null.
 */
package space.proximity.app.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxBookingRequest {
    @SerializedName("date")
    var date: String? = null

    @SerializedName("discount_code")
    var discountCode: String? = null

    @SerializedName("end")
    var end: String? = null

    @SerializedName("private")
    var isPrivate: Boolean? = false

    @SerializedName("purpose")
    var purpose: String? = null

    @SerializedName("space_id")
    var spaceId: Int? = null

    @SerializedName("start")
    var start: String? = null
}
