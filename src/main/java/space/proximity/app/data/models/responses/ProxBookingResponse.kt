/*
 * Gson model that holds only the booking's success flag, which stays false unless set.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxBookingResponse {
  @SerializedName("success")
  var success: Boolean = false
}
