/*
 * Shows the nomad dashboard: the member's plan with a credit progress bar, the next visit with a
 * same-day check-in bar, and the list of upcoming visits. onCreateView inflates the binding and
 * sets up the plan button and list adapter. onActivityCreated then subscribes to the
 * activity-scoped NomadDashboardViewModel's LiveData, requests a load, and turns each emission
 * into view changes or navigation. The host must implement NomadDashboardCallbacks, which is
 * checked in onAttach, and a plan listener can be set separately. Both are cleared in onDetach.
 */
package space.proximity.app.ui.main.nomad.dashboard

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.DashboardBinding
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.nomadcontext.visits.UpcomingVisitAdapter
import space.proximity.app.ui.main.shared.spaces.SpaceDetailsViewModel
import space.proximity.app.ui.startup.StartUpActivity
import java.text.SimpleDateFormat

class NomadDashboardFragment : Fragment() {
    /**
     * Assigned in onActivityCreated. Until then, calls made through it, such as the adapter's edit
     * callback, do nothing.
     */
    private var viewModel: NomadDashboardViewModel? = null
    /**
     * Set in onActivityCreated. bindNextVisit uses it, so it must not run before that point.
     */
    private lateinit var spaceDetailsViewModel: SpaceDetailsViewModel
    private var callbacks: NomadDashboardCallbacks? = null
    private var planListener: OnPlanClickListener? = null
    private var progressDialog: ProgressDialogFragment? = null

    private lateinit var binding: DashboardBinding
    /**
     * Hands the space id to StartUpActivity as an extra under the key
     * NOMAD_DASHBOARD_CHECK_IN_SPACE_ID.
     */
    private fun openCheckIn(spaceId: Int) {
        val checkInIntent = Intent(context, StartUpActivity::class.java)
        checkInIntent.putExtra("NOMAD_DASHBOARD_CHECK_IN_SPACE_ID", spaceId)
        startActivity(checkInIntent)
    }

    /**
     * onDetach clears this listener, so it must be set again after the fragment is reattached.
     */
    fun setPlanListener(listener: OnPlanClickListener) {
        planListener = listener
    }

    /**
     * Looks up each view from the fragment's current root on every call. If the view is gone,
     * every lookup is null and nothing is written.
     */
    private fun bindMembership(membership: NomadMembership) {
        val membershipClass = membership.membershipClass
        val root = view

        val membershipLabel: TextView? = root?.findViewById(R.id.nomad_membership_label)
        val membershipPricing: TextView? = root?.findViewById(R.id.nomad_membership_pricing)
        val membershipCreditStatus: TextView? = root?.findViewById(R.id.nomad_current_membership_credits_status)
        val membershipProgressBar: ProgressBar? = root?.findViewById(R.id.nomad_membership_progress_bar)


        membershipLabel?.text = membershipClass?.name
        // A null membership class leaves the pricing text null.
        membershipPricing?.text = membershipClass?.stringPriceDisplay(membershipClass.price)
        membershipCreditStatus?.text = membership.displayCreditStatus()
        membershipProgressBar?.let { bindProgress(it, membership) }
    }

    /**
     * Treats the first element as the next visit, so it depends on the order the view model
     * supplies. An empty list hides the card.
     */
    private fun bindNextVisit(nomadSpaceVisits: List<NomadSpaceVisit>) {
        val root = view
        val nextVisitView: FrameLayout? = root?.findViewById(R.id.next_visit_card)
        if (nomadSpaceVisits.isNotEmpty()) {
            nextVisitView?.visibility = View.VISIBLE
            val next = nomadSpaceVisits.first()
            // The month/day is formatted in the space's time zone when the visit has a space,
            // otherwise in the device's default zone.
            val sdf = SimpleDateFormat("MM/dd")
            val nextSpace = next.space
            if (nextSpace != null) {
                sdf.timeZone = nextSpace.timeZone
            }
            val nextVisitDate: TextView? = root?.findViewById(R.id.next_visit_date)
            val visitDate = next.visitDate
            // A visit without a date shows empty text.
            nextVisitDate?.text = if (visitDate == null) "" else sdf.format(visitDate)
            val spaceId = nextSpace?.id
            if (spaceId != null) {
                // Selects the visit's space in the shared SpaceDetailsViewModel.
                spaceDetailsViewModel.setSelectedSpace(spaceId)
            }

            val checkinBar: TextView? = root?.findViewById(R.id.space_visit_checkin_bar)
            // A missing date becomes 0, the epoch, which is never today, so the check-in bar stays
            // hidden.
            val date = visitDate?.time ?: 0L
            // DateUtils.isToday compares against the device's current day.
            if(DateUtils.isToday(date)){
                checkinBar?.visibility = View.VISIBLE
                checkinBar?.setOnClickListener {
                    // Reads the space when tapped and checks in only if the visit has a space.
                    val space = next.space
                    if (space != null) {
                        viewModel?.checkinForNomadVisit(next.id, space.id)
                    }
                }
            }else{
                checkinBar?.visibility = View.GONE
                // Removes any listener left from an earlier binding, so a hidden bar keeps no old
                // visit's action.
                checkinBar?.setOnClickListener(null)
            }
        } else {
            nextVisitView?.visibility = View.GONE
        }
    }

