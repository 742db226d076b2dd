package space.proximity.app.ui.main.shared.spaces.map

import com.google.android.gms.maps.model.LatLng
import d.a.d.a.f.b_2
import space.proximity.app.data.models.PRXSpace

class SpaceMarkerItem(val space: PRXSpace) : b_2 {
    /**
     * Falls back to 0,0 when either coordinate is missing. updateMarkers never adds such spaces to
     * the map.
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

    override fun a(): String? {
        return space.summaryText
    }
}
