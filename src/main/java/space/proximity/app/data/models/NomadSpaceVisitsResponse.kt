/*
 * Gson-mapped reply whose data array becomes the list of space visits.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NomadSpaceVisitsResponse(
    @SerializedName("data") val visitList: List<NomadSpaceVisit>
)
