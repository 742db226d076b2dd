/*
 * Gson model of an invoice row that derives two display strings from raw server fields. The date
 * text is parsed with a fixed US-locale pattern and formatted again in the default locale. The
 * price is divided from cents before currency formatting, and a missing price shows as zero.
 */
package space.proximity.app.data.models.nomad

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatCurrency
import space.proximity.app.format.formatDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One invoice of the nomad account history. price is in cents.
 */
@Keep
class ProxInvoice(
    @Expose
    @SerializedName("id")
    var id: Int
) {

    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null

    @Expose
    @SerializedName("description")
    var prxDescription: String? = null

    @Expose
    @SerializedName("price")
    var price: Int? = null

    @Expose
    @SerializedName("download_url")
    var downloadUrl: String? = null

    /**
     * created_at as "MMM d, yyyy"; text that is not "yyyy-MM-dd HH:mm:ss" is shown unchanged.
     */
    val formattedDateCreatedAt: String
        get() {
            val text = createdAt ?: return ""
            return try {
                // No zone is set, so the text is read in the device zone; a null parse result also
                // falls back to the raw text.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text)
                    ?.formatDate(DateFormatType.FORMAT_SHORT_DATE_DD_YEAR) ?: text
            } catch (e: ParseException) {
                text
            }
        }

    /**
     * The price in the default locale's currency, e.g. 4900 gives "$49.00".
     */
    val priceFormattedString: String
        get() = ((price ?: 0) / 100.0).formatCurrency()
}
