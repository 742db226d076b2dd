/*
 * Runs the app's main screen, which keeps a single context container whose fragment is swapped
 * among splash, nomad, space and membership views as view-model LiveData changes. onCreate wires
 * observers on several view models to private handlers; space changes pick the context fragment,
 * alert state sets the container's top margin, and the location-permission flag starts or stops
 * location tracking. Location data enters through the fused client, either as a one-shot last
 * location or as periodic callback results, and ends in updateCurrentLocation. That method writes
 * the shared App.locationLiveData and forwards the value to appMainViewModel. The activity also
 * opens settings, the legal agreements and a visit dialog.
 */
package space.proximity.app.ui.main

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.squareup.picasso.Picasso

import com.google.android.gms.tasks.OnSuccessListener

import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.ActivityAppMainBinding
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.format.LocationHelper
import space.proximity.app.format.PermissionHelper
import space.proximity.app.room_models.PRXUser
import space.proximity.app.ui.main.legalAgreements.LegalAgreementsActivity
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardFragment
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel
import space.proximity.app.ui.main.nomadcontext.UserNomadContextFragment
import space.proximity.app.ui.main.nomadcontext.NomadMembershipViewFragment
import space.proximity.app.ui.main.nomadcontext.visits.UpcomingVisitActionsDialogFragment
import space.proximity.app.ui.main.settings.SettingsActivity
import space.proximity.app.ui.main.space.UserSpaceContextFragment
import space.proximity.app.ui.main.space.alert.SpaceAlertFragment
import space.proximity.app.ui.main.space.alert.SpaceAlertViewModel
import space.proximity.app.ui.main.space.alert.TabAlertViewModel
import space.proximity.app.ui.main.space.membership.MembershipViewModel
import space.proximity.app.ui.main.timepicker.AppMainViewModel
import space.proximity.app.ui.main.timepicker.AppMainViewModelFactory

/**
 * Implements the dashboard callback so that a visit picked in NomadDashboardFragment opens its
 * action dialog here.
 */
class AppMainActivity : AppCompatActivity(), NomadDashboardFragment.NomadDashboardCallbacks {

    private lateinit var binding: ActivityAppMainBinding
    /**
     * The nullable view models are all assigned in onCreate, and later handlers reach them through
     * safe calls.
     */
    private var mainViewModel: AppMainActivityViewModel? = null
    private lateinit var pendingMembershipRequestViewModel: MembershipViewModel
    private var appMainViewModel: AppMainViewModel? = null
    private var nomadDashboardViewModel: NomadDashboardViewModel? = null
    private var tabAlertViewModel: TabAlertViewModel? = null
    /**
     * Assigned in onCreate, before any observer runs, because LiveData only delivers once the
     * activity is started.
     */
    private lateinit var locationClient: FusedLocationProviderClient

    /**
     * Receives the one-shot last location, which may be null; onLocationChanged ignores a null
     * value.
     */
    private val locationConsumer = OnSuccessListener<Location?> { location ->
        onLocationChanged(location)
    }

