/*
 * Shows the door keys of the current space in a swipe-to-refresh RecyclerView, with a text view
 * that explains an empty list. All data comes from a fragment-scoped SpaceKeysViewModel: observers
 * wired in observeViewModel push filtered doors, selection changes, errors and flags into the
 * adapter and views. The activity-scoped view model and the app-wide location LiveData feed the
 * current space and position back into that view model. Views are bound in onCreateView, and
 * onActivityCreated then creates the view models, installs the KeyListAdapter and only afterwards
 * starts observing, since the observers cast the adapter to KeyListAdapter.
 */
package space.proximity.app.ui.main.space.keys

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.snackbar.Snackbar

import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.format.LocationHelper
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory

class DoorListFragment : Fragment() {

    companion object

    /**
     * Assigned in onActivityCreated; every handler below reads it, so none may run before that
     * call.
     */
    private lateinit var mViewModel: SpaceKeysViewModel

    private var locationClient: FusedLocationProviderClient? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var recyclerView: RecyclerView? = null

    private var emptyView: TextView? = null

    /**
     * Nullable because it is only created when the fragment has an activity; the space feed is
     * skipped without it.
     */
    private var spaceViewModel: AppMainActivityViewModel? = null

    /**
     * Ignores the emitted Boolean: each emission runs the empty-list branch of updateEmptyState
     * while the adapter keeps its current doors.
     */
    private val resetObserver = Observer<Boolean> { clearDoorList() }

    private val doorsObserver = Observer<List<PRXDoor>> { onDoorsLoaded(it) }

    private val selectedDoorObserver =
            Observer<PRXDoor?> { door -> door?.let { notifyDoorChanged(it) } }

    /**
     * Casts the host to AppMainActivity, so this fragment only works inside that activity.
     */
    private val locationUpdatesObserver = Observer<Boolean> { locationUpdates ->
        if (locationUpdates) {
            (activity as AppMainActivity).startLocationTracking()
        } else {
            (activity as AppMainActivity).stopLocationTracking()
        }
    }

    /**
     * Looks the door up by equality in the filtered list and redraws just that row instead of
     * rebinding the whole list.
     */
    private fun notifyDoorChanged(door: PRXDoor) {
        val doors = mViewModel.getFilteredDoors().value
        doors?.indexOf(door)?.let { doorIndex ->
            (recyclerView?.adapter as KeyListAdapter).notifyItemChanged(doorIndex)
        }
    }

    /**
     * Stops the pull-to-refresh spinner first, so it also ends when a refresh delivers an empty
     * list.
     */
    private fun onDoorsLoaded(list: List<PRXDoor>) {
        swipeRefreshLayout?.isRefreshing = false
        val keyListAdapter = recyclerView?.adapter as KeyListAdapter
        keyListAdapter.setDoors(list)
        updateEmptyState(list)
    }

    private fun clearDoorList() {
        updateEmptyState(emptyList())
    }

    private fun onNoKeysClicked(view: View) {
        openPendingAccessLink()
    }

    private fun onRefresh() {
        mViewModel.refresh()
    }

    /**
     * Seeds the adapter with whatever filtered doors already exist, or an empty list, so the empty
     * text is correct before the first emission.
     */
    private fun setupRecyclerView() {
        val list = mViewModel.getFilteredDoors().value ?: emptyList()
        val adapter = KeyListAdapter(list, mViewModel)
        recyclerView?.adapter = adapter
        updateEmptyState(list)
    }

    private fun observeViewModel() {
        mViewModel.getLocationRequired().observe(viewLifecycleOwner, locationUpdatesObserver)
        mViewModel.getFilteredDoors().observe(viewLifecycleOwner, doorsObserver)
        mViewModel.getSelectedDoor().observe(viewLifecycleOwner, selectedDoorObserver)
        // The view model's own all-doors observer consumes doors, so that feed stops when this
        // view is destroyed.
        mViewModel.getDoors().observe(viewLifecycleOwner, mViewModel.getAllDoorsObserver())
        mViewModel.getErrorMessage().observe(viewLifecycleOwner, Observer { showSnackbar(it) })
        mViewModel.getAdditionalKeysRequested().observe(viewLifecycleOwner, Observer { onAdditionalKeysRequested(it) })
        mViewModel.getRefreshable().observe(viewLifecycleOwner, resetObserver)
        mViewModel.getShowWarning().observe(viewLifecycleOwner, Observer { onViewKeysOnWebChanged(it) })

        // currentSpace may itself be null, in which case no space updates reach the view model.
        spaceViewModel?.run {
            currentSpace?.observe(viewLifecycleOwner, mViewModel.getSpaceObserver())
        }

        // Forwards app-wide location fixes into the view model, bound to this view's lifecycle.
        App.locationLiveData.observe(viewLifecycleOwner, mViewModel.getLocationObserver())
    }

