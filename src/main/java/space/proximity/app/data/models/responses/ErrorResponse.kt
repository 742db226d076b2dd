/*
 * Gson model of an API error body: an error object with a code, a message and an HTTP status,
 * optional validation messages keyed by string, and a free-text details string.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.HashMap

@Keep
class ErrorResponse {
  @Keep
  class ErrorResponseMeta {

    @SerializedName("validation_errors")
    var validationErrors: HashMap<String, Array<String>>? = null
      private set
  }

  @Keep
  class ErrorResponseError {
    var code: String? = null
      private set

    var message: String? = null
      private set

    @SerializedName("http_code")
    var httpCode: Int? = null
      private set
  }

  var error: ErrorResponseError? = null
  var meta: ErrorResponseMeta? = null

  @SerializedName("details")
  var details: String? = null

  /**
   * Reports success whenever no error object was parsed, even if meta or details are present.
   */
  fun isSuccess(): Boolean {
    return error == null
  }
}
