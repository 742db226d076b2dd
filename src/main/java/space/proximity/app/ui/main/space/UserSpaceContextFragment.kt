/*
 * Hosts a bottom navigation bar whose tabs swap map, member info, reservation and key fragments
 * into a child container. The activity-scoped current space drives it: each new space sets which
 * tabs its features allow and then picks the default tab. That selection fires the nav listener,
 * which performs the fragment transaction. An activity-scoped membership request shows an
 * indefinite pending snackbar whose action opens the space switcher. Switching to the map tab
 * hides the punch pass fragment and the current snackbar, and other tabs show them again.
 */
package space.proximity.app.ui.main.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.ActivityMainBinding
import space.proximity.app.data.models.MembershipRequest
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory
import space.proximity.app.ui.main.shared.spaces.SpaceDetailsFragment
import space.proximity.app.ui.main.shared.spaces.map.SpacesMapFragment
import space.proximity.app.ui.main.space.alert.TabAlertViewModel
import space.proximity.app.ui.main.space.membership.MembershipViewModel
import space.proximity.app.ui.main.space.reservationlist.ReservationsFragment
import space.proximity.app.ui.main.space.info.SpaceMemberInformationFragment
import space.proximity.app.ui.main.space.keys.DoorListFragment
import space.proximity.app.ui.main.space.punch.UsePunchPassFragment

class UserSpaceContextFragment : Fragment(), SpacesMapFragment.SpaceSelectListener, UsePunchPassFragment.PunchPassUseListener {

    private lateinit var binding: ActivityMainBinding
    private var mainViewModel: AppMainActivityViewModel? = null
    private lateinit var contextViewModel: SpaceContextViewModel
    private var alertViewModel: TabAlertViewModel? = null
    private var membershipViewModel: MembershipViewModel? = null

    private var bottomNav: BottomNavigationView? = null
    private var currentSnackbar: Snackbar? = null

    companion object {
        private val TAG_SPACE_INFO = "space_info"
        private val TAG_FIND_A_SPACE = "find_a_space"

        /**
         * The public tag equals the map tab's back-stack name.
         */
        val TAG = TAG_FIND_A_SPACE

        private val TAG_RESERVABLE_RESOURCES = "reservable_resources"
        private val TAG_MY_KEYS = "my_keys"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_space_context, container, false)

        bottomNav = binding.bottomNavigation

        // navListener is a property initialized at construction, so it already exists here even
        // though it is declared further down.
        bottomNav?.setOnNavigationItemSelectedListener(navListener)

        // Activity-scoped, so the current and pending space are shared with the activity and its
        // other fragments.
        mainViewModel = activity?.run {
            ViewModelProvider(this, AppMainActivityViewModelFactory(application as App)).get(AppMainActivityViewModel::class.java)
        }

        // Null spaces are skipped; each non-null one re-applies tab features, selects a default
        // tab and is stored in App.currentSpace.
        mainViewModel?.currentSpace?.observe(viewLifecycleOwner) { it?.let(this::onSpaceSelected) }

        contextViewModel = ViewModelProvider(this).get(SpaceContextViewModel::class.java)
        alertViewModel = activity?.run {
            ViewModelProvider(this).get(TabAlertViewModel::class.java)
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so membership state outlives this fragment's view, while
        // observing with viewLifecycleOwner detaches the observer when the view is destroyed.
        membershipViewModel = activity?.run {
            ViewModelProvider(this).get(MembershipViewModel::class.java)
        }
        membershipViewModel?.getMembership()?.observe(viewLifecycleOwner, this::onMembershipRequest)
    }

    private fun showSnackbar(message: String){
        makeCurrentSnackbar(message, Snackbar.LENGTH_LONG).show()
    }

    override fun onDetailsRequested(space: PRXSpace){
        // Stores the space on the shared view model before opening the details fragment, which
        // goes on the back stack under its own TAG.
        mainViewModel?.setPendingSpace(space)

        showFragment(SpaceDetailsFragment(), true, SpaceDetailsFragment.TAG)
    }

    override fun showError(errorMessage: String){
        showSnackbar(errorMessage)
    }

    private fun onNavItemSelected(item: MenuItem) : Boolean {
        // Records the tab before the switch; showFragment resets it to null when the view has no
        // fragment container.
        alertViewModel?.setTabId(item.itemId)
        return when(item.itemId){
            R.id.navigation_map -> {
                item.isCheckable = true
                showFragment(SpacesMapFragment().also {
                    it.attachListener(this)
                }, true, TAG_FIND_A_SPACE)
                true
            }
            R.id.navigation_space_info -> {
                item.isCheckable = true
                showFragment(SpaceMemberInformationFragment(), true, TAG_SPACE_INFO)
                true
            }
            R.id.navigation_reservable_resources -> {
                item.isCheckable = true
                showFragment(ReservationsFragment.create() , true, TAG_RESERVABLE_RESOURCES)
                true
            }
            R.id.navigation_keys -> {
                item.isCheckable = true
                showFragment(DoorListFragment(), true, TAG_MY_KEYS)
                true
            }
            else -> {
                false
            }
        }
    }