    /**
     * Receives periodic updates once startLocationUpdates runs; this object is also the key passed
     * to removeLocationUpdates.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult == null) {
                return
            } else if (locationResult.locations.isEmpty()){
                return
            }
            // Only the first location in the batch is used; the others are dropped.
            this@AppMainActivity.updateCurrentLocation(locationResult.locations[0])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_main)
        val app = this.application as App

        // Both factories receive the App instance, while the other three view models use the
        // default provider.
        mainViewModel = ViewModelProviders.of(this, AppMainActivityViewModelFactory(app)).get(AppMainActivityViewModel::class.java)
        pendingMembershipRequestViewModel = ViewModelProvider(this).get(MembershipViewModel::class.java)
        nomadDashboardViewModel = ViewModelProviders.of(this).get(NomadDashboardViewModel::class.java)
        tabAlertViewModel = ViewModelProviders.of(this).get(TabAlertViewModel::class.java)

        appMainViewModel = ViewModelProviders.of(this, AppMainViewModelFactory(application as App)).get(
            AppMainViewModel::class.java)

        // Every non-null current space rebuilds the context fragment, reloads alerts and updates
        // the membership view model.
        mainViewModel?.currentSpace?.observe(this, Observer { space ->
            onContextSpaceChanged(space)
        })
        val userImageView = findViewById<ImageView>(R.id.activity_app_main_img_user)
        mainViewModel?.currentUser?.observe(this, Observer { user ->
            loadUserAvatar(userImageView, user)
        })
        binding.userFrame.setOnClickListener { view ->
            onSettingsClicked(view)
        }

        appMainViewModel?.locationPermissionEnabled?.observe(this, Observer {
            onLocationPermissionChanged(it)
        })
        appMainViewModel?.currentLocation?.observe(this, Observer {
            onLocationObserved(it)
        })
        // This observer and the visitSpace one below both pass a non-null space to selectSpace;
        // null values do nothing.
        appMainViewModel?.currentSpace?.observe(this, Observer {
            onAppSpaceChanged(it)
        })
        mainViewModel?.visitSpace?.observe(this, Observer {
            onVisitSpaceChanged(it)
        })
        mainViewModel?.showDefaultContext?.observe(this, Observer {
            onShowDefaultContextChanged(it)
        })
        tabAlertViewModel?.modeState?.observe(this, Observer {
            onAlertStateChanged(it)
        })

        // Reads the check-in space id from the launching intent before any fragment is shown.
        applyNomadCheckInFromIntent()
        // Shows the splash fragment with the top bar hidden, until a space arrives and
        // updateContextForSpace replaces it.
        showHomeContext()
        App.applyGradientBackground(binding.slimGradientView)
        locationClient = LocationHelper.getFusedLocationClient(this)

        tabAlertViewModel?.alertVisible?.observe(this, Observer {
            onSpaceAlertVisibilityChanged(it)
        })

        // legalAgreementRequiredLiveData is nullable, so when it is null no observer is attached.
        App.legalAgreementRequiredLiveData?.observe(this, Observer {

          onLegalAgreementRequired(it)
        })
    }

    private fun loadUserAvatar(userImageView: ImageView?, user: PRXUser?) {
        // Picasso shows the account placeholder while loading, and also on error, for example when
        // the user or avatarUrl is null.
        Picasso.get().load(user?.avatarUrl).centerCrop().fit().placeholder(R.drawable.ic_baseline_account_circle_24px).error(R.drawable.ic_baseline_account_circle_24px).into(userImageView)
    }

    private fun onLegalAgreementRequired(legalAgreementRequired: Boolean?) {
        // A null value counts as false, so only an explicit true opens the agreements screen.
        if ( legalAgreementRequired != null && legalAgreementRequired) {
            this.openLegalAgreements()
        }
    }

    private fun onSettingsClicked(view: View) {
        val intent = Intent(this, SettingsActivity::class.java)
        // SINGLE_TOP reuses a SettingsActivity already on top instead of stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val currentSpace = mainViewModel?.currentSpace?.value
        // The extra is only added when a current space is known; it is true for the nomad space
        // (id -1), false otherwise.
        currentSpace?.let { intent.putExtra(nomadSettingsExtraKey, isNomadSpace(it)) }
        startActivity(intent)
    }

    private fun onLocationPermissionChanged(permissionEnabled: Boolean) {
        if (permissionEnabled) {
            startLocationTracking()
        } else {
            stopLocationTracking()
        }
    }

    private fun onLocationObserved(location: Location?) {
    }

    private fun onAppSpaceChanged (space: PRXSpace?) {
        space?.let { mainViewModel?.selectSpace(it) }
    }

    private fun onVisitSpaceChanged (space: PRXSpace?) {
        space?.let { mainViewModel?.selectSpace(it) }
    }

    private fun onShowDefaultContextChanged (showDefault: Boolean?) {
        // Null is treated as false. The request is cleared in showDefaultContextFragment, so a
        // later true can trigger it again.
        if ( (showDefault != null) && showDefault) {
            showDefaultContextFragment()
        }
    }

    private fun showDefaultContextFragment() {
        // The request is cleared before the nomad context fragment takes the container.
        mainViewModel?.clearDefaultContextRequest()
        val detailFrag = UserNomadContextFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.app_main_context_fragment_container, detailFrag)
        ft.commit()
    }

    private fun onAlertStateChanged(mode: SpaceAlertViewModel.SpaceAlertMode) {
        setAlertTopMargin(mode)
    }

    /**
     * Showing only changes visibility and leaves the margin to modeState; hiding also resets the
     * margin to 0 so the container moves back up.
     */
    private fun onSpaceAlertVisibilityChanged(showAlert: Boolean) {
        if (showAlert) {
            binding.alertFragmentHolder.visibility = View.VISIBLE
        } else {
            binding.alertFragmentHolder.visibility = View.GONE
            setAlertTopMargin(SpaceAlertViewModel.SpaceAlertMode.HIDDEN)
        }
    }

