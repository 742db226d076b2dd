/*
 * Builds the account overview screen, which shows user info, upcoming visits, visit history and
 * invoices. Each section is fed by a LiveData from an activity-scoped
 * NomadAccountOverviewViewModel, which is obtained here with NomadAccountViewModelFactory.
 * onCreateView wires every adapter and observer before it calls fetchDashboard, and fetchDashboard
 * is called again when the visit dialog reports a saved visit. Tapping an upcoming visit passes
 * its id to the view model, and the selected-visit LiveData then opens
 * UpcomingVisitActionsDialogFragment. A tap on an invoice opens its download URL in another app,
 * and the cancel button opens a dialog whose action calls cancelMembership.
 */
package space.proximity.app.ui.main.nomad.account

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.NomadAccountBinding
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.data.models.nomad.ProxInvoice
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.ui.main.nomadcontext.visits.UpcomingVisitActionsDialogFragment
import space.proximity.app.ui.main.nomadcontext.visits.UpcomingVisitAdapter

class NomadAccountOverviewFragment: Fragment() {

    private var viewModel: NomadAccountOverviewViewModel? = null

    /**
     * Returns without doing anything when detached, because the dialog needs the activity's
     * fragment manager.
     */
    private fun showUpcomingVisitActions(visit: NomadSpaceVisitWithSpace) {
        val activity = activity ?: return
        val fragment = UpcomingVisitActionsDialogFragment.newInstance()
        fragment.visit = visit
        fragment.onVisitSaved = {
            viewModel?.fetchDashboard()
        }

        fragment.show(activity.supportFragmentManager, "layout_upcomingvisit_actions")
    }

    /**
     * This only passes the visit id to loadSpaceWithVisit; the dialog is opened by the
     * observeSelectedSpaceVisit observer in onCreateView.
     */
    private fun editVisit(visit: NomadSpaceVisit) {
        Log.i("editUpcomingVisit", visit.toString())
        viewModel?.loadSpaceWithVisit(visit.id)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireNotNull throws IllegalArgumentException if the fragment has no activity; the
        // application is needed by the view model factory.
        val application = requireNotNull(this.activity).application
        val binding: NomadAccountBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_nomad_account_overview,
            container,
            false)

        App.applyGradientBackground(binding.nomadBackgroundGradient)
        // Moves the loading overlay to the end of its parent's child order, so it is drawn above
        // its siblings.
        binding.loadingOverlayView.bringToFront()

        val activity = this.activity
        // The factory given here is used if the activity's store holds no instance yet.
        // NomadAccountCurrentMembershipFragment and PaymentMethodFragment fetch the same instance
        // without a factory.
        viewModel = if (activity == null) {
            null
        } else {
            ViewModelProviders.of(
                activity,
                NomadAccountViewModelFactory(application)
            ).get(NomadAccountOverviewViewModel::class.java)
        }
        binding.setViewModel(viewModel)
        // Lets data-binding expressions in the layout observe LiveData, with this fragment as the
        // owner.
        binding.lifecycleOwner = this

        // Display the user's information
        this.updateUserInfo(viewModel?.getCurrentUser(), null, binding)
        // User info is drawn once before any data arrives, then drawn again on each non-null
        // membership, rereading the current user from the view model.
        viewModel?.observeMembership()?.observe(viewLifecycleOwner, Observer { membership ->
            if (membership == null) return@Observer

            updateUserInfo(viewModel?.getCurrentUser(), membership, binding)
        })

        binding.cancelMembershipButton.setOnClickListener {
            showCancelMembershipDialog()
        }

        // Bind the upcoming visits UI
        val upcomingVisitAdapter = UpcomingVisitAdapter(listOf()) {
            visit -> this.editVisit(visit)
        }

        binding.upcomingVisitList.adapter = upcomingVisitAdapter
        viewModel?.observeValidVisits()?.observe(viewLifecycleOwner, Observer { visits ->
            if (visits != null){
                upcomingVisitAdapter.setVisits(visits)
                // Replacing the visits can change the list's height, so the root is asked to
                // measure again.
                binding.root.requestLayout()
            }
        })

