/*
 * Shows spaces as clustered markers on a Google Map, with a search field and a preview card for
 * the selected space. onCreateView requests the map asynchronously. onMapReady then builds or
 * reuses the cluster manager, installs the renderer and listeners, sets isMapReady and asks the
 * view model to fetch spaces. Both list observers feed updateMarkers, which rebuilds every cluster
 * item and drops the selection. Tapping a marker selects its space, highlights the marker and pans
 * to it; the selected-space observer then shows the card, and tapping the card passes the space to
 * the attached listener.
 */
package space.proximity.app.ui.main.shared.spaces.map

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import space.proximity.app.R
import space.proximity.app.binding.SpacesMapBinding
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.shared.spaces.SpaceDetailsViewModel

class SpacesMapFragment : Fragment(), OnMapReadyCallback,
    ClusterManager.OnClusterItemClickListener<SpaceMarkerItem> {
    companion object {
        private const val TAG = "SpacesMapFragment"
    }

    interface SpaceSelectListener {
        fun onDetailsRequested(space: PRXSpace)
    }

    /**
     * Assigned in onMapReady; onClusterItemClick reads it, and that callback can only fire once
     * the manager has been installed there.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Null until onMapReady creates it, and reset whenever a new view is created.
     */
    private var clusterManager: ClusterManager<SpaceMarkerItem>? = null
    /**
     * Assigned in onMapReady only when a context is available; setMarkerSelected and
     * onClusterItemClick read it to find live markers.
     */
    private lateinit var renderer: SpaceClusterRenderer<SpaceMarkerItem>
    /**
     * The item whose marker currently shows the selected icon; setMarkerSelected(false) resets
     * that icon and clears this field.
     */
    private var selectedItem: SpaceMarkerItem? = null

    /**
     * Must be set through attachListener before the preview card is tapped, since onDetailsClicked
     * reads it without a check.
     */
    lateinit var listener: SpaceSelectListener

    private lateinit var viewModel: SpacesMapViewModel
    /**
     * Scoped to the activity, so other fragments of the same activity see the same selected-space
     * details.
     */
    private lateinit var spaceDetailsViewModel: SpaceDetailsViewModel
    private var detailsView: View? = null
    /**
     * Guards updateMarkers. It is set only at the end of onMapReady and cleared in onDestroy and onResume, so
     * list changes that arrive while the map is not ready are skipped.
     */
    private var isMapReady = false
    private lateinit var binding: SpacesMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before onCreateView, which binds it to the layout.
        viewModel = ViewModelProviders.of(this).get(SpacesMapViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        spaceDetailsViewModel = activity!!.run { ViewModelProviders.of(this).get(SpaceDetailsViewModel::class.java) }

        // A null filtered list triggers a full fetch instead of a redraw.
        viewModel.getFilteredSpaces().observe(this) { spaces ->
            onSpacesChanged(spaces)
        }

        // Both observers call updateMarkers, which clears all items each time, so the markers
        // shown come from whichever list was emitted last.
        viewModel.getSpaces().observe(this) { spaces ->
            onSpacesFallback(spaces)
        }

        viewModel.getSelectedSpace().observe(this) { space ->
            onSelectedSpaceChanged(space)
        }
    }

    private fun hideKeyboard() {
        binding.searchField.clearFocus()
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the search field's window token; if there is no context, the keyboard is left as it
        // is.
        imm?.hideSoftInputFromWindow(binding.searchField.windowToken, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spaces_map, container, false)
        binding.setViewModel(viewModel)
        // Lets LiveData expressions in the layout update while this fragment is active.
        binding.lifecycleOwner = this
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.fragment_spaces_map_fragment_map) as SupportMapFragment
        // A new view brings a new map, and a manager adds its markers to the map it was made with.
        clusterManager = null
        // onMapReady is called later, once the map is ready.
        mapFragment.getMapAsync(this)
        detailsView = binding.spacePreviewCard
        detailsView?.setOnClickListener {
            onDetailsClicked(it)
        }
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke refilters using the field's full current text.
                s?.let { viewModel.filterSpaces(it.toString()) }
            }

        })
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        isMapReady = false
    }

    override fun onResume() {
        super.onResume()
        isMapReady = false
    }

    private fun onSelectedSpaceChanged(space: PRXSpace?) {
        // detailJob is null only when space is null, so the card is shown for any selected space
        // and hidden otherwise.
        val detailJob = space?.let {
            detailsView?.visibility = View.VISIBLE
            spaceDetailsViewModel.setSelectedSpace(it.id)
        }
        if (detailJob == null) {
            detailsView?.visibility = View.GONE
        }
    }

    private fun onSpacesChanged(spaces: List<PRXSpace>?) {
        if (spaces == null) {
            viewModel.fetchAllSpaces()
        } else {
            updateMarkers(spaces)
        }
    }

    private fun onSpacesFallback(spaces: List<PRXSpace>?) {
        if (spaces == null) {
            // A null full list removes every marker from the map.
            updateMarkers(emptyList())
        } else {
            updateMarkers(spaces)
        }
    }

    private fun onDetailsClicked(view: View) {
        // Requires a selected space, because the cast of a null value throws; the card is visible
        // only while a space is selected.
        listener.onDetailsRequested(viewModel.getSelectedSpace().value as PRXSpace)
    }

    private fun onMapClicked(position: LatLng) {
        hideKeyboard()
        viewModel.clearSelection()
        setMarkerSelected(false)
    }

    private fun updateMarkers(spaces: List<PRXSpace>) {
        // Lists that arrive before onMapReady finishes are dropped.
        if (!isMapReady) return
        // The old icon is reset before the items are cleared, while renderer.getMarker can still
        // find its marker.
        setMarkerSelected(false)
        viewModel.clearSelection()
        clusterManager?.let {
            it.setOnClusterItemClickListener(this)
            it.clearItems()
            val markers = ArrayList<SpaceMarkerItem>()
            // Spaces without full coordinates are not shown on the map
            spaces.forEach { space ->
                val location = space.location ?: return@forEach
                val coords = location.coords ?: return@forEach
                if (coords.latitudeAsDouble == null || coords.longitudeAsDouble == null) return@forEach
                markers.add(SpaceMarkerItem(space))
            }
            it.clearItems()
            it.addItems(markers)
            // Reclusters, so the renderer draws the new item set.
            it.cluster()
        }
    }

    /**
     * With true, the marker of selectedItem is highlighted; with false, its default icon is
     * restored and the item is forgotten; when selectedItem is null, nothing happens.
     */
    private fun setMarkerSelected(selected: Boolean) {
        selectedItem?.let {
            if (selected) {
                renderer.getMarker(it)
                    .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_selected))
            } else {
                renderer.getMarker(it)
                    ?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_default))
                selectedItem = null
            }
        }
    }

    fun attachListener(selectListener: SpaceSelectListener) {
        listener = selectListener
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Created once per view's map, so the same instance is reused if that map becomes ready again.
        if (clusterManager == null) {
            clusterManager = ClusterManager(context, this.googleMap)
        }
        context?.let {
            renderer = SpaceClusterRenderer(it, this.googleMap, clusterManager!!)
            clusterManager!!.setRenderer(renderer)
        }
        // The manager reclusters when the camera stops and routes marker taps to
        // onClusterItemClick.
        this.googleMap.setOnCameraIdleListener(clusterManager)
        this.googleMap.setOnMarkerClickListener(clusterManager)
        this.googleMap.setOnInfoWindowClickListener(clusterManager)
        updateMarkers(emptyList())
        clusterManager!!.cluster()
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.setOnMapClickListener { onMapClicked(it) }
        // Set only after the manager, renderer and listeners exist, so updateMarkers never works
        // against a half-built map.
        isMapReady = true
        // The resulting list emissions now pass the guard in updateMarkers and are drawn.
        viewModel.fetchAllSpaces()
    }

    override fun onClusterItemClick(item: SpaceMarkerItem?): Boolean {
        if (item != null) {
            hideKeyboard()
            // Resets the previously selected marker before the new item is stored and highlighted.
            setMarkerSelected(false)
            viewModel.selectSpace(item.space.id)
            selectedItem = item
            setMarkerSelected(true)
            // Pans to the tapped marker, because returning true below stops the map's default
            // click handling, including its own camera move.
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(item.position))
            renderer.getMarker(item)
                .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_selected))
        }
        return true
    }
}
