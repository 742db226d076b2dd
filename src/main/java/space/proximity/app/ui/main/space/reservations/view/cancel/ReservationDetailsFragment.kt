/*
 * Shows one reservation's details in a dialog and lets the user cancel it or end it early. The
 * reservation travels as JSON in the fragment arguments and is decoded lazily. onCreateView builds
 * the view model, hands it the reservation and observes its loading, error and success live data.
 * onViewCreated then wires the buttons and fills the views. The cancel button opens either the
 * recurring or the non-recurring confirmation dialog, whose callbacks call viewModel.cancel, and a
 * true success value or the back controls run dismissCallback and close the dialog.
 */
package space.proximity.app.ui.main.space.reservations.view.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.data.models.requests.ProxRecurringReservationPatternCancellation.CancellationModes
import space.proximity.app.ui.main.space.cancel.CancelNonRecurringDialogFragment
import space.proximity.app.ui.main.space.cancel.CancelRecurringDialogFragment

class ReservationDetailsFragment() : DialogFragment() {

    // Kept in the arguments, from which the system rebuilds the dialog after a rotation or a
    // process restore.
    constructor(reservationItem: ProxReservationItem) : this() {
        // The item is stored under the "reservation" key, and reservationItem reads that same key,
        // so the two must stay in step.
        arguments = bundleOf("reservation" to Gson().toJson(reservationItem))
    }

    /**
     * Decoded on first access; requireArguments throws if no arguments were set, as with the
     * no-argument constructor used alone.
     */
    private val reservationItem: ProxReservationItem by lazy {
        Gson().fromJson(requireArguments().getString("reservation"), ProxReservationItem::class.java)
    }

    /**
     * Set by the host and run when the dialog closes through the back controls or after a
     * successful cancellation; a plain dismiss() elsewhere does not run it.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * Assigned in onCreateView only when the activity's application is available;
     * bindReservationDetails and the click handlers rely on that assignment having happened.
     */
    private lateinit var viewModel: CancelReservationViewModel

    private lateinit var backButton: ImageButton
    private lateinit var backButtonText: TextView
    private lateinit var cancelReservationButton: Button

    /**
     * Nullable, so setLoadingVisible's safe calls make loading changes a no-op until the overlay
     * has been looked up.
     */
    private var loadingOverlay: View? = null


    private fun showNonRecurringCancelDialog() {
        // With no fragment manager the click does nothing and no dialog is shown.
        val fm = fragmentManager ?: return
        val dialog = CancelNonRecurringDialogFragment(viewModel.isOngoing).apply {
            keepCallback = { onDismissRequested() }
            // A non-recurring cancellation carries no mode, so null is passed on to the view
            // model.
            cancelCallback = { cancelReservation(null) }
        }
        dialog.show(fm, "cancel_non_recurring_fragment")
    }

    private fun showRecurringCancelDialog() {
        val fm = fragmentManager ?: return
        CancelRecurringDialogFragment().apply {
            keepCallback = { onDismissRequested() }
            // The mode chosen in the recurring dialog is forwarded unchanged to viewModel.cancel.
            cancellationModeCallback = { mode -> cancelReservation(mode) }
        }.show(fm, "cancel_recurring_fragment")
    }

    private fun cancelReservation(mode: CancellationModes?) {
        // The outcome comes back asynchronously through the loading, error and succeeded live data
        // observed in onCreateView, not as a return value.
        viewModel.cancel(mode)
    }

    private fun onCancelReservationClicked() {
        // An ongoing recurring reservation takes the non-recurring path, so it is ended with a
        // null mode instead of asking for a mode; for example, isRecurring true and isOngoing true
        // selects showNonRecurringCancelDialog.
        if (viewModel.isRecurring && !viewModel.isOngoing) {
            showRecurringCancelDialog()
        } else {
            showNonRecurringCancelDialog()
        }
    }

