/*
 * Lets the user pick a membership class, choose a payment source and buy it, using view models
 * taken from the host activity so that their state outlives the fragment's view. A card tap
 * reaches onMembershipSelected, which stores the choice in NomadMembershipsViewModel and launches
 * PaymentsActivity. That activity's result becomes a payment source lookup, and the purchase
 * button then asks the view model to buy. List, button, payment line, legal text, progress and
 * error updates come back through LiveData observers registered in onActivityCreated. Purchase
 * success and signup reset events are cleared once handled.
 */
package space.proximity.app.ui.main.nomad.shared.memberships

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment
import space.proximity.app.room_models.PRXUser
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory
import space.proximity.app.ui.main.nomad.account.NomadAccountOverviewViewModel
import space.proximity.app.ui.main.payments.PaymentsActivity
import space.proximity.app.ui.main.settings.SettingsActivity

class NomadMembershipsFragment() : Fragment(), NomadMembershipListAdapter.MembershipSelectionListener {

    private lateinit var viewModel: NomadMembershipsViewModel
    private var accountViewModel: NomadAccountOverviewViewModel? = null
    private var progressDialog: ProgressDialogFragment? = null
    private var mainViewModel: AppMainActivityViewModel? = null

    companion object {}

    /**
     * Stores the choice, which is null on deselect, then opens the payment picker for a chosen
     * membership. Request code 1 must match the check in onActivityResult.
     */
    override fun onMembershipSelected(membership: MembershipClass?) {
        // The choice is stored even when it is null, so a deselection hides the purchase button
        // through selectedMembershipLiveData.
        viewModel.selectMembership(membership)
        if (membership == null) return

        // Show payment options
        val paymentIntent = Intent(activity, PaymentsActivity::class.java)

        // SINGLE_TOP stops a repeated launch from stacking a second PaymentsActivity when one is
        // already on top.
        paymentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(paymentIntent, 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_nomad_memberships, container, false)


        val purchaseView = rootView.findViewById<TextView>(R.id.nomad_membership_view_fragment_btn_purchase)
        purchaseView.setOnClickListener { view -> onPurchaseClicked(view) }

        // Only AppMainActivity's membership graph holds the promo code screen (and the dashboard it
        // ends on); SettingsActivity cannot host the dashboard.
        val promoCodeView = rootView.findViewById<TextView>(R.id.nomad_membership_view_fragment_btn_promo_code)
        promoCodeView.visibility = if (activity is AppMainActivity) View.VISIBLE else View.GONE
        promoCodeView.setOnClickListener { findNavController().navigate(R.id.enterPromoCodeFragment) }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The header gradient and the recycler are looked up in the activity's view hierarchy, not
        // only in this fragment's view.
        val activity = activity!!

        // Update activity chrome
        val gradientView = activity.findViewById<View>(R.id.header_gradient)
        App.applyGradientBackground(gradientView)

        val recyclerView = activity.findViewById<RecyclerView>(R.id.nomad_membership_recycler)
        // Observers are bound to viewLifecycleOwner, so a view recreated after rotation registers
        // fresh ones and the old view gets no more callbacks. Each observer also receives the
        // current value as soon as it is active.
        viewModel.membershipClassesLiveData.observe(viewLifecycleOwner, Observer { memberships -> updateMembershipList(recyclerView, memberships) })
        viewModel.selectedMembershipLiveData.observe(viewLifecycleOwner, Observer { membership -> updatePurchaseButton(membership) })
        viewModel.legalDocumentsLiveData.observe(viewLifecycleOwner, Observer { docs -> onLegalDocumentsChanged(docs) })
        viewModel.selectedPaymentSourceLiveData.observe(viewLifecycleOwner, Observer { source -> updatePaymentSource(source) })
        // This is read once, before the user observer is registered, so it holds the membership as
        // it stood at this moment; it may be null if the user has not loaded yet.
        val userMembership = viewModel.userLiveData.value?.nomadMembership

        viewModel.userLiveData.observe(viewLifecycleOwner, Observer { user -> assertMembershipMatches(userMembership, user)  })
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading -> onLoadingChanged(loading)  })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error -> showErrorSnackbar(error)  })

        // The reset event of the account view model, shared through the activity, signals a
        // finished signup and is handled by onSignupCompleted.
        accountViewModel?.observeResetEvent()?.observe(viewLifecycleOwner, Observer { success -> onSignupCompleted(success) })
        viewModel.purchaseSuccessLiveData.observe(viewLifecycleOwner, Observer { success -> onMembershipPurchased(success) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request started in onMembershipSelected is handled; a cancelled picker leaves
        // the earlier payment source in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Grab the payment source and store it.
            val ps = data.getIntExtra("payment_source_id", -1)
            viewModel.selectedPaymentSource(ps)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models below use the activity as their scope, so other fragments of the same
        // activity get the same instances and their state survives configuration changes.
        val activity = activity ?: throw Exception("Invalid activity")

        // Setup view models (from parent activity)
        viewModel = ViewModelProviders.of(activity).get(NomadMembershipsViewModel::class.java)

        val app = activity.application as App
        // The factory supplies the App instance that AppMainActivityViewModel is built with.
        mainViewModel = ViewModelProviders.of(activity, AppMainActivityViewModelFactory(app)).get(AppMainActivityViewModel::class.java)

        accountViewModel = ViewModelProviders.of(activity).get(NomadAccountOverviewViewModel::class.java)
    }

    private fun assertMembershipMatches(membership: NomadMembership?, user: PRXUser?) {
        // Compares the user's membership with the one seen before observing; the result is not used.
        val actualMembership = user?.nomadMembership
        if (actualMembership?.id == membership?.id) {
            // Ignore
        } else {
            // Something has changed, so we continue.
        }
    }

    private fun onLegalDocumentsChanged(docs: List<LegalDocument>) {
        showLegalText(docs)
    }

    /**
     * Shows the legal text built from the given documents.
     */
    private fun showLegalText(docs: List<LegalDocument>) {
        val legalTextView = view?.findViewById<TextView>(R.id.nomad_membership_view_fragment_tv_legal)
        // LinkMovementMethod makes the links in the spanned legal text respond to taps.
        legalTextView?.movementMethod = LinkMovementMethod.getInstance()
        val prefixText = "By signing up you agree to "

        val legalText = LegalDocument.getSpannableHtmlString(docs, prefixText)

        legalTextView?.text = legalText
    }

    /**
     * The token is always null from this screen. The view model does nothing when no membership is
     * selected, and the button is hidden in that case.
     */
    private fun onPurchaseClicked(view: View) {
        // Purchase the membership with no token
        viewModel.purchaseMembership(null)
    }

    private fun onMembershipPurchased(success: Boolean?) {
        // A null written by clearPurchaseSuccess or by a failed purchase is ignored. Clearing is
        // needed because LiveData hands its last value to new observers, which would otherwise
        // rerun this after the view is recreated.
        if (success == true) {
            mainViewModel?.requestDefaultContext()
            viewModel.clearPurchaseSuccess()

            // Only SettingsActivity leaves the screen here; in any other host the user stays on
            // it.
            if (activity is SettingsActivity) {
                // Close out.
                findNavController().navigateUp()
            }
        }
    }


    private fun onSignupCompleted(success: Boolean?) {
        if (success == true) {
            // The event is cleared before navigating, so a later observer of the shared view model
            // does not navigate again.
            accountViewModel?.clearResetEvent()
            findNavController().navigateUp()
        }
    }

    private fun showErrorSnackbar(error: String) {
        // view!! relies on the observer being bound to the view lifecycle, so errors are delivered
        // only while the view exists.
        Snackbar.make(view!!, error, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * true shows a dialog, or takes over the one restored after a rotation; false dismisses it.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // The same tag is used for the lookup and for show, so a dialog restored by the
            // fragment manager is found instead of a second one being shown.
            progressDialog = fragmentManager!!.findFragmentByTag("ProgressDialogFragment") as ProgressDialogFragment?
                ?: ProgressDialogFragment.newInstance().also { it.show(fragmentManager!!, "ProgressDialogFragment") }
        } else {
            // Dismisses only the dialog this instance found or created; if progressDialog is still
            // null, nothing happens.
            progressDialog?.dismiss()
        }
    }

    private fun updatePaymentSource(paymentSource: PaymentSource?) {
        val paymentTv = view?.findViewById<TextView>(R.id.nomad_membership_view_fragment_tv_payment)
        if (paymentSource != null) {
            // The description fills the placeholder of the nomad_membership_text_payment format
            // string.
            paymentTv?.text = this.getString(R.string.nomad_membership_text_payment, paymentSource.description)
            paymentTv?.visibility = View.VISIBLE
        } else {
            // Null, as before any source is picked, clears the line and hides it.
            paymentTv?.text = null
            paymentTv?.visibility = View.GONE
        }
    }

    private fun updateMembershipList(recyclerView: RecyclerView?, memberships: List<MembershipClass>) {
        if (recyclerView != null) {
            // The first delivery creates the adapter with this fragment as listener; later
            // deliveries only swap its items and keep the same adapter.
            if (recyclerView.adapter == null) {
                (recyclerView.adapter) = NomadMembershipListAdapter(memberships, this)
            }else if (recyclerView.adapter is NomadMembershipListAdapter) {
                (recyclerView.adapter as NomadMembershipListAdapter).setItems(memberships)
            }

            // Reapplies the stored choice, since a new adapter starts with no selection. indexOf
            // matches by equals and returns -1 when the choice is not in the new list.
            val membership = viewModel.selectedMembershipLiveData.value
            if (membership != null) {
                (recyclerView.adapter as NomadMembershipListAdapter).setSelectedPosition(memberships.indexOf(membership ))
            }
        }
        println("tried to set adapter with content")
    }

    private fun updatePurchaseButton(membership: MembershipClass?) {
        val purchaseView = view?.findViewById<TextView>(R.id.nomad_membership_view_fragment_btn_purchase)
        // The button stays hidden while nothing is selected, so onPurchaseClicked can only be
        // reached after a choice.
        purchaseView?.visibility = if (membership != null) View.VISIBLE else View.GONE
    }
}