        // Bind the visit history
        val visitHistoryAdapter = NomadSpaceVisitAdapter(listOf())
        binding.visitHistoryListRecyclerView.adapter = visitHistoryAdapter
        viewModel?.observeVisitedVisits()?.observe(viewLifecycleOwner, Observer { visits ->
            if (visits != null) {
                visitHistoryAdapter.setVisits(visits)
                // visitHistoryEmptyListContainer is visible only when the visit history is empty.
                // Null emissions leave it unchanged.
                if (visits.size == 0) {
                    binding.visitHistoryEmptyListContainer.visibility = View.VISIBLE
                } else {
                    binding.visitHistoryEmptyListContainer.visibility = View.GONE
                }
            }
        })

        // Bind the invoice history
        val invoicesAdapter = InvoicesListAdapter(listOf())
        binding.invoiceListView.adapter = invoicesAdapter
        viewModel?.getInvoices()?.observe(viewLifecycleOwner, Observer { invoices ->
            if (invoices != null) {
                invoicesAdapter.setInvoices(invoices)
                // noInvoiceHistoryHelper is visible only when there are no invoices. Null emissions
                // leave it unchanged.
                if (invoices.size == 0) {
                    binding.noInvoiceHistoryHelper.visibility = View.VISIBLE
                } else {
                    binding.noInvoiceHistoryHelper.visibility = View.GONE
                }
            }
        })

        // LiveData delivers its latest value to a new observer, so a visit that is already
        // selected opens the dialog again when this view is recreated.
        viewModel?.observeSelectedSpaceVisit()?.observe(viewLifecycleOwner, Observer { selectedVisit ->
            if (selectedVisit == null) return@Observer

            this@NomadAccountOverviewFragment.showUpcomingVisitActions(selectedVisit)
        })

        // Setting the listener after the adapter is attached still works, because the adapter
        // reads the listener only when a row is tapped.
        invoicesAdapter.setOnInvoiceClick { invoice ->
            this.openInvoice(invoice)
        }

        binding.changeMembershipButton.setOnClickListener {
            findNavController().navigate(
                R.id.action_nomadChangeAccountType
            )
        }

        // Requests the dashboard data only after every observer above is registered.
        viewModel?.fetchDashboard()

        return binding.root
    }

    private fun openInvoice(invoice: ProxInvoice) {
        // Without a download URL the tap does nothing. If no installed app handles the VIEW
        // intent, the ActivityNotFoundException is logged, with an empty message when it has none,
        // and dropped.
        val url = invoice.downloadUrl ?: return
        try {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Log.e("OpenInvoice", e.message ?: "")
        }
    }

    /**
     * Display the user's information
     */
    private fun updateUserInfo(
        currentUser: PRXCurrentUser?,
        membership: NomadMembership?,
        binding: NomadAccountBinding
    ) {
        // A null user gives an empty name and email, so the formatted string still receives both
        // arguments.
        val username = currentUser?.name ?: ""
        val userEmail = currentUser?.email ?: ""
        binding.accountInfoText.text = getString(R.string.nomad_account_info_string, username, userEmail)
    }

    fun showCancelMembershipDialog() {
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.view_dialog_custom, null)

        // Both stay null when there is no activity, and in that case the close button's dismiss
        // and the final show are both skipped.
        var dialog: AlertDialog? = null
        var alertDialog: AlertDialog? = null
        
        val activity = this.activity
        if (activity != null) {
            val builder = AlertDialog.Builder(activity)
            builder.setView(view)

            // The membership cancellation is on the negative button; tapping it calls
            // cancelMembership, and AlertDialog then dismisses itself.
            builder.setNegativeButton(R.string.cancel_membership_button_text) { _, _ ->
                viewModel?.cancelMembership()
            }

            // The expiry date is formatted as a short date and put into an HTML string resource,
            // and Html.fromHtml turns that string into styled text for the body.
            val endDateString = this.viewModel?.getMembershipExpiry()?.formatDate(DateFormatType.FORMAT_SHORT_DATE_DD)
            val message = getString(R.string.cancel_nomad_membership_body_text, endDateString.toString())

            val text = Html.fromHtml(message)

            val popupBody: TextView = view.findViewById(R.id.popup_body)
            popupBody.text = text

            val popupTitle: TextView = view.findViewById(R.id.popup_title)
            popupTitle.text = getString(R.string.cancel_nomad_membership)

            alertDialog = builder.create()
            dialog = alertDialog
        }


        // The close button in the custom layout dismisses the dialog, separately from the dialog's
        // own buttons.
        val closeButton: View = view.findViewById(R.id.close_btn)
        closeButton.setOnClickListener {
            dialog?.dismiss()
        }


        if (alertDialog != null) {
            dialog?.show()
        }
    }

}