    private fun dismissDialog() {
        // The callback runs before dismiss, the same order used after a successful cancellation.
        dismissCallback?.invoke()
        dismiss()
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible)
            loadingOverlay?.visibility = View.VISIBLE
        else
            loadingOverlay?.visibility = View.GONE
    }

    private fun onLoadingChanged(loading: Boolean) {
        setLoadingVisible(loading)
    }

    private fun onErrorMessage(message: String?) {
        // A null message shows no toast.
        message?.let(::showToast)
    }

    /**
     * Null or false from the live data is ignored. Only a confirmed true closes the dialog, and
     * dismissCallback runs before the success flag is cleared and the dialog dismissed.
     */
    private fun onReservationCancelled(cancelled: Boolean?) {
        if (cancelled == true) {
            dismissCallback?.invoke()
            viewModel.clearSucceeded()
            dismiss()
        }
    }

    private fun onDismissRequested() {

    }

    private fun onCancelButtonClicked(view: View) {
        onCancelReservationClicked()
    }

    private fun onBackButtonClicked(view: View) {
        dismissDialog()
    }

    private fun onBackTextClicked(view: View) {
        dismissDialog()
    }

    private fun bindReservationDetails() {
        // Needs the inflated view, which is already set when this is called from onViewCreated.
        val view = this.view ?: return

        // Purpose
        val purposeText = view.findViewById<TextView>(R.id.fragment_reservation_purpose_title)
        purposeText.text = reservationItem.purpose

        // Resource name
        val resourceNameText = view.findViewById<TextView>(R.id.fragment_reservation_resource_name_title)
        resourceNameText.text = reservationItem.conferenceRoom

        // Time range
        val dateTimeText = view.findViewById<TextView>(R.id.fragment_reservation_date_and_time_text_view)
        dateTimeText.text = viewModel.formatTimeRange(reservationItem.startTime, reservationItem.endTime)

        // Booked by
        val bookedByContainer = view.findViewById<View>(R.id.fragment_reservation_bookedby_container)
        // Created at
        val createdAtContainer = view.findViewById<View>(R.id.fragment_reservation_createdat_container)
        // The booker and the creation time are shown only with manager access; otherwise both
        // containers are hidden.
        if (viewModel.hasManagerAccess) {
            bookedByContainer.visibility = View.VISIBLE
            createdAtContainer.visibility = View.VISIBLE
            val bookedByText = view.findViewById<TextView>(R.id.fragment_reservation_bookedby_text_view)
            bookedByText.text = reservationItem.userName
            val createdAtText = view.findViewById<TextView>(R.id.fragment_reservation_createdat_text_view)
            createdAtText.text = viewModel.formatDateTime(reservationItem.createdAt)
        } else {
            bookedByContainer.visibility = View.GONE
            createdAtContainer.visibility = View.GONE
        }

        val recurringContainer = view.findViewById<View>(R.id.fragment_reservation_details_recurring_pattern_container)
        if (reservationItem.isRecurring) {
            recurringContainer.visibility = View.VISIBLE
            // Recurring Pattern
            val recurringPatternTextView =
            view.findViewById<TextView>(R.id.fragment_reservation_details_recurring_pattern_label)
            // If the pattern or its short description is null, the label gets null and shows
            // empty; otherwise its first letter is upper-cased.
            recurringPatternTextView.text = reservationItem.recurringPattern?.shortDescription?.let { it.capitalize() }
        } else {
            recurringContainer.visibility = View.GONE
        }

        // The cancel button appears for the reservation's owner or for anyone who can manage the
        // space.
        if (viewModel.isOwnReservation || viewModel.canManageSpace) {
            cancelReservationButton.visibility = View.VISIBLE
        }

        else {
            cancelReservationButton.visibility = View.GONE
        }

        // Update the cancel button's text based on the reservation's ongoing status.
        if (viewModel.isOngoing) {
            // Only the ongoing case changes the text; otherwise the layout's own text remains.
            cancelReservationButton.text = "End Early"
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit fields must be set before bindReservationDetails runs, because it reads
        // cancelReservationButton.
        backButton = view.findViewById(R.id.fragment_reservation_dialog_back_button)
        backButtonText = view.findViewById(R.id.fragment_reservation_dialog_back_button_text)
        cancelReservationButton = view.findViewById(R.id.fragment_reservation_cancel_reservation_button)

        cancelReservationButton.setOnClickListener(::onCancelButtonClicked)
        backButton.setOnClickListener(::onBackButtonClicked)
        backButtonText.setOnClickListener(::onBackTextClicked)

        bindReservationDetails()

        // Looked up after binding; setLoadingVisible tolerates it still being null.
        loadingOverlay = view.findViewById(R.id.loading_overlay_view)

    }

    override fun getTheme(): Int {
        return R.style.ReservationDetailsDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isCancelable = true

        // Initialize ViewModel
        val app = activity?.application
        // If the activity or its application is null, the view model stays unassigned and no
        // observers are registered.
        app?.let {
            // The cast requires the application object to be an App.
            val factory = CancelReservationViewModelFactory(it as App)
            viewModel = ViewModelProviders.of(this, factory).get(CancelReservationViewModel::class.java)
            // The reservation is handed over before the observers register, so the view model
            // knows which item to cancel.
            viewModel.reservation = reservationItem
            // Observed with the fragment as lifecycle owner, so updates are delivered only while
            // it is started.
            viewModel.loading.observe(this) { loading ->
                onLoadingChanged(loading)
            }
            viewModel.error.observe(this) { message ->
               onErrorMessage(message)
            }
            viewModel.succeeded.observe(this) { cancelled ->
                onReservationCancelled(cancelled)
            }
        }

        // Inflated without attaching to the container; the dialog hosts the returned view.
        return inflater.inflate(R.layout.fragment_dialog_reservation_details, container, false)
    }
}