    /**
     * Moves the context container down by the alert height so the alert holder does not cover it.
     * EXPANDED and COLLAPSED set the same dimension.
     */
    private fun setAlertTopMargin(mode: SpaceAlertViewModel.SpaceAlertMode) {
        val container = binding.contextFragmentContainer
        val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        when (mode) {
            SpaceAlertViewModel.SpaceAlertMode.HIDDEN -> {
                layoutParams.topMargin = 0
            }
            SpaceAlertViewModel.SpaceAlertMode.EXPANDED -> {
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.fragment_space_alert_collapsed_height)
            }
            SpaceAlertViewModel.SpaceAlertMode.COLLAPSED -> {
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.fragment_space_alert_collapsed_height)
            }
        }
        // The params object is assigned back so that the view requests a new layout with the new
        // margin.
        container.layoutParams = layoutParams
    }

    private fun onContextSpaceChanged(currentSpace: PRXSpace?) {
        currentSpace?.let {
            Log.i("MainActivity", "space context needs to change ${currentSpace.id}")
            updateContextForSpace(currentSpace)

            // The alert fragment is looked up by id; if it is missing or of another type, no
            // alerts are loaded.
            val alertView = supportFragmentManager.findFragmentById(R.id.space_alert_fragment_holder)
            (alertView as? SpaceAlertFragment)?.loadSpaceAlerts(currentSpace.id)
            pendingMembershipRequestViewModel.setSpace(currentSpace)
        }
    }

    // The nomad context is represented by a space with id -1
    fun isNomadSpace(space : PRXSpace)= space.id == -1
    private fun updateContextForSpace (space: PRXSpace) {
        // Shows the top bar that showHomeContext hid.
        setContextVisibility(true)
        val contextFragment = supportFragmentManager.findFragmentById(R.id.app_main_context_fragment_container)
        if (isNomadSpace(space)) {
            // An existing fragment of the matching type is reused, so the replace keeps its state;
            // otherwise a new one is made.
            val detailFrag = contextFragment as? UserNomadContextFragment ?: UserNomadContextFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.app_main_context_fragment_container, detailFrag)
            ft.commit()

        } else {
            val detailFrag = contextFragment as? UserSpaceContextFragment ?: UserSpaceContextFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.app_main_context_fragment_container, detailFrag)
            ft.commit()
        }
    }

    private fun onLocationChanged(location: Location?) {
        location?.let { this.updateCurrentLocation(location) }
    }

    /**
     * The visit is set on the dialog after newInstance and before show, so the dialog has it when
     * it starts.
     */
    override fun onVisitSelected(visit: NomadSpaceVisitWithSpace) {
        val dialog = UpcomingVisitActionsDialogFragment.newInstance()
        dialog.visit = visit
        dialog.show(this.supportFragmentManager, "layout_upcomingvisit_actions")
        println("space visit list frag interaction happened")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 is the last int passed to startLocationUpdates; OK grants the permission
        // flag, any other result reports a denial.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                appMainViewModel?.setLocationPermissionGranted(true)
            } else {
                appMainViewModel?.onLocationPermissionDenied()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the ensurePermission and getLastLocation calls. An empty grantResults,
        // such as a cancelled request, sets the flag false without reporting a denial.
        if (requestCode == 1) {
            appMainViewModel?.setLocationPermissionGranted(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                appMainViewModel?.onLocationPermissionDenied()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // The updates hold this activity through its callback, so they end with it.
    override fun onDestroy() {
        stopLocationTracking()
        super.onDestroy()
    }

    /**
     * Example: a container of 1000 px, a nav height of 120 and a collapsed alert height of 80 give
     * 1000 - 120 + 80 = 960. The nav is only subtracted when a UserSpaceContextFragment is in the
     * container.
     */
    fun calculateContextHeight(): Int {
        var height = binding.contextFragmentContainer.height

        val contextFragment =
            supportFragmentManager.findFragmentById(R.id.app_main_context_fragment_container)
        val userSpaceContextFragment = contextFragment as? UserSpaceContextFragment
        if (userSpaceContextFragment != null) {
            height -= userSpaceContextFragment.getNavHeight()
        }
        val alertState = tabAlertViewModel?.modeState?.value
        if (alertState == SpaceAlertViewModel.SpaceAlertMode.COLLAPSED) {
            height += resources.getDimensionPixelSize(R.dimen.fragment_space_alert_collapsed_height)
        }

        return height
    }

    /**
     * Called when the permission flag turns true. Without the permission it reports a denial and
     * returns. With it, the last location is fetched only when App.locationLiveData is still
     * empty, and periodic updates start when a location is cached or getLastLocation returns true.
     */
    fun startLocationTracking() {
        var foundLocation = false;
        if ( PermissionHelper.ensurePermission(
                this,
                null,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                1,
                "We need your location to determine whether you can access your keys."
            )
        ) {
            if (App.Companion.locationLiveData.value == null) {
                foundLocation = LocationHelper.getLastLocation(
                    locationClient,
                    this,
                    null,
                    1,
                    "We need your location to determine whether you can access your keys.",
                    locationConsumer
                )
            } else {
                foundLocation = true;
            }

            if (foundLocation) {
                LocationHelper.startLocationUpdates(
                    locationClient, this,
                    null, 1,
                    "We need your location to determine whether you can access your keys.",
                    10000L, 5000L, LocationRequest.PRIORITY_HIGH_ACCURACY, 2,
                    locationCallback
                )
            }
        } else {
            Log.i("mainactivity", "location permission denied")
            appMainViewModel?.onLocationPermissionDenied()
            return;
        }

        // If getLastLocation returned false, no updates were started, and the permission flag is
        // set back to false.
        if (!foundLocation) {
            appMainViewModel?.setLocationPermissionGranted(foundLocation)
        }
    }

    /**
     * Called from onDestroy and when the permission flag turns false; it removes updates tied to
     * locationCallback.
     */
    fun stopLocationTracking() {
        LocationHelper.removeLocationUpdates(locationClient, locationCallback);
    }

    /**
     * Shared path for both the last-location consumer and the update callback.
     */
    fun updateCurrentLocation(location: Location) {
        val currentLocation = App.locationLiveData.value
        // The shared LiveData is only written when latitude or longitude differ, so a repeat fix
        // at the same point does not notify its observers. For example, 52.1/4.3 followed by
        // 52.1/4.3 with another accuracy keeps the old object.
        if (currentLocation == null || currentLocation.latitude != location.latitude || currentLocation.longitude != location.longitude) {
            App.locationLiveData.setValue(location)
        }
        // appMainViewModel is updated on every call, even when the shared value did not change.
        appMainViewModel?.updateLocation(App.locationLiveData.value)
    }

    /**
     * Membership view replaces whatever context fragment is showing.
     */
    fun showSpaceListContext() {
        val detailFrag = NomadMembershipViewFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.app_main_context_fragment_container, detailFrag)
        // Primary, so Back reaches its NavHostFragment (defaultNavHost) before leaving the activity.
        ft.setPrimaryNavigationFragment(detailFrag)
        ft.commit()
    }

    private fun applyNomadCheckInFromIntent() {
        // The value is read untyped and cast safely, so a missing extra or one stored as another
        // type is ignored.
        val spaceId = intent.extras?.get("NOMAD_DASHBOARD_CHECK_IN_SPACE_ID") as? Int
        if (spaceId != null) {
            mainViewModel?.setCheckInSpaceId(spaceId)
        }
    }

    private fun showHomeContext() {
        setContextVisibility(false)
        val detailFrag = SplashPageFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.app_main_context_fragment_container, detailFrag)
        ft.commit()
    }

    private fun setContextVisibility(showStandardCard: Boolean) {
        if(showStandardCard) {
            binding.topBarGroup.visibility = View.VISIBLE
        } else {
            binding.topBarGroup.visibility = View.GONE
        }
    }

    private fun openLegalAgreements() {
        val agreementsIntent = Intent(this, LegalAgreementsActivity::class.java)
        // Passes the space id stored in prefs, which may differ from the space the observers are
        // currently showing.
        agreementsIntent.putExtra("CURRENT_SPACE_ID", App.Companion.prefs.getCurrentSpaceId())
        // REORDER_TO_FRONT brings an existing agreements activity forward instead of creating a
        // new one.
        agreementsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(agreementsIntent)
    }

    /**
     * The getter lets other classes read the same extra name that onSettingsClicked writes.
     */
    companion object{
        private val nomadSettingsExtraKey = "INTENT_IS_NOMAD_SETTINGS"

        fun getNomadSettingsExtraKey() = nomadSettingsExtraKey
    }
}