    private fun onAdditionalKeysRequested(requested: Boolean?) {
        // A null value is treated like false.
        if (requested == true) {
            showAdditionalKeysDialog()
        }
    }

    private fun onViewKeysOnWebChanged(showOnWeb: Boolean) {
        if (showOnWeb) {
            openKeysOnWeb()
        }
    }

    private fun showSnackbar(message: String) {
        emptyView!!.apply {
            Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE)
                    .show()
        }
    }

    /**
     * The empty text follows a fixed priority: loading while a refresh is allowed, then pending
     * access, then doors that exist but are out of range, then no keys. For example, an empty list
     * with refresh allowed shows the loading text and hides the web option; a non-empty list with
     * pending access hides the text and asks the adapter to show the missing-key row.
     */
    private fun updateEmptyState(list: List<PRXDoor>) {
        // Stays on unless the keys are still loading
        var showViewOnWeb = true
        if (list.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            if (mViewModel.isRefreshAllowed()) {
                emptyView?.text = getString(R.string.fragment_door_list_loading_keys)
                showViewOnWeb = false
            } else if (mViewModel.hasPendingDoorAccess()) {
                emptyView?.text = pendingAccessMessage()
            } else if (mViewModel.hasMoreDoors()) {
                emptyView?.text = getString(R.string.fragment_door_list_too_far_from_keys)
            } else {
                emptyView?.text = getString(R.string.fragment_door_list_no_keys)
            }
        } else {
            emptyView?.visibility = View.GONE
            if (mViewModel.hasPendingDoorAccess()) {
                (recyclerView?.adapter as KeyListAdapter).setShowMissingKey(true)
            } else {
                (recyclerView?.adapter as KeyListAdapter).setShowMissingKey(false)
            }
        }
        (recyclerView?.adapter as KeyListAdapter).setShowViewOnWeb(showViewOnWeb)
    }

    /**
     * The dialog has only an OK button; the request flag is cleared only when it is pressed.
     */
    private fun showAdditionalKeysDialog() {
        activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.access_additional_keys_alert_dialog_body)
                    .setPositiveButton(R.string.okay) { dialog, id ->
                        onAdditionalKeysConfirmed(dialog, id)
                    }
            builder.create().show()
        }
    }

    private fun onAdditionalKeysConfirmed(dialog: DialogInterface, id: Int) {
        mViewModel.clearAdditionalKeysRequested()
        dialog.dismiss()
    }

    private fun pendingAccessMessage(): SpannableString {
        val text = getString(R.string.pending_door_access)
        // Colors the 17 characters of "community manager"
        val boldStart = text.indexOf("community manager")
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the phrase take the same color.
        // If the phrase starts at index 20, the span covers indices 20 to 37.
        return SpannableString(getString(R.string.pending_door_access))
                .apply {
                    setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBrandPink)), boldStart, boldStart + 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
    }

    /**
     * Opens the members page only when access is pending and no filtered doors are loaded; the
     * members URI may be null, in which case nothing happens.
     */
    private fun openPendingAccessLink() {
        if (mViewModel.hasPendingDoorAccess()) {
            val doors = mViewModel.getFilteredDoors().value
            if (doors == null || doors.isEmpty()) {
                mViewModel.buildMembersUri()?.let {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = it
                    }.also { intent -> startActivity(intent) }
                }
            }
        }
    }

    private fun openKeysOnWeb() {
        try {
            // Appends "/letmein" to the current space's platform URL.
            val url: String = spaceViewModel?.currentSpace?.value?.platformURL + "/letmein"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure to build or launch the intent is shown as a short toast with the
            // exception's message instead of crashing.
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // SpaceKeysViewModel is scoped to this fragment. AppMainActivityViewModel is scoped to the
        // activity, so it is shared with it.
        mViewModel = ViewModelProviders.of(this).get(SpaceKeysViewModel::class.java)
        spaceViewModel = activity?.let {
            ViewModelProviders.of(it, AppMainActivityViewModelFactory(it.application as App))
                    .get(AppMainActivityViewModel::class.java)
        }
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Runs before onCreateView and onActivityCreated, so the client exists once views and view
     * models are set up.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        locationClient = LocationHelper.getFusedLocationClient(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_door_list, container, false)
        recyclerView = view.findViewById(R.id.fragment_door_list_rv_keys)
        emptyView = view.findViewById<TextView>(R.id.fragment_door_list_tv_no_keys)
        // A tap on the empty text opens the pending-access link when the conditions in
        // openPendingAccessLink hold.
        emptyView?.setOnClickListener { onNoKeysClicked(it) }
        swipeRefreshLayout = view.findViewById(R.id.fragment_door_list_swipe_refresh_layout)
        // A pull only asks the view model to refresh; the spinner stops when the next filtered
        // list arrives in onDoorsLoaded.
        swipeRefreshLayout?.setOnRefreshListener { onRefresh() }
        return view
    }
}
