/*
 * Gson model of one space visit whose date travels as text and is converted through a time zone.
 * visitDate parses or formats visitDateString with a new US-locale formatter set to timeZone, and
 * timeZone falls back to the nested space's zone. dateSet keeps the last Date assigned, so a later
 * zone change writes that same instant again in the new zone. isValidVisit and shortDateDisplay
 * both read through visitDate, so an unparsable string makes the visit invalid and its display
 * empty.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A planned or past nomad visit to a space, stored in the space_visits table. The space is only
 * present in server replies that include it; rows read back from the table carry spaceId alone.
 */
@Keep
class NomadSpaceVisit(
    @Expose
    @SerializedName("id")
    var id: Int
) {

    @Expose
    @SerializedName("membership_name")
    var membershipName: String? = null

    /**
     * "yyyy-MM-dd HH:mm:ss", as the server sends and expects it.
     */
    @Expose
    @SerializedName("visit_date")
    var visitDateString: String? = null

    /**
     * Private, reached through getStatus and setStatus, and compared with STATUS_VISITED and
     * STATUS_CANCELLED in isValidVisit.
     */
    @Expose
    @SerializedName("status")
    private var status: String? = null

    @Expose
    @SerializedName("space_id")
    var spaceId: Int? = null

    /**
     * Wrapped in its own data envelope and read only through space.
     */
    @Expose
    @SerializedName("space")
    private var spaceData: PRXData<PRXSpace>? = null

    fun getStatus(): String? = status

    fun setStatus(status: String?) {
        this.status = status
    }

    val space: PRXSpace?
        get() = spaceData?.data

    /**
     * The zone visitDateString is written in: the space's, from the visit's own space or handed on
     * by NomadSpaceVisitWithSpace; the device's while neither is known. A date set through
     * visitDate before the zone is known is written again in it.
     */
    @Transient
    var timeZone: TimeZone? = null
        get() = field ?: space?.timeZone
        set(zone) {
            field = zone
            // Writes the remembered instant again in the new zone; for example, 12:00:00 written
            // in a UTC device zone becomes 14:00:00 once a UTC+2 zone is set.
            dateSet?.let { visitDate = it }
        }

    /**
     * Set only through visitDate, so a visitDateString that came from JSON is never written again
     * by a zone change.
     */
    @Transient
    private var dateSet: Date? = null

    /**
     * A new formatter on each call, so the zone set on it stays with that call; with no known zone
     * the device default applies.
     */
    private fun dateFormat() = SimpleDateFormat(DATE_PATTERN, Locale.US).also { format -> timeZone?.let { format.timeZone = it } }

    /**
     * visitDateString read as a Date in timeZone; null when it is absent or not in the expected
     * form. Setting it rewrites visitDateString.
     */
    var visitDate: Date?
        get() {
            val text = visitDateString ?: return null
            return try {
                dateFormat().parse(text)
            } catch (e: ParseException) {
                null
            }
        }
        set(date) {
            dateSet = date
            visitDateString = date?.let { dateFormat().format(it) }
        }

    /**
     * For example "May 1", the day in timeZone; empty when the visit has no readable date.
     */
    val shortDateDisplay: String
        get() = visitDate?.formatDate(DateFormatType.FORMAT_SHORT_DATE_DD, timeZone) ?: ""

    /**
     * A visit still to come: it has a date and was neither visited nor cancelled.
     */
    fun isValidVisit(): Boolean {
        // A null or unrecognised status still counts as valid, provided the date parses.
        return visitDate != null && status != STATUS_VISITED && status != STATUS_CANCELLED
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
        const val STATUS_VISITED = "Visited"
        const val STATUS_CANCELLED = "Cancelled"
    }
}