    /**
     * The bar's maximum is minPunches and its progress is the remaining credits capped at that
     * maximum. With minPunches 10, 14 remaining shows 10 of 10 and 6 remaining shows 6 of 10. This
     * throws if creditsRemaining or membershipClass is null, and a null minPunches leaves the bar
     * unchanged.
     */
    private fun bindProgress(membershipProgressBar: ProgressBar, membership: NomadMembership) {
        val membershipClass = membership.membershipClass
        val remainingCredits = membership.creditsRemaining!!.toInt()
        val minPunchCredits = membershipClass!!.minPunches
        if (minPunchCredits != null) {
            membershipProgressBar.max = minPunchCredits
            if (remainingCredits > minPunchCredits) {
                membershipProgressBar.progress = minPunchCredits
            } else {
                membershipProgressBar.progress = remainingCredits
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment is not attached to an activity.
        spaceDetailsViewModel = ViewModelProviders.of(activity!!).get<SpaceDetailsViewModel>(SpaceDetailsViewModel::class.java)
        viewModel = activity?.let { ViewModelProviders.of(it).get(NomadDashboardViewModel::class.java) }
        // Lets layout expressions read the view model. The lifecycle owner lets the binding follow
        // its LiveData.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel?.membership?.observe(viewLifecycleOwner) { membership ->
            if (membership != null) {
                bindMembership(membership)
            }
        }
        // A null message still shows a snackbar, with empty text.
        viewModel?.getErrorMessage()?.observe(viewLifecycleOwner) { message ->
            Snackbar.make(view!!, message ?: "", Snackbar.LENGTH_SHORT).show()
        }
        // A non-null visit with its space is passed to the host activity through the callbacks.
        viewModel?.getSpaceVisitWithSpace()?.observe(viewLifecycleOwner) { nomadSpaceVisit ->
            if (nomadSpaceVisit != null) {
                callbacks?.onVisitSelected(nomadSpaceVisit)
            }
        }

        // The spaceVisits observer is attached after the load starts, but LiveData still gives it
        // the latest value once it is active.
        viewModel?.loadNomadDashboardData()
        viewModel?.spaceVisits?.observe(viewLifecycleOwner) { visits ->
            if (visits != null) {
                bindNextVisit(visits)
                // Assumes the adapter set in onCreateView; any other adapter type would make this
                // cast throw.
                val adapter =
                    binding.upcomingVisitList.adapter as UpcomingVisitAdapter
                adapter.setVisits(visits)
            }
        }
        viewModel?.visitsVisibility?.observe(viewLifecycleOwner) { visibility ->
            if (visibility != null) {
                // The list and the next-visit frame share one visibility value.
                binding.upcomingVisitList.visibility = visibility
                binding.nextVisitFrame.visibility = visibility
            }
        }
        viewModel?.noVisitsVisibility?.observe(viewLifecycleOwner) { visibility ->
            if (visibility != null) {
                binding.noUpcomingVisitsCell.visibility = visibility
            }
        }

        viewModel?.hasVisitsVisibility?.observe(viewLifecycleOwner) { visibility ->
            if (visibility != null) {
                binding.upcomingVisitSubheader.visibility = visibility
            }
        }

        // A non-null space id opens the check-in screen for that space.
        viewModel?.getCheckedInSpaceId()?.observe(viewLifecycleOwner) { spaceId ->
            if (spaceId != null) {
                openCheckIn(spaceId)
            }
        }
        viewModel?.loadingVisibility?.observe(viewLifecycleOwner) { visibility ->
            binding.loadingOverlayView.visibility = visibility
        }
        // False values are ignored. On true, an AppMainActivity host is switched to the space list
        // context. The flag is then reset to false so the switch does not repeat.
        viewModel?.getInactiveMembership()?.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                val activity = activity
                if (activity is AppMainActivity) {
                    activity.showSpaceListContext()
                }
                viewModel?.setInactiveMembership(false)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callbacks fails here with a RuntimeException naming
        // its class.
        if (context is NomadDashboardCallbacks) {
            callbacks = context
        } else {
            throw RuntimeException(
                context::class.simpleName
                        + " must implement "
                        + NomadDashboardCallbacks::class.simpleName
                        + "!"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialogFragment.newInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_nomad_dashboard, container, false
        )
        val planButton = binding.planButton
        // The cast below needs applyGradientBackground to leave a GradientDrawable as the button's
        // background; otherwise it throws.
        App.applyGradientBackground(planButton)
        val background = planButton.background as GradientDrawable
        // The pixel dimension is converted to float because cornerRadius takes a float.
        background.cornerRadius = resources.getDimensionPixelSize(R.dimen.corner_radius_plan_a_visit_button)
            .toFloat()
        // Every tap gives haptic feedback, but the plan listener is called only if one is set.
        planButton.setOnClickListener { button ->
            button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (planListener != null) {
                planListener!!.onPlanClick()
            }
        }
        // The adapter starts empty and is filled by the spaceVisits observer. Tapping a visit asks
        // the view model to begin editing it.
        binding.upcomingVisitList.adapter = UpcomingVisitAdapter(emptyList<NomadSpaceVisit>()) { visit -> viewModel?.beginUpcomingVisitEdit(visit) }

        return binding.root
    }

    /**
     * Clears both host references so the detached fragment holds neither.
     */
    override fun onDetach() {
        super.onDetach()
        planListener = null
        callbacks = null
    }

    /**
     * Supplied through setPlanListener and called when the plan button is tapped.
     */
    interface OnPlanClickListener {
        fun onPlanClick()
    }

    /**
     * Must be implemented by the host context, which receives the visit selected through the view
     * model.
     */
    interface NomadDashboardCallbacks {
        fun onVisitSelected(nomadSpaceVisitWithSpace: NomadSpaceVisitWithSpace)
    }

    companion object {

    }
}
