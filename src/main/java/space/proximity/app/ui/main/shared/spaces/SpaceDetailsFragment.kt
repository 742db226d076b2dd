/*
 * Shows one space's details: featured image and logo, name, locality, address, a map marker, and
 * buttons for directions, the website and planning a nomad visit. A space arrives through the
 * activity-scoped pendingSpace. Its id goes to this fragment's own SpaceDetailsViewModel, and the
 * loaded space comes back through selectedSpace, whose observer rebinds the views. The GoogleMap
 * arrives asynchronously, so both the map callback and the observer call showSpaceOnMap, and
 * whichever runs last places the marker. The MapView is driven through the fragment's lifecycle by
 * hand, and a back press pops to the UserSpaceContextFragment entry.
 */
package space.proximity.app.ui.main.shared.spaces

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso

import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.SpaceDetailsBinding
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitDialog
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitViewModel
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitViewModelFactory
import space.proximity.app.ui.main.space.UserSpaceContextFragment

class SpaceDetailsFragment : Fragment() {

    companion object {
        val TAG = SpaceDetailsFragment::class.java.simpleName
    }

    // shared with the activity
    private var sharedViewModel: AppMainActivityViewModel? = null
    // this is for space details frag
    private var spaceViewModel: SpaceDetailsViewModel? = null
    private var visitViewModel: EditNomadVisitViewModel? = null
    /**
     * Kept in a field so handleOnBackPressed can remove this same callback after one use.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Null until getMapAsync delivers the map; showSpaceOnMap does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null

    private lateinit var binding: SpaceDetailsBinding

    /**
     * Centers the camera on the space's coordinates at the current zoom and replaces every marker
     * with one default marker there. It returns silently when either coordinate or the map is
     * missing. Example: coords 30.2672, -97.7431 move the camera to that point and leave exactly
     * one marker there, because clear runs first. Repeated calls from the observer and the map
     * callback therefore never stack markers.
     */
    private fun showSpaceOnMap(space: PRXSpace) {
        val lat = space.location?.coords?.latitudeAsDouble
        val lon = space.location?.coords?.longitudeAsDouble
        if (lat == null || lon == null || googleMap == null) {
            return
        }
        val map: GoogleMap = googleMap!!
        var cameraUpdate: CameraUpdate?
        var latlon: LatLng

        latlon = LatLng(lat, lon)
        cameraUpdate = CameraUpdateFactory.newLatLng(latlon)
        map.moveCamera(cameraUpdate)
        map.clear()

        val markerDefaultImg = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_default)
        map.addMarker(MarkerOptions()
                .icon(markerDefaultImg)
                .position(latlon)
        )
    }

    /**
     * Writes a loaded space into the views found under this.view and wires its buttons; a null
     * space leaves everything as it was. The listeners capture this space, so a later rebind
     * replaces them with listeners for the new space.
     */
    private fun bindSpace(space: PRXSpace?) {
        if (space == null) {
            return
        }

        Picasso.get()
                .load(space.featuredImage)
                .placeholder(R.drawable.generic_space)
                .fit()
                .into(this.view?.findViewById<ImageView>(R.id.fragment_space_details_img_featured))
        Picasso.get()
                .load(space.darkLogo)
                .centerInside()
                .fit()
                .placeholder(R.drawable.ic_create)
                .error(R.drawable.ic_create)
                .into(this.view?.findViewById<ImageView>(R.id.fragment_space_details_img_logo_dark))
        // Bind space name
        val nameTextView = this.view?.findViewById<TextView>(R.id.fragment_space_details_tv_name)
        nameTextView?.text = space.name
        // Bind locality
        val localityTxt = this.view?.findViewById<TextView>(R.id.fragment_space_details_tv_city_state)
        // Java's format writes a null argument as the word null, so a missing region gives text
        // such as "Austin, null".
        localityTxt?.text = String.format("%s, %s",
                space.location?.locality,
                space.location?.regionShort)
        // Bind nomad ready
        val nomadTextView = this.view?.findViewById<TextView>(R.id.fragment_space_details_tv_accepts_nomads)
        nomadTextView?.visibility = if (space.isNomadReady) View.VISIBLE else View.GONE
        // Bind address
        val addressTxt = this.view?.findViewById<TextView>(R.id.fragment_space_details_tv_address)
        addressTxt?.text = space.location?.addressFull

        showSpaceOnMap(space)

        // Bind Google Maps directions button
        val googleMapsBtn = this.view?.findViewById<Button>(R.id.fragment_space_details_btn_directions)
        // Coordinates are read again at click time, and with either one missing the tap does
        // nothing. Example: 30.2672, -97.7431 builds a URL ending destination=30.2672,-97.7431,
        // and ACTION_VIEW lets the system pick the app that opens it.
        googleMapsBtn?.setOnClickListener {
            val lat = space.location?.coords?.latitudeAsDouble
            val lon = space.location?.coords?.longitudeAsDouble
            if (lat == null || lon == null) {
                return@setOnClickListener
            }
            val directionsUrl = "https://www.google.com/maps/dir/?api=1&destination=$lat,$lon"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(directionsUrl))
            startActivity(intent)
        }

        // Bind logVisit btn
        if (space.isNomadReady) {
            // Only nomad-ready spaces show this button; for a coming-soon space a tap shows the
            // notice dialog instead of opening the visit editor.
            val logVisitBtn = this.view?.findViewById<Button>(R.id.fragment_space_details_btn_plan_visit)
            logVisitBtn?.visibility = View.VISIBLE
            logVisitBtn?.setOnClickListener {
                if (space.isComingSoon) {
                    showComingSoonDialog(space)
                } else {
                    openNomadVisitDialog()
                }
            }
        } else {
            this.view?.findViewById<Button>(R.id.fragment_space_details_btn_plan_visit)?.visibility = View.GONE
        }

        // Handle the website button
        val websiteUrl = space.websiteUrl
        // A null URL hides the button; otherwise a tap opens the captured URL with ACTION_VIEW.
        if (websiteUrl != null) {
            val websiteBtn = this.view?.findViewById<Button>(R.id.fragment_space_details_btn_visit_website)
            websiteBtn?.visibility = View.VISIBLE
            websiteBtn?.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl))
                startActivity(intent)
            }
        } else {
            this.view?.findViewById<Button>(R.id.fragment_space_details_btn_visit_website)?.visibility = View.GONE
        }

        // Handle coming soon
        if (space.isComingSoon) {
            // The label is set through the binding, while the other views are looked up by id; it
            // follows isComingSoon alone, whatever the nomad status.
            binding.planVisitButton.text = getString(R.string.plan_nomad_visit_coming_soon)
        } else {
            binding.planVisitButton.text = getString(R.string.plan_nomad_visit)
        }
    }

    /**
     * Needs both view models and a loaded selected space, or the !! throws. A new visit for the
     * space is set before the dialog shows. visitViewModel is activity-scoped, so this visit
     * outlives this fragment.
     */
    fun openNomadVisitDialog() {
        val visitViewModel = this.visitViewModel!!
        val spaceViewModel = this.spaceViewModel!!
        val selectedSpace = spaceViewModel.selectedSpace.value!!
        visitViewModel.setNewSpaceVisit(selectedSpace.id)
        // As the edit path does: a save left "finished" would close the new dialog at once.
        visitViewModel.updateSaveFinished(true)

        // Show the modal.
        EditNomadVisitDialog.newInstance().show(activity!!.supportFragmentManager, "EditNomadVisitDialogFragment")
    }

    /**
     * Informational dialog titled with the space name; its only button dismisses it and changes
     * nothing about the visit.
     */
    fun showComingSoonDialog(space: PRXSpace) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(space.name)
        builder.setMessage("This space is coming soon.  You cannot plan a visit at this time.")
        builder.setPositiveButton("Okay") { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_space_details, container, false)
        App.applyGradientBackground(binding.fragmentSpaceDetailsImgFeatured)

        // spaceViewModel is assigned further down, so on first creation this is null and bindSpace
        // returns at once; the selectedSpace observer binds once the space loads. On a recreated
        // view the field still holds the earlier view model.
        val selectedSpace = spaceViewModel?.selectedSpace?.value
        bindSpace(selectedSpace)

        binding.fragmentSpaceDetailsMapView.let {
            // The MapView needs onCreate with the saved state before getMapAsync, whose callback
            // runs later on the main thread.
            it.onCreate(savedInstanceState)
            it.getMapAsync { googleMap ->
                googleMap.uiSettings.isMapToolbarEnabled = false
                // This covers a space that loaded before the map was ready; the observer below
                // covers the reverse order.
                this.googleMap = googleMap
                val selectedSpace = spaceViewModel?.selectedSpace?.value
                if (selectedSpace != null) {
                    showSpaceOnMap(selectedSpace)
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only use gradient compat image on devices less than API 23.
            binding.headerLayout
                    .background = this.resources.getDrawable(R.drawable.fading_card_compat)
        }

        // Instantiate shared VM so we can update the current SpaceId.
        sharedViewModel = activity?.let {
            // With the activity as owner, this is the instance shared with anything else asking
            // the activity for it; the field stays null when there is no activity.
            ViewModelProviders
                    .of(it, AppMainActivityViewModelFactory(it.application as App))
                    .get(AppMainActivityViewModel::class.java)
        }
        // VM for local space
        spaceViewModel = ViewModelProviders.of(this).get(SpaceDetailsViewModel::class.java)
        // Scoped to this fragment, so it is a different instance from the activity-scoped
        // SpaceDetailsViewModel that SpacePreviewFragment reads. A space selected here does not
        // reach the preview.
        spaceViewModel?.selectedSpace?.observe(this, Observer { space ->
            // Re-bind the space.
            bindSpace(space)

            // bindSpace has already drawn the map when it could; the repeat leaves one marker
            // because showSpaceOnMap clears first.
            val map = googleMap
            if (space != null && map != null) {
                showSpaceOnMap(space)
            }
        })
        // VM for nomad visits
        visitViewModel = activity?.let {
            ViewModelProviders
                    .of(it, EditNomadVisitViewModelFactory(it.application as App))
                    .get(EditNomadVisitViewModel::class.java)
        }
        // listen for selected space into shared view model
        sharedViewModel?.pendingSpace?.observe(this, Observer { space ->
            if (space != null) {
                // Each non-null pending space starts a load by its id, and the result returns
                // through the selectedSpace observer above; a null value is ignored.
                spaceViewModel?.setSelectedSpace(space.id)
            }
        })

        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.i("back pressed", "back button pressed")
                // Pops the entries above the one named UserSpaceContextFragment.TAG; flag 0 keeps
                // that entry itself on the stack.
                fragmentManager?.popBackStack(
                    UserSpaceContextFragment.TAG, 0)

                // After removal, the next back press falls through to the default handling.
                onBackPressedCallback?.remove()
            }
        }
        activity?.let {
            // Registered against this fragment's view, so it goes when the view is destroyed.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, onBackPressedCallback!!)
        }

        return binding.root
    }

    // The MapView draws, and frees what it holds, only when handed the fragment's lifecycle.
    override fun onStart() {
        super.onStart()
        binding.fragmentSpaceDetailsMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.fragmentSpaceDetailsMapView.onResume()
    }

    override fun onPause() {
        binding.fragmentSpaceDetailsMapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.fragmentSpaceDetailsMapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map is destroyed with the view rather than with the fragment, since onCreateView
        // inflates a new MapView each time.
        binding.fragmentSpaceDetailsMapView.onDestroy()
        super.onDestroyView()

        // The dispatcher has already dropped the callback with the view.
        onBackPressedCallback = null
    }
}
