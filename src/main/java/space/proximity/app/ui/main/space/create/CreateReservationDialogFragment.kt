/*
 * Runs a two-step reservation flow inside a dialog, swapping child fragments in a holder view.
 * onCreateView inflates the data-bound layout and wires the confirm button. onViewCreated wires
 * back and shows CreateReservationFragment. onActivityCreated builds the view model, passes it the
 * space and observes its LiveData. A selected slot pushes ReservationDetailFragment, duration
 * validity shows or hides confirm, and confirm calls createReservation. A successful booking runs
 * closeCallback and dismisses, while loading toggles an overlay and errors appear as toasts.
 */
package space.proximity.app.ui.main.space.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import java.util.Date

import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.CreateReservationBinding
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.space.reservations.create.finish.ReservationDetailFragment
import space.proximity.app.ui.main.space.reservations.create.start.CreateReservationFragment

class CreateReservationDialogFragment : DialogFragment() {

    /**
     * Set these before onActivityCreated and onViewCreated run: onActivityCreated passes
     * selectedSpace to the view model and onViewCreated passes both to
     * CreateReservationFragment.newInstance.
     */
    var reservationDate: Date? = null
    var selectedSpace: PRXSpace? = null

    /**
     * Invoked on back and on a successful booking, each time before dismiss().
     */
    var closeCallback: (() -> Unit)? = null


    /**
     * Scoped to this fragment through ViewModelProviders, so the same instance is returned while
     * this fragment's scope lives.
     */
    private lateinit var viewModel: CreateReservationViewModel

    /**
     * Assigned in onCreateView, which runs before onViewCreated and setProgressVisible read it.
     */
    private lateinit var binding: CreateReservationBinding

    private lateinit var confirmButton: TextView
    private lateinit var backButtonText: TextView

    private fun onProgressChanged(loading: Boolean) {
        setProgressVisible(loading)
    }

    /**
     * Null and false are ignored; only true pushes the detail step.
     */
    private fun onDetailsReady(ready: Boolean?) {
        ready?.also {
            if (it) {
                // show the details
                showDetailsFragment()
            }
        }
    }

    /**
     * Null is treated like false, so confirm stays hidden until the view model reports a valid
     * duration.
     */
    private fun onConfirmVisibilityChanged(ready: Boolean?) {
        when (ready) {
            null -> confirmButton.visibility = View.GONE
            true -> confirmButton.visibility = View.VISIBLE
            false -> confirmButton.visibility = View.GONE
        }
    }

    private fun onErrorMessage(message: String?) {
        // Null messages are skipped; each non-null value shows one short toast.
        message?.also{ message->
            showToast(message)
        }
    }

    /**
     * Only true closes the dialog; false or null leave it open.
     */
    private fun onSubmitSucceeded(value: Boolean?) {
        value?.also {
            if (it) {
                notifyCloseCallback()
            }
        }
    }

    private fun onConfirmClick(v: View)
    {
        submitReservation()
    }

    private fun onBackClick(v: View) {
        onBackClicked()
    }

    private fun submitReservation() {
        viewModel.createReservation()
    }

    /**
     * Does nothing when view is null or has no fragment holder. The tag is used only when backstack
     * is true.
     */
    private fun replaceFragment(fragment: Fragment, backstack: Boolean, tag: String) {
        // Uses childFragmentManager, so both steps live inside this dialog rather than in the
        // activity's fragments.
        view?.findViewById<View>(R.id.create_reservation_fragment_holder)?.also {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.create_reservation_fragment_holder, fragment)
            // Only the detail step is added to the back stack, so popping it returns to the first
            // step and never empties the holder.
            if (backstack) {
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }
    }

    private fun showDetailsFragment() {
        val selectedSlot = viewModel.getSelectedSlot()
        // A null slot means nothing has been chosen, and no fragment is shown; otherwise the
        // pair's first and second values go to newInstance in that order.
        selectedSlot?.also { slot ->
            val fragment = ReservationDetailFragment.newInstance(slot.first, slot.second)
            replaceFragment(fragment, true, "create_reservation_details_view")
        }
    }

    private fun showInitFragment() {
        val fragment = CreateReservationFragment.newInstance(reservationDate, selectedSpace)
        replaceFragment(fragment, false, "createReservationInitView")
    }


    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Same steps as onBackClicked: closeCallback runs first, then dismiss().
     */
    private fun notifyCloseCallback() {
        closeCallback?.invoke()
        dismiss()
    }

    private fun onBackClicked() {
        closeCallback?.invoke()
        dismiss()
    }

    private fun setProgressVisible(visible: Boolean) {
        // VISIBLE while loading, GONE otherwise, so the overlay covers the steps only during a
        // request.
        if (visible) {
            binding.loadingOverlayView.visibility = View.VISIBLE
        }
        else {
            binding.loadingOverlayView.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is ready here because onCreateView has already run.
        backButtonText = binding.cancelButton
        backButtonText.setOnClickListener(this::onBackClick)

        // Runs each time the view is created, replacing whatever the holder showed.
        showInitFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if activity is null; its application must be an App for the factory.
        val app = activity!!.application as App
        val viewModelFactory = CreateReservationViewModelFactory(app)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CreateReservationViewModel::class.java)
        viewModel.selectSpace(this.selectedSpace)

        // Each LiveData drives one handler, and the observers follow this fragment's lifecycle.
        viewModel.getSlotSelectedLiveData().observe(this, this::onDetailsReady)
        viewModel.getDurationValidLiveData().observe(this, this::onConfirmVisibilityChanged)
        viewModel.getErrorMessageLiveData().observe(this, this::onErrorMessage)
        viewModel.getBookingSuccessLiveData().observe(this, this::onSubmitSucceeded)
        viewModel.getLoadingLiveData().observe(this, this::onProgressChanged)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps then close the dialog through DialogFragment itself, which
        // does not invoke closeCallback here.
        isCancelable = true


        // The layout is inflated against container but not attached (false); the framework
        // attaches the returned root.
        binding = androidx.databinding.DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_dialog_create_reservation,
                container,
                false
        )
        confirmButton = binding.confirmButton
        confirmButton.setOnClickListener(this::onConfirmClick)

        return binding.root

    }


    override fun getTheme(): Int {
        return R.style.ReservationDetailsDialogTheme
    }

}
