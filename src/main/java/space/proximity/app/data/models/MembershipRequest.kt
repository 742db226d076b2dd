/*
 * Describes one member's membership request and builds a one-line description from the name, the
 * punch flag and the start date, which is parsed again from its string on each access.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class MembershipRequest(
    val id: Int,
    val spaceId: Int,
    val memberId: Int,
    val memberName: String,
    val memberEmail: String,
    val membershipName: String,
    val isPunchUse: Boolean,
    val teamName: String?,
    val selectedStartDate: String? = null
) {
    /**
     * True when there is no start date or the date is not after now.
     */
    val shouldStartImmediately: Boolean
        get() = selectedStartDateRealDate?.let { date ->
            val now = Date()
            date.before(now) || date == now
        } ?: true

    private val selectedStartDateHumanReadable: String
        get() = SimpleDateFormat.getDateInstance().format(selectedStartDateRealDate ?: Date())

    private val selectedStartDateRealDate: Date?
        get() {
            if (selectedStartDate == null) return null
            // Drop the colon from the trailing time zone offset so that the "Z" pattern can parse it
            val front = selectedStartDate.substring(0, selectedStartDate.length - 3)
            // Of an offset "+02:00", the last three characters ":00" become "00", giving "+0200".
            // Strings shorter than three characters make substring throw, and a result that cannot
            // be parsed makes parse throw ParseException.
            val back = selectedStartDate.substring(selectedStartDate.length - 3, selectedStartDate.length).replace(":", "")
            val correctedString = "$front$back"
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            return format.parse(correctedString)
        }

    /**
     * Computed once at construction, so the start date shows only if it was after the time the
     * object was built.
     */
    val description: String = "${membershipName.trim()}${if (isPunchUse) " punch" else ""}${if (!shouldStartImmediately)
        " starting on ${selectedStartDateHumanReadable}" else ""}"
}
