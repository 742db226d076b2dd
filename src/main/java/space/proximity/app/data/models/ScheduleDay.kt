/*
 * Gson model of one door schedule entry, for a weekday or a specific date, that carries open and
 * close times. Each with* method sets a field on the same instance and returns it, so calls can be
 * chained when building one for sending. Dates and times stay as strings and are parsed only when
 * the date, openAsDate or closeAsDate getters run, each with its own formatter.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class ScheduleDay(
    @Expose
    @SerializedName("door_id")
    var doorId: Int) {
    @Expose
    @SerializedName("day_of_week")
    var dayOfWeek: Int? = null

    @Expose
    @SerializedName("membership_class_id")
    var membershipClassId: Int? = null

    @Expose
    @SerializedName("times")
    var times: Times? = Times()

    @Expose
    @SerializedName("date")
    var dateString: String? = null

    var id: Int? = null

    val date: Date?
        get() {
        // Parses "yyyy-MM-dd", so "2024-03-05" gives local midnight of that day. A malformed
        // string throws ParseException.
        return if(dateString != null) SIMPLE_DATE_FORMAT.parse(dateString!!) else null
    }

    /**
     * Mutates this instance instead of copying it.
     */
    fun withDoorId(doorId: Int): ScheduleDay {
        this.doorId = doorId
        return this
    }

    fun withDayOfWeek(dayOfWeek: Int?): ScheduleDay {
        this.dayOfWeek = dayOfWeek
        return this
    }

    fun withMembershipClassId(membershipClassId: Int?): ScheduleDay {
        this.membershipClassId = membershipClassId
        return this
    }

    fun withTimes(times: Times?): ScheduleDay {
        this.times = times
        return this
    }

    fun withDateString(dateString: String?): ScheduleDay {
        this.dateString = dateString
        return this
    }

    fun withId(id: Int?): ScheduleDay {
        this.id = id
        return this
    }

    @Keep
    class Times {
        @Expose
        @SerializedName("open")
        var open: String? = null
            get() = field

        @Expose
        @SerializedName("close")
        var close: String? = null
            get() = field

        /**
         * Parses "HH:mm:ss", so "09:30:00" gives 09:30 local time on 1 January 1970, the
         * formatter's default date.
         */
        val openAsDate: Date?
            get() {
            return if(open != null) SIMPLE_DATE_FORMAT.parse(open!!) else null
        }

        val closeAsDate: Date?
            get() {
            return if(close != null) SIMPLE_DATE_FORMAT.parse(close!!) else null
        }

        companion object {
            /**
             * This formatter is separate from the outer class's date-only formatter.
             */
            private val SIMPLE_DATE_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.US)
        }
    }

    companion object {
        private val SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * Numbering starts at Sunday = 0 and runs to Saturday = 6, unlike java.util.Calendar,
         * where Sunday is 1.
         */
        const val DAY_OF_WEEK_SUNDAY = 0
        const val DAY_OF_WEEK_MONDAY = 1
        const val DAY_OF_WEEK_TUESDAY = 2
        const val DAY_OF_WEEK_WEDNESDAY = 3
        const val DAY_OF_WEEK_THURSDAY = 4
        const val DAY_OF_WEEK_FRIDAY = 5
        const val DAY_OF_WEEK_SATURDAY = 6
    }
}
