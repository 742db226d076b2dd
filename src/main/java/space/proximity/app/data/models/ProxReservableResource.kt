/*
 * Gson model of a bookable resource: its price, seat count, approval flag, booking-time limits,
 * monthly free-time allowance and display colour. Every field is nullable and mutable. A key
 * missing from the JSON leaves the default declared here, while an explicit JSON null sets the
 * field to null, so callers must null-check each value.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
class ProxReservableResource {

    /**
     * -1 stands for an id not supplied by the JSON, as with categoryId.
     */
    @SerializedName("id")
    var id: Int? = -1

    @SerializedName("category_id")
    var categoryId: Int? = -1

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("seats")
    var seats: Int? = 0

    @SerializedName("price")
    var price: Double? = 0.0

    @SerializedName("require_approval")
    var requireApproval: Boolean? = false

    @SerializedName("min_booking_time")
    var minBookingTime: Int? = null

    @SerializedName("max_booking_time")
    var maxBookingTime: Int? = null

    @SerializedName("min_start_time")
    var minStartTime: String? = null

    @SerializedName("max_end_time")
    var maxEndTime: String? = null

    @SerializedName("max_days_out")
    var maxDaysOut: Int? = null

    @SerializedName("increment")
    var increment: Int? = 1

    /**
     * Gson parses these with its configured date handling, so the server format must match that
     * Gson instance.
     */
    @SerializedName("created_at")
    var createdAt: Date?= null

    @SerializedName("updated_at")
    var updatedAt: Date?= null

    @SerializedName("monthly_free_time")
    var monthlyFreeTime: Int? = null

    @SerializedName("free_time_used")
    var freeTimeUsed: Int? = 0

    @SerializedName("monthly_free_time_type")
    var monthlyFreeTimeType: String? = null

    @SerializedName("display_color")
    var displayColor: String? = null
}
