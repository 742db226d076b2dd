/*
 * Gson model for a failed login, holding a plain error string and a message string.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep

@Keep
class LoginErrorResponse {
  var error: String? = null
  var message: String? = null
}
