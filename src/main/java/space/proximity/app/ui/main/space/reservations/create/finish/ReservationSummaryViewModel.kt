/*
 * Builds the reservation summary text as HTML and exposes it as LiveData. updateSummary asks
 * pickTemplate for one of the wording templates. It then fills the template's tokens with the
 * formatted charge, duration, time span, room name, free time, space credit and date. For shared
 * members it appends the shared-membership notice, and finally it converts the string with
 * HtmlCompat into a Spanned. getSummary hands out the LiveData, which holds null until
 * updateSummary first runs.
 */
package space.proximity.app.ui.main.space.reservations.create.finish

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date
import java.util.Locale
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatCurrency
import space.proximity.app.format.formatDate
import space.proximity.app.format.pluralize

class ReservationSummaryViewModel : ViewModel() {

    private val summary = MutableLiveData<Spanned>(null)
    private val freeTimeTemplate = "You will use <b>__FREE_TIME_REQUIRED__</b> of free time for your reservation of <b>__ROOM_NAME__</b> on <b>__DATE__</b> from <b>__TIME_SPAN__</b> — a total of <b>__TIME_TOTAL__.</b>"
    private val chargeFreeTimeTemplate = "You will be charged <b>__CHARGE__</b> and use <b>__FREE_TIME_REQUIRED__</b> of free time for your reservation of <b>__ROOM_NAME__</b> on <b>__DATE__</b> from <b>__TIME_SPAN__</b>—a total of <b>__TIME_TOTAL__</b>."
    private val chargeFreeTimeCreditTemplate = "You will be charged <b>__CHARGE__</b> and use <b>__FREE_TIME_REQUIRED__</b> of free time and <b>__SPACE_CREDIT_REQUIRED__</b> of your space credit for your reservation of <b>__ROOM_NAME__</b> on <b>__DATE__</b> from <b>__TIME_SPAN__</b>—a total of <b>__TIME_TOTAL__</b>."
    private val chargeCreditTemplate = "You will be charged <b>__CHARGE__</b> and use <b>__SPACE_CREDIT_REQUIRED__</b> of your space credit for your reservation of <b>__ROOM_NAME__</b> on <b>__DATE__</b> from <b>__TIME_SPAN__</b>—a total of <b>__TIME_TOTAL__</b>."
    private val sharedMembershipTemplate = "You are part of a shared membership. Any charges associated with reserving resources will be billed to <b>__PARENT_MEMBERSHIP_USERNAME__</b>'s account."
    private val reserveTemplate = "Reserve <b>__ROOM_NAME__</b> on <b>__DATE__</b> from <b>__TIME_SPAN__</b>—a total of <b>__TIME_TOTAL__</b>"
    private val chargeTemplate = "You will be charged <b>__CHARGE__</b> for your reservation of <b>__ROOM_NAME__</b> on <b>__DATE__</b> from <b>__TIME_SPAN__</b>—a total of <b>__TIME_TOTAL__</b>."

    /**
     * Splits a minute count into whole hours and leftover minutes, dropping any fraction, so 90.7
     * gives 1 hour and 30 minutes. Under an hour only minutes are shown, and an exact number of
     * hours shows only hours. The wording comes from pluralize.
     */
    private fun formatMinutes(minutes: Double): String {
        val hours = (minutes/60).toInt()
        val min = (minutes - hours*60).toInt()
        return if (hours == 0) pluralize(min, "minute") else if (min == 0) pluralize(hours, "hour") else "${pluralize(hours, "hour")} and ${pluralize(min, "minute")}"
    }


    private fun formatDuration(startDate: Date, endDate: Date): String {
        // The span is measured in milliseconds and truncated to whole minutes. For example,
        // 5,400,000 ms is 90 minutes, which becomes 1 hour and 30 minutes.
        val min = ((endDate.time - startDate.time) / 1000.0 / 60).toInt()
        val hours = min / 60
        val leftoverMinutes = (min - hours * 60).toInt()
        return if (hours == 0) pluralize(min, "minute") else if (leftoverMinutes == 0) pluralize(hours, "hour") else "${pluralize(hours, "hour")} and ${pluralize(leftoverMinutes, "minute")}"
    }

