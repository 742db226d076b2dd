/*
 * Gson-mapped reply to a check-in, carrying error text, result text and the visit's membership.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NomadCheckinResponse(
    @SerializedName("error") val errorMsg: String?,
    @SerializedName("result") val resultMsg: String?,
    @SerializedName("membership") val visitMembership: SpaceMembership?
)
