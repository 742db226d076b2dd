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

    @Expose
    @SerializedName("status")
    private var status: String? = null

    @Expose
    @SerializedName("space_id")
    var spaceId: Int? = null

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
     * visitDateString read as a Date; null when it is absent or not in the expected form. Setting
     * it rewrites visitDateString.
     */
    var visitDate: Date?
        get() {
            val text = visitDateString ?: return null
            return try {
                SimpleDateFormat(DATE_PATTERN, Locale.US).parse(text)
            } catch (e: ParseException) {
                null
            }
        }
        set(date) {
            visitDateString = date?.let { SimpleDateFormat(DATE_PATTERN, Locale.US).format(it) }
        }

    /**
     * For example "May 1"; empty when the visit has no readable date.
     */
    val shortDateDisplay: String
        get() = visitDate?.formatDate(DateFormatType.FORMAT_SHORT_DATE_DD) ?: ""

    /**
     * A visit still to come: it has a date and was neither visited nor cancelled.
     */
    fun isValidVisit(): Boolean {
        return visitDate != null && status != STATUS_VISITED && status != STATUS_CANCELLED
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
        const val STATUS_VISITED = "Visited"
        const val STATUS_CANCELLED = "Cancelled"
    }
}
