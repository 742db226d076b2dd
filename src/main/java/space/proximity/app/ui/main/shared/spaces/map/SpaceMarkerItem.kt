/*
 * Adapts a space to the clustering library's item interface, so that a cluster manager can place
 * it, title it and describe it.
 */
package space.proximity.app.ui.main.shared.spaces.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import space.proximity.app.data.models.PRXSpace

class SpaceMarkerItem(val space: PRXSpace) : ClusterItem {
    /**
     * Falls back to 0,0 when the location, its coords or either parsed value is missing.
     */
    override fun getPosition(): LatLng {
        val coords = space.location?.coords
        if (coords != null) {
            val lat = coords.latitudeAsDouble
            val lon = coords.longitudeAsDouble
            if (lat != null && lon != null) {
                return LatLng(lat, lon)
            }
        }
        return LatLng(0.0, 0.0)
    }

    override fun getTitle(): String? {
        return space.name
    }

    override fun getSnippet(): String? {
        return space.summaryText
    }
}
