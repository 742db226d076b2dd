/*
 * Gson body that carries a discount code and two dates. Each date is formatted to an ISO 8601
 * string only once, at construction, under start_time or end_time. A null date gives a null field.
 */
package space.proximity.app.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import java.util.Date

@Keep
class ProxBookingCostRequest(
    startDate: Date?,
    endDate: Date?,
    discountCode: String?
) {
    @SerializedName("discount_code")
    var discountCode = discountCode

    @SerializedName("start_time")
    val startTime =
        if (startDate == null) null else startDate.formatDate(DateFormatType.FORMAT_ISO_8601)

    @SerializedName("end_time")
    val endTime = if (endDate == null) null else endDate.formatDate(DateFormatType.FORMAT_ISO_8601)
}
