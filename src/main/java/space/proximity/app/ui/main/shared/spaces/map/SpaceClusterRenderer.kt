/*
 * Draws clustered space markers on a Google Map by extending the map utility library's default
 * cluster renderer. It gives every cluster circle one fixed color, gives every single item the
 * default marker drawable, and raises the size at which items are grouped into a cluster.
 */
package space.proximity.app.ui.main.shared.spaces.map

import android.content.Context
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import space.proximity.app.R

class SpaceClusterRenderer<T : ClusterItem> (
    context: Context,
    googleMap: GoogleMap,
    clusterManager: ClusterManager<T>
) : com.google.maps.android.clustering.view.DefaultClusterRenderer<T>(context, googleMap, clusterManager) {

    /**
     * The color is the same for every cluster size, so cluster circles are not shaded by how many
     * items they hold.
     */
    override fun getColor(clusterSize: Int): Int {
        return Color.parseColor("#EE487C")
    }

    override fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions?) {
        // Every item starts with the default icon, and SpacesMapFragment later swaps in the
        // selected drawable on the marker this renderer created.
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_default)
        markerOptions?.icon(icon)
    }

    // Only clusters of more than ten items are drawn as a cluster
    override fun shouldRenderAsCluster(cluster: Cluster<T>?): Boolean {
        super.shouldRenderAsCluster(cluster)
        // For example, a group of ten nearby items shows as ten separate markers, while eleven
        // collapse into one circle.
        return cluster != null && cluster.size > 10
    }
}
