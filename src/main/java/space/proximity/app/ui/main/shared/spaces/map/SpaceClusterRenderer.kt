package space.proximity.app.ui.main.shared.spaces.map

import android.content.Context
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import d.a.d.a.f.a
import d.a.d.a.f.b_2
import d.a.d.a.f.c_2
import space.proximity.app.R

class SpaceClusterRenderer<T : b_2> (
    context: Context,
    googleMap: GoogleMap,
    clusterManager: c_2<T>
) : d.a.d.a.f.e.b_2<T>(context, googleMap, clusterManager) {

    /**
     * The same colour is used whatever value is passed in.
     */
    override fun E(i: Int): Int {
        return Color.parseColor("#EE487C")
    }

    /**
     * Every item marker starts with the default icon. Selection swaps it later.
     */
    override fun I(item: T, markerOptions: MarkerOptions?) {
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_default)
        markerOptions?.icon(icon)
    }

    // Only clusters of more than ten items are drawn as a cluster
    override fun M(cluster: a<T>?): Boolean {
        super.M(cluster)
        // The result of super is ignored. A cluster of 11 items is drawn as a cluster, while 10
        // are drawn as separate markers.
        return cluster != null && cluster.c() > 10
    }
}
