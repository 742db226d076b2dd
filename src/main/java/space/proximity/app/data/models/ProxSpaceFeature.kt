/*
 * Flags for the features a space has turned on. Each defaults to false, so a key missing from the
 * JSON reads as disabled, and fields without @SerializedName match their property names.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxSpaceFeature {
    var reservations: Boolean = false

    var companies: Boolean = false

    var jobs: Boolean = false

    var events: Boolean = false

    @SerializedName("member_directory")
    var memberDirectory: Boolean = false

    var keys: Boolean = false

    var memberships: Boolean = false

    var nomad: Boolean = false
}
