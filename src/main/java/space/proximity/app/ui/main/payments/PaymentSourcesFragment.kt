/*
 * Screen that shows the payment-source list from PaymentSourcesViewModel and routes taps according
 * to its host. The view model is bound to the layout, and its sources and error LiveData are
 * observed for the view's lifetime. Each resume starts a fetch. The add button and row taps call
 * back into PaymentsActivity when that is the host, and otherwise use the navigation graph or the
 * action sheet.
 */
package space.proximity.app.ui.main.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import space.proximity.app.R
import space.proximity.app.binding.ActionsSheetBinding
import space.proximity.app.binding.FragmentPaymentSourcesBinding
import space.proximity.app.data.models.PaymentSource

/**
 * Lists the user's payment sources. In the settings graph a row's options button opens the
 * payment-method action sheet (remove or cancel); inside PaymentsActivity it picks that source.
 */
class PaymentSourcesFragment : Fragment() {

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onResume reads it.
     */
    private lateinit var viewModel: PaymentSourcesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentPaymentSourcesBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_sources,
            container,
            false)

        // Scoped to this fragment, so the view model and its fetched list outlive a rotation but
        // not leaving the screen.
        viewModel = ViewModelProviders.of(this, PaymentSourcesViewModelFactory(requireActivity().application))
            .get(PaymentSourcesViewModel::class.java)
        // The loading, list and empty views follow the view model's visibility LiveData.
        binding.setVm(viewModel)
        // The bound LiveData updates the layout only with an owner; viewLifecycleOwner stops those
        // updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Starts empty; the sources observer below fills it, and each row tap goes to
        // onPaymentSourceSelected.
        val adapter = PaymentSourceAdapter(listOf()) { source -> onPaymentSourceSelected(source) }
        binding.paymentSourceList.adapter = adapter
        viewModel.sources.observe(viewLifecycleOwner, Observer { sources ->
            // A failed fetch gives a null list.
            adapter.setSources(sources ?: listOf())
        })
        // A failed fetch or delete is shown.
        viewModel.error.observe(viewLifecycleOwner, Observer { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() })

        binding.addMorePaymentSourcesButton.setOnClickListener {
            val activity = activity
            if (activity is PaymentsActivity) {
                activity.showAddCreditCard()
            } else {
                // The navigation-graph action used when this fragment is not hosted by
                // PaymentsActivity.
                findNavController().navigate(R.id.action_paymentSourcesFragment2_to_addCreditCardFragment)
            }
        }

        return binding.root
    }

    /**
     * Fetched on every resume, so a card added on the next screen shows on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchPaymentSources()
    }

    private fun onPaymentSourceSelected(source: PaymentSource) {
        val activity = activity
        if (activity is PaymentsActivity) {
            // Picker mode: the tapped source ends PaymentsActivity with its id.
            activity.returnPaymentSource(source.id)
        } else {
            showPaymentMethodActions(source)
        }
    }

    private fun showPaymentMethodActions(source: PaymentSource) {
        // A new sheet and binding on each tap, each holding the tapped source.
        val dialog = BottomSheetDialog(requireContext())
        val sheet: ActionsSheetBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_dialog_payment_method_action_sheet,
            null,
            false)
        // The title is filled from the source's brand and last four digits through a format
        // string.
        sheet.actionsSheetTitle.text = getString(R.string.view_payment_source_description, source.brand, source.last4)
        sheet.removeSourceButton.setOnClickListener {
            // The list is fetched again once the server answers.
            viewModel.deletePaymentSource(source)
            dialog.dismiss()
        }
        sheet.cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(sheet.root)
        dialog.show()
    }
}
