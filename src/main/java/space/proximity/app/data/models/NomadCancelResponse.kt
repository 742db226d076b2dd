/*
 * Holds the reply's error and result messages and the space visit, each nullable.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NomadCancelResponse(@SerializedName("error") val errorMsg: String?,
                               @SerializedName("result") val resultMsg: String?,
                               @SerializedName("visit") val spaceVisit: NomadSpaceVisit?)
