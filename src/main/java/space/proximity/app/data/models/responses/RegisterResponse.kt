/*
 * Gson model for the registration reply, which exposes the authentication info read from
 * "auth_info".
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import space.proximity.app.data.models.PRXAuth

@Keep
class RegisterResponse(
  @SerializedName("auth_info")
  var authInfo: PRXAuth
)
