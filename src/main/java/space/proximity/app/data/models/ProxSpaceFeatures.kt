/*
 * Pairs the nomad-only flag with the per-feature flags that come under "features".
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxSpaceFeatures {
    @SerializedName("is_nomad_only")
    var isNomadOnly: Boolean = false

    @SerializedName("features")
    var feature: ProxSpaceFeature? = null
}
