/*
 * Gson model of the reply to an event cancellation, with an optional error object and a meta
 * object that carries a success flag.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxEventCancelResponse {

  @SerializedName("error")
  var error: ProxErrorResponse? = null
  @SerializedName("meta")
  var meta: ProxMetaResponse? = null

  /**
   * False when meta is missing or its success value is null, so only an explicit true counts as
   * success.
   */
  fun isSuccess(): Boolean {
    return meta?.isSuccess() ?: false
  }

  @Keep
  inner class ProxMetaResponse {
    @SerializedName("success")
    var success: Boolean? = false

    fun isSuccess(): Boolean {
      return success ?: false
    }
  }

  @Keep
  inner class ProxErrorResponse {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("httpCode")
    var httpCode: Int? = null
  }
}
