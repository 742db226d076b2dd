/*
 * Shows a modal prompt for cancelling a single, non-recurring reservation. onCreateDialog inflates
 * the layout, sets the early-cancel text and the cancel button label from cancellingEarly, and
 * wires both buttons. Each button handler invokes its optional callback and then dismisses the
 * dialog.
 */
package space.proximity.app.ui.main.space.cancel

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import space.proximity.app.R

/**
 * Prompt user used to cancel a non recurring reservation
 *
 */
internal class CancelNonRecurringDialogFragment(private val cancellingEarly: Boolean) : DialogFragment() {
    /**
     * Optional; when it is null, tapping the keep button only dismisses the dialog.
     */
    var keepCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    /**
     * Assigned only inside onCreateDialog, so reading either button before the dialog is built
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cancelButton: Button
    private lateinit var dismissButton: Button

    /**
     * The callback runs before dismiss(), so the listener hears about the choice first.
     */
    private fun onCancelClick(v: View) {
        cancelCallback?.invoke()
        dismiss()
    }

    /**
     * Works like onCancelClick: keepCallback runs first, then dismiss().
     */
    private fun onKeepClick(v: View) {
        keepCallback?.invoke()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            val inflater = requireActivity().layoutInflater
            val cancelView = inflater.inflate(R.layout.fragment_dialog_cancel_non_recurring_reservations, null)

            // update the text view if we are cancelling early
            cancelView.findViewById<TextView>(R.id.cancel_non_recurring_cancelling_early_text_view).also {
                // The early-cancel notice is shown only when cancellingEarly is true; GONE
                // otherwise, so it takes no layout space.
                if (cancellingEarly) {
                    it.visibility = View.VISIBLE
                }
                else {
                    it.visibility = View.GONE
                }
            }

            builder.setView(cancelView)
            cancelButton = cancelView.findViewById<Button>(R.id.cancel_non_recurring_cancel_button)
            dismissButton = cancelView.findViewById<Button>(R.id.cancel_non_recurring_keep_reservation_button)
            cancelButton.setOnClickListener(this::onCancelClick)

            if (cancellingEarly) {
                // This label replaces the layout's text only for early cancellation; otherwise the
                // button keeps the text set in the layout.
                cancelButton.text = "End Early"
            }
            dismissButton.setOnClickListener(this::onKeepClick)

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
