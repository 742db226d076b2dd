/*
 * Shows a discount code field whose look follows a validation state held in
 * DiscountFieldViewModel. Typed text goes to the view model, and its discount code LiveData is
 * passed on to onValueChanged. Validity is decided outside: the host reports it through
 * setCodeValid, and the resulting state drives the indicator, spinner, error label and border.
 * onCreateView sets the binding and field, onActivityCreated attaches the view model and
 * observers, and onStart shows the state again.
 */
package space.proximity.app.ui.main.space.reservations.create.finish

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.R
import space.proximity.app.binding.DiscountCodeBinding
import space.proximity.app.ui.main.space.reservations.create.finish.DiscountFieldViewModel.DiscountValidationState

class StatefulReservationDiscountFieldFragment : Fragment() {

    private lateinit var viewModel: DiscountFieldViewModel

    private lateinit var binding: DiscountCodeBinding

    private lateinit var editText: EditText

    /**
     * Called with each discount code the view model publishes; while null, those values are
     * dropped.
     */
    var onValueChanged: ((String?) -> Unit)? = null

    /**
     * Resets the error look first so that only Invalid shows the error label, red border and
     * tappable mark; without it, leaving Invalid would keep the border.
     */
    private fun setFieldState(state: DiscountValidationState) {
        binding.errorLabel.visibility = View.GONE
        binding.indicatorImage.setOnClickListener(null)
        editText.background = context?.getDrawable(R.drawable.edit_text_states)

        when (state) {
            DiscountValidationState.Idle -> {
                binding.indicatorImage.visibility = View.GONE
                binding.progressIndicator.visibility = View.GONE
            }
            DiscountValidationState.Loading -> {
                binding.indicatorImage.visibility = View.GONE
                binding.progressIndicator.visibility = View.VISIBLE
            }
            DiscountValidationState.Valid -> {
                binding.progressIndicator.visibility = View.GONE
                binding.indicatorImage.visibility = View.VISIBLE
                context?.let { binding.indicatorImage.setImageDrawable(it.getDrawable(R.drawable.ic_checkmark)) }
            }
            DiscountValidationState.Invalid -> {
                context?.let { binding.indicatorImage.setImageDrawable(it.getDrawable(R.drawable.ic_x_mark)) }
                binding.indicatorImage.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.GONE
                binding.errorLabel.visibility = View.VISIBLE
                editText.background = context?.getDrawable(R.drawable.invalid_field_border)
                // Tapping the x mark empties the field and the stored code.
                binding.indicatorImage.setOnClickListener { clearField() }
            }
        }
    }

    /**
     * Setting the text also fires the text watcher, which reports the change before the view
     * model's code is cleared.
     */
    private fun clearField() {
        editText.setText(null)
        viewModel.clearDiscountCode()
    }

    fun setCodeValid(valid: Boolean) {
        viewModel.onValidityChecked(valid)
    }

    override fun onStart() {
        super.onStart()
        // Every start shows the view model's state again, which LiveData does not redeliver when
        // it is unchanged.
        setFieldState(viewModel.getValidationState().value ?: DiscountValidationState.Idle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(DiscountFieldViewModel::class.java)

        // Each edit is reported from onTextChanged; the other two callbacks are left empty.
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onDiscountCodeChanged(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editableText: Editable?) {

            }
        })

        viewModel.getDiscountCode().observe(viewLifecycleOwner, Observer {
            onValueChanged?.invoke(it)
        })

        viewModel.getValidationState().observe(viewLifecycleOwner, Observer { discountValidationState ->
            setFieldState(discountValidationState)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stateful_reservation_discount_field, container, false)

        editText = binding.createReservationDetailDiscountField
        // Typed letters are upper-cased before the watcher sees them, so codes reach the view
        // model in capitals.
        editText.filters = arrayOf<InputFilter>(InputFilter.AllCaps())

        return binding.root
    }

    companion object
}
