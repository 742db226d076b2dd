/*
 * Gson wrapper that reads the booking success flag from under the "meta" key.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxBookingResponseMeta {
  @SerializedName("meta")
  var meta: ProxBookingResponse? = null
}