    private fun onCheckStatusClick(v: View){
        mainViewModel?.showSpaceSwitcher()
    }

    private fun onSpaceSelected(space: PRXSpace){
        // Features must be applied first, since selectDefaultTab reads the keys item's visibility
        // to choose the tab.
        applyFeatures(space)

        selectDefaultTab()

        App.currentSpace = space
    }

    private fun selectDefaultTab(){
        // findItem returns an item that the menu defines even when it is hidden, so its visibility
        // tells whether the space has keys.
        val keysItem = bottomNav?.menu?.findItem(R.id.navigation_keys)

        if(keysItem?.isVisible == true){
            // Setting selectedItemId invokes navListener, which shows the matching fragment; with
            // keys visible the keys tab wins, otherwise member info does.
            bottomNav?.selectedItemId = R.id.navigation_keys
        }else{
            bottomNav?.selectedItemId = R.id.navigation_space_info
        }
    }

    private fun dismissSnackbar(){
        currentSnackbar?.dismiss()
        currentSnackbar = null
    }

    private fun showPendingSnackbar(message: String){
        makeCurrentSnackbar(message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.fragment_user_space_context_snackbar_action_check_status, this::onCheckStatusClick)
            .show()
    }

    private fun onMembershipRequest(request: MembershipRequest?){
        // A request with shouldStartImmediately true shows "Pending: <description>" until
        // dismissed; any other request, or null, dismisses the current snackbar.
        if (request?.shouldStartImmediately == true){
            showPendingSnackbar("Pending: ${request.description}")
        }else{
            dismissSnackbar()
        }
    }

    private fun applyFeatures(space: PRXSpace){
        // With no feature data, the tabs keep the visibility left by the previous space.
        val features = space.spaceFeatures?.data?.feature

        if(features != null){
            setMenuItemVisible(R.id.navigation_keys, features.keys)
            setMenuItemVisible(R.id.navigation_reservable_resources, features.reservations)
        }
    }

    private fun setMenuItemVisible(menuItemId: Int, visible: Boolean){
        // The id must exist in the menu, because findItem gives null otherwise and the property
        // access then throws.
        binding.bottomNavigation.menu.findItem(menuItemId).isVisible = visible
    }


    private fun showFragment(fragment: Fragment, shouldAddToBackStack: Boolean, tag: String
    ){
        // view is null before onCreateView returns or after the view is destroyed, and the
        // container lookup then fails.
        val fragmentContainer = view?.findViewById<View>(R.id.user_context_fragment_container)

        if(fragmentContainer != null){
            childFragmentManager.beginTransaction().run {
                replace(R.id.user_context_fragment_container, fragment)
                if(shouldAddToBackStack){
                    // The tag names the back-stack entry, so popping it reverses this replace and
                    // returns to the previous tab's fragment.
                    addToBackStack(tag)
                }

                // Punch pass
                val isMapFragment = fragment is SpacesMapFragment

                // Punch pass visibility joins the same transaction so it commits with the replace,
                // while the snackbar visibility changes right away, before the commit runs.
                showOrHidePunchFragment(this, isMapFragment)
                showOrHideSnackbar(isMapFragment)

                commit()
            }
        }else{
            // With no container to fill, the tab id set by onNavItemSelected is reset to null.
            alertViewModel?.setTabId(null)
        }
    }

    private fun showOrHidePunchFragment(transaction: FragmentTransaction, isMapFragment: Boolean){
        val punchPassFragment = childFragmentManager.findFragmentById(R.id.fragment_use_punch_pass_container)

        // The map tab hides the punch pass, and any other tab shows it once it has been added.
        if (punchPassFragment != null && isMapFragment) {
            transaction.hide(punchPassFragment)
        } else if (punchPassFragment != null && punchPassFragment.isAdded) {
            transaction.show(punchPassFragment)
        }
    }

    /**
     * Every snackbar built here becomes the current one. onDismissed clears the reference, while it
     * still names the dismissed snackbar, so later dismiss or visibility calls skip a gone snackbar.
     */
    private fun makeCurrentSnackbar(message: String, duration: Int): Snackbar {
        return Snackbar.make(binding.fragmentUserSpaceContextCoordinatorLayout, message, duration).addCallback(object:Snackbar.Callback(){
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                super.onDismissed(snackbar, event)
                // A newer snackbar may already be the current one.
                if (currentSnackbar === snackbar) currentSnackbar = null
            }
        }).also {
            currentSnackbar = it
        }
    }

    private fun showOrHideSnackbar(hide: Boolean){
        if(hide){
            // Only the view is hidden and the snackbar stays current, so an indefinite one
            // reappears when a non-map tab sets it visible again.
            currentSnackbar?.view?.visibility = View.GONE
        }else{
            currentSnackbar?.view?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomNav?.setOnNavigationItemReselectedListener(null)
    }

    private val navListener = BottomNavigationView.OnNavigationItemSelectedListener {
        onNavItemSelected(it)
    }

    fun getNavHeight(): Int{
        // Returns zero until the bar has been measured, and calling it before onCreateView throws
        // because binding is lateinit.
        return binding.bottomNavigation.measuredHeight
    }
}
