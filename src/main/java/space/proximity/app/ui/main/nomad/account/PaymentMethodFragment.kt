/*
 * Shows a card summary of the user's payment source, taken from the activity-shared
 * NomadAccountOverviewViewModel, and switches its button between two navigation targets.
 * Placeholder dashes fill the brand, last digits and expiry until the payment-source LiveData
 * emits. A non-null source shows its brand, last four digits and expiry, and the button opens the
 * payment sources list. A null source shows a no-methods message, and the button opens the
 * add-card screen marked as a new card.
 */
package space.proximity.app.ui.main.nomad.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import space.proximity.app.R
import space.proximity.app.binding.PaymentSourceCardBinding
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.ui.main.payments.AddCreditCardFragment

/**
 * Displays the payment method for the user
 */
class PaymentMethodFragment: Fragment() {

    private var viewModel: NomadAccountOverviewViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: PaymentSourceCardBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_method,
            container,
            false)

        val activity = this.activity
        viewModel = if (activity != null) {
            ViewModelProviders.of(activity).get(NomadAccountOverviewViewModel::class.java)
        } else {
            null
        }

        viewModel?.observePaymentSource()?.observe(viewLifecycleOwner, Observer { source ->
            bindPaymentSource(source, binding)
        })

        // The placeholders are written after observe, yet they do not hide real data: LiveData
        // delivers only once the view lifecycle reaches STARTED, which happens after onCreateView
        // returns, so a stored source replaces these dashes.
        binding.expDateText.text = getString(R.string.view_card_expiration, "--/----")
        binding.typeEndingText.text = getString(R.string.view_payment_source_description, "----", "----")

        return binding.root
    }

    private fun bindPaymentSource(source: PaymentSource?, binding: PaymentSourceCardBinding) {
        if (source != null) {
            binding.typeEndingText.text = getString(R.string.view_payment_source_description, source.brand.toString(), source.last4)
            binding.expDateText.text = getString(R.string.view_card_expiration, source.expirationFormatted.toString())
            binding.viewAllPaymentSourcesButton.text = getString(R.string.view_all_button)
            // The listener is replaced on every emission, so the button's target follows the
            // latest source state.
            binding.viewAllPaymentSourcesButton.setOnClickListener {
                findNavController().navigate(R.id.action_nomadAccountOverview_to_paymentSourcesFragment2)
            }
        } else {
            binding.typeEndingText.text = getString(R.string.no_available_payment_methods_on_file)
            // A null source clears the expiry line instead of keeping the placeholder.
            binding.expDateText.text = null
            binding.viewAllPaymentSourcesButton.text = getString(R.string.add_method)
            binding.viewAllPaymentSourcesButton.setOnClickListener {
                // Opens AddCreditCardFragment with isNewCardKey set to true in its arguments.
                val bundle = bundleOf(AddCreditCardFragment.isNewCardKey to true)
                findNavController().navigate(R.id.action_nomadAccountOverview_to_addCreditCardFragment, bundle)
            }
        }
    }
}
