/*
 * Screen that collects a card number and expiry, turns them into a token and asks the server to
 * store it. A save click disables the button, builds the token with CardTokenStandIn.createToken
 * and calls the app's shared PrxApi. On success the new source goes to onCardAdded; on error the
 * button is enabled again and the server's message is shown. The hosting activity decides how the
 * screen closes.
 */
package space.proximity.app.ui.main.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.http.PrxApi

/**
 * Card form. The entered card is turned into a token, which PrxApi.addPaymentSource sends to the
 * server as the new payment source.
 */
class AddCreditCardFragment : Fragment() {

    companion object {
        /** Boolean argument: true when the user has no payment method on file yet. */
        const val isNewCardKey = "isNewCard"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_credit_card, container, false)
        val numberField = view.findViewById<EditText>(R.id.fragment_add_credit_card_et_number)
        val monthField = view.findViewById<EditText>(R.id.fragment_add_credit_card_et_exp_month)
        val yearField = view.findViewById<EditText>(R.id.fragment_add_credit_card_et_exp_year)
        val saveButton = view.findViewById<Button>(R.id.fragment_add_credit_card_btn_save)

        saveButton.setOnClickListener {
            // Disabled until the server answers, so one tap adds one card.
            saveButton.isEnabled = false
            // The field text is read at tap time, so edits made after a failed attempt are used on
            // the retry.
            val token = CardTokenStandIn.createToken(numberField.text.toString(), monthField.text.toString(), yearField.text.toString())
            val app = requireActivity().application as App
            app.api.addPaymentSource(token, object : PrxApi.Callback<PaymentSource> {
                override fun onSuccess(result: PaymentSource) {
                    onCardAdded(result)
                }

                override fun onError(errorMessage: String) {
                    // The button is enabled again only on error; after success the screen leaves,
                    // so it stays disabled.
                    saveButton.isEnabled = true
                    Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show()
                }
            })
        }

        return view
    }

    /**
     * Inside PaymentsActivity the new card is the picked source; in the settings graph the screen
     * closes back to where it was opened from.
     */
    private fun onCardAdded(paymentSource: PaymentSource) {
        // When the fragment is no longer attached, activity is null and neither branch runs.
        val activity = activity
        if (activity is PaymentsActivity) {
            activity.returnPaymentSource(paymentSource.id)
        } else if (activity != null) {
            // Pops this destination off the navigation back stack.
            findNavController().navigateUp()
        }
    }
}