    fun updateSummary(isReserveOnly: Boolean,
                      startDate: Date,
                      endDate: Date,
                      cost: Double,
                      resourceName: String,
                      freeTimeRequired: Double,
                      spaceCreditRequired: Double,
                      isSharedMember: Boolean,
                      parentMembershipUsername: String?
                      ) {
        // The duration is passed in minutes as a Double; for example, 9:00 to 10:30 gives 90.0.
        var template = pickTemplate(isReserveOnly, freeTimeRequired, (endDate.time - startDate.time) / 1000.0 / 60.0, spaceCreditRequired)

        // The charge and the credit are divided by 100 before formatting, so 2500 is formatted as
        // 25.0. Replacing a token that a template lacks leaves the text unchanged, which lets
        // every template go through the same chain.
        template = template
            .replace("__CHARGE__", (cost / 100.0).formatCurrency())
            .replace("__TIME_TOTAL__", formatDuration(startDate, endDate))
            .replace("__TIME_SPAN__", "${startDate.formatDate(DateFormatType.FORMAT_HOUR_AMPM)?.lowercase(Locale.getDefault())} till ${endDate.formatDate(DateFormatType.FORMAT_HOUR_AMPM)?.lowercase(Locale.getDefault())}")
            .replace("__ROOM_NAME__", resourceName)
            .replace("__FREE_TIME_REQUIRED__", formatMinutes(freeTimeRequired))

        // Only the credit templates contain this token, and pickTemplate chooses them only when
        // the credit is above zero, so this guard covers them.
        if (spaceCreditRequired > 0.0) {
            template = template.replace("__SPACE_CREDIT_REQUIRED__", (spaceCreditRequired/100.0).formatCurrency())
        }

        // A date that fails to format leaves this part blank.
        template = template.replace("__DATE__", startDate.formatDate(DateFormatType.FORMAT_SHORT_DATE_DD_YEAR) ?: "")

        // The notice is appended after the other tokens are filled, so its own token is replaced
        // separately here. A null username leaves it blank.
        if (isSharedMember) {
            template = "$template <br/><br/> $sharedMembershipTemplate"
            template = template.replace("__PARENT_MEMBERSHIP_USERNAME__", parentMembershipUsername ?: "")
        }

        // HtmlCompat turns the <b> tags into bold styling and the <br/> tags into line breaks.
        summary.value = HtmlCompat.fromHtml(template, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    // Chooses the summary wording from how the reservation is paid: free time, space credit, a charge, or a mix
    private fun pickTemplate(isReserveOnly: Boolean,
                             freeTimeRequired: Double,
                             minutes: Double,
                             spaceCreditRequired: Double) : String{
        // Worked cases for a 60-minute booking. Free time of 60 or more gives the free-time
        // wording. Credit 500 with no free time gives charge plus credit. Free time 30 with credit
        // 500 gives charge, free time and credit. Free time 30 alone gives charge plus free time.
        // Nothing required gives the plain charge.
        return if (isReserveOnly) {
            reserveTemplate
        } else if (freeTimeRequired > 0.0 || spaceCreditRequired != 0.0) {
            when {
                freeTimeRequired >= minutes -> freeTimeTemplate
                spaceCreditRequired > 0.0 -> {
                    if (freeTimeRequired == 0.0) {
                        chargeCreditTemplate
                    } else if (freeTimeRequired > minutes) {
                        chargeCreditTemplate
                    } else {
                        chargeFreeTimeCreditTemplate
                    }
                }
                else -> chargeFreeTimeTemplate
            }
        } else {
            chargeTemplate
        }
    }
    /**
     * Exposed as read-only LiveData, and its value is null until updateSummary first runs.
     */
    fun getSummary() : LiveData<Spanned> {
        return summary
    }
}
