/*
 * Hosts the nomad section. A bottom navigation bar swaps the dashboard and the spaces map into one
 * child container, and each swap goes on the child back stack. Selecting a menu item in code fires
 * the same listener as a tap, so onCreateView opens the dashboard that way, and a plan click on
 * the dashboard jumps to the map. A space picked on the map is stored in the activity-scoped
 * shared view model as the pending space before the details screen replaces the map. onDestroyView
 * releases the listener and the view reference.
 */
package space.proximity.app.ui.main.nomadcontext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.MainNavigationBinding
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardFragment
import space.proximity.app.ui.main.shared.spaces.SpaceDetailsFragment
import space.proximity.app.ui.main.shared.spaces.map.SpacesMapFragment

class UserNomadContextFragment : Fragment(), SpacesMapFragment.SpaceSelectListener,
    NomadDashboardFragment.OnPlanClickListener {

    private var navigationView: BottomNavigationView? = null
    private var sharedViewModel: AppMainActivityViewModel? = null
    private lateinit var binding: MainNavigationBinding

    /**
     * Creates a fresh child fragment on every selection and registers this fragment as its
     * callback. Returning true shows the item as selected, while false for an unknown id leaves
     * the selection unchanged.
     */
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nomad_navigation_dashboard -> {
                    NomadDashboardFragment().also {
                        it.setPlanListener(this)
                        replaceChildFragment(it, true, nomadDashboardTag)
                    }
                    true
                }
                R.id.nomad_navigation_spaces_map -> {
                    SpacesMapFragment().also {
                        it.attachListener(this)
                        replaceChildFragment(it, true, findSpaceTag)
                    }
                    true
                }
                else -> false
            }
        }

    /**
     * Replaces whatever occupies the container. With the flag set, Back pops the transaction and
     * restores the previous child. The tag only names the back stack entry.
     */
    private fun replaceChildFragment(
        fragment: Fragment,
        shouldAddToBackStack: Boolean,
        tag: String
    ) {
        childFragmentManager.beginTransaction().also {
            it.replace(R.id.user_nomad_context_fragment_container, fragment)
            if (shouldAddToBackStack) {
                it.addToBackStack(tag)
            }
        }.commit()
    }

    /**
     * Setting selectedItemId triggers navigationListener, so this both highlights the item and
     * performs its fragment swap. An id missing from the menu does nothing.
     */
    private fun selectMenuItem(@IdRes menuItemResId: Int) {
        navigationView?.menu?.findItem(menuItemResId)?.let {
            navigationView?.selectedItemId = it.itemId
        }
    }

    private fun selectDashboardItem() {
        navigationView?.menu?.findItem(R.id.nomad_navigation_dashboard)?.let {
            navigationView?.selectedItemId = it.itemId
        }
    }

    /**
     * Called by the map. The space is stored before the details fragment is committed, because
     * that fragment is created without arguments.
     */
    override fun onDetailsRequested(space: PRXSpace) {
        sharedViewModel?.setPendingSpace(space)
        replaceChildFragment(SpaceDetailsFragment(), true, SpaceDetailsFragment.TAG)
    }

    /**
     * Called by the dashboard. It goes through the menu so the highlighted item stays in step with
     * the map being shown.
     */
    override fun onPlanClick() {
        selectMenuItem(R.id.nomad_navigation_spaces_map)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_user_nomad_context, container, false
        )
        // The binding exposes bottomNavigation as nullable. If it is null, navigationView stays
        // null and every later selection is a no-op.
        navigationView = binding.bottomNavigation?.also {
            it.setOnNavigationItemSelectedListener(navigationListener)
        }

        val activity = activity
        sharedViewModel = if (activity == null) {
            null
        } else {
            ViewModelProvider(
                activity,
                AppMainActivityViewModelFactory(activity.application as App)
            ).get(
                AppMainActivityViewModel::class.java
            )
        }

        // This must come after the listener is set, or the dashboard would be highlighted but
        // never placed in the container. Each view creation commits a new dashboard transaction.
        selectDashboardItem()
        return binding.root
    }

    /**
     * Detaches the listener and drops the reference so the bar is not held after its view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        navigationView?.setOnNavigationItemSelectedListener(null)
        navigationView = null
    }

    /**
     * Back stack entry names for the two navigation destinations.
     */
    companion object {
        private val nomadDashboardTag = "nomad_dashboard"
        private val findSpaceTag = "find_a_space"
    }
}
