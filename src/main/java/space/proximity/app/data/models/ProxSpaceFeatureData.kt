/*
 * Holds the space features object from under a JSON "data" key.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep

@Keep
class ProxSpaceFeatureData {
    var data: ProxSpaceFeatures? = null
}
