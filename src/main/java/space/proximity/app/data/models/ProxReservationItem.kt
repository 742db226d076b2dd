/*
 * Gson model of one room reservation, whose fields map one-to-one onto JSON keys through
 * @SerializedName. The recurring pattern arrives nested inside a data wrapper, and
 * recurringPattern and isRecurring read through that wrapper. The ReservationStatus companion
 * supplies the integer codes that reservationStatus is compared against.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
class ProxReservationItem {
    @SerializedName("id")
    var id: Int? = -1

    @SerializedName("conference_room")
    var conferenceRoom: String? = null

    @SerializedName("conference_room_category_id")
    var conferenceRoomCategoryId: Int ?= null

    @SerializedName("conference_room_display_color")
    var displayColor: String? = null

    @SerializedName("conference_room_id")
    var conferenceRoomId: Int?= null

    @SerializedName("private")
    var isPrivate: Boolean? = false

    @SerializedName("start_time")
    var startTime: Date? = null

    @SerializedName("end_time")
    var endTime: Date? = null

    @SerializedName("created_at")
    var createdAt: Date? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("reservation_status")
    var reservationStatus: Int? = -100

    @SerializedName("purpose")
    var purpose: String? = null

    @SerializedName("recurring_reservation_pattern")
    var recurringReservationPattern: DataWrappedResponse<RecurringReservationPattern>? = null

    /**
     * Null when the wrapper is absent or when its data is null.
     */
    val recurringPattern: RecurringReservationPattern?
        get() = recurringReservationPattern?.data

    /**
     * Tests only that the wrapper exists, so a wrapper whose data is null still counts as
     * recurring while recurringPattern returns null.
     */
    val isRecurring: Boolean
        get() = recurringReservationPattern != null

    /**
     * PENDING and APPROVED are private and are read through getPending and getApproved, while
     * CANCELLED and UNKNOWN are read directly.
     */
    companion object ReservationStatus {
        private val PENDING = 0

        private val APPROVED = 1

        val CANCELLED = 2

        val UNKNOWN = -1

        fun getPending(): Int {
            return PENDING
        }

        fun getApproved(): Int {
            return APPROVED
        }
    }

    @Keep
    class RecurringReservationPattern {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("fullDescription")
        var fullDescription: String? = null

        @SerializedName("description")
        var shortDescription: String? = null
    }
}
