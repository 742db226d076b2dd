/*
 * Gson-mapped reply whose data array becomes the list of membership classes.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NomadMembershipClassResponse(
    @SerializedName("data") val classList: List<MembershipClass>

)
