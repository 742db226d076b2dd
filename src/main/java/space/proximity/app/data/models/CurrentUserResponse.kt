/*
 * Wraps the current user found under the JSON "data" key.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrentUserResponse(@SerializedName("data") val currentUser: PRXCurrentUser)
