/*
 * Shows a prompt for a recurring reservation with three choices: keep it, cancel only this
 * occurrence, or cancel all future occurrences. onCreateDialog inflates the layout and binds each
 * button to its own handler. Both cancel handlers report through cancellationModeCallback and
 * differ only in the CancellationModes value they pass, Single or AllFuture. The keep handler uses
 * keepCallback instead.
 */
package space.proximity.app.ui.main.space.cancel

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.DialogFragment

import space.proximity.app.R
import space.proximity.app.data.models.requests.ProxRecurringReservationPatternCancellation

/**
 * Prompt user used to cancel a recurring reservation
 *
 */
internal class CancelRecurringDialogFragment : DialogFragment() {
    /**
     * Either callback may be null; every button handler still ends by calling dismiss().
     */
    var keepCallback: (() -> Unit)? = null
    /**
     * A single callback serves both cancel buttons, so the host must branch on the mode value it
     * receives.
     */
    var cancellationModeCallback: ((ProxRecurringReservationPatternCancellation.CancellationModes) -> Unit)? = null

    /**
     * All three are assigned only in onCreateDialog, where their click listeners are attached.
     */
    private lateinit var keepReservationButton: Button
    private lateinit var cancelSingleOccurrenceButton: Button
    private lateinit var cancelAllFutureOccurrencesButton: Button

    private fun onKeepClick(v: View) {
        keepCallback?.invoke()
        dismiss()
    }

    /**
     * Passes Single for this occurrence only.
     */
    private fun onSingleOccurrenceClick(v: View) {
        cancellationModeCallback?.invoke(ProxRecurringReservationPatternCancellation.CancellationModes.Single)
        dismiss()
    }

    /**
     * Passes AllFuture for the rest of the pattern.
     */
    private fun onAllFutureClick(v: View) {
        cancellationModeCallback?.invoke(ProxRecurringReservationPatternCancellation.CancellationModes.AllFuture)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The null check covers activity, and requireActivity() below reads the same non-null
        // activity within this block.
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            val inflater = requireActivity().layoutInflater
            val cancelView = inflater.inflate(R.layout.fragment_dialog_cancel_recurring_reservations, null)
            builder.setView(cancelView)
            keepReservationButton = cancelView.findViewById<Button>(R.id.cancel_recurring_keep_reservation_button)
            cancelSingleOccurrenceButton = cancelView.findViewById<Button>(R.id.cancel_recurring_this_reservation_only_button)
            cancelAllFutureOccurrencesButton = cancelView.findViewById<Button>(R.id.cancel_recurring_all_cancel_button)
            keepReservationButton.setOnClickListener(this::onKeepClick)
            cancelSingleOccurrenceButton.setOnClickListener(this::onSingleOccurrenceClick)
            cancelAllFutureOccurrencesButton.setOnClickListener(this::onAllFutureClick)
            // If activity is null, no dialog is built and IllegalStateException is thrown
            // instead.
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
