/*
 * Lets the user set a reservation's start and end times, purpose, discount code and private flag,
 * and passes each choice to a CreateReservationViewModel that belongs to the parent fragment. A
 * ReservationTimeViewModel owned by this fragment holds the time selection. Tapping a time field
 * opens a TimePickerDialogFragment, and its result goes to selectTime. The time labels and Date
 * values from that view model are then observed back into the fields and the shared model.
 * Discount validity and cost results flow the other way, from the shared model into the child
 * discount and cost fragments. onCreateView binds the views that onViewCreated later wires up.
 */
package space.proximity.app.ui.main.space.reservations.create.finish

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import java.util.Date
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.ProxReservableResource
import space.proximity.app.data.models.responses.ProxBookingCostCalculationResponse
import space.proximity.app.ui.main.space.create.CreateReservationViewModel
import space.proximity.app.ui.main.space.create.CreateReservationViewModelFactory
import space.proximity.app.ui.main.space.reservations.create.finish.ReservationTimeViewModel.TimeSelectionType
import space.proximity.app.ui.main.timepicker.TimePickerDialogFragment

class ReservationDetailFragment : Fragment() {

    private lateinit var viewModel: ReservationTimeViewModel
    private var selectedDate: Date? = null
    private var selectedResource: ProxReservableResource? = null
    private lateinit var startTimeField: EditText
    private lateinit var endTimeField: EditText
    private lateinit var purposeField: EditText
    /**
     * Comes from the parent fragment through ViewModelProviders in onCreate. It stays null when
     * there is no parent fragment, and every use goes through ?., so the pushes then do nothing.
     */
    private var detailViewModel: CreateReservationViewModel? = null
    private var discountFragment: StatefulReservationDiscountFieldFragment? = null
    private var costFragment: CalculatedReservationCostFragment? = null
    private var privateContainer: View? = null
    private var privateToggle: Switch? = null

    companion object {
        /**
         * The values go straight into fields rather than into arguments. An instance the system
         * recreates therefore has them null, and then the later fallbacks, such as Date() and 15,
         * take effect.
         */
        fun newInstance(selectedDate: Date, selectedResource: ProxReservableResource) : ReservationDetailFragment{
            val fragment = ReservationDetailFragment()
            fragment.selectedDate = selectedDate
            fragment.selectedResource = selectedResource
            return fragment
        }
    }

    private fun pushDiscountCode(code: String?) {
        detailViewModel?.setDiscountCode(code)
    }

    private fun setDiscountValid(isValid: Boolean) {
        discountFragment?.setCodeValid(isValid)
    }

    private fun applyTimeSelection(time: Date, type: TimeSelectionType) {
        viewModel.selectTime(type, time)
    }

    private fun onDiscountValidChanged(isValid: Boolean?) {
        isValid?.let { setDiscountValid(it) }
    }

    /**
     * The cost span uses the time view model's current start and end. Either one that is not yet
     * set falls back to the current moment, and the resource name falls back to an empty string.
     */
    private fun onCostCalculated(response: ProxBookingCostCalculationResponse?) {
        costFragment?.displayCost(
            response,
            viewModel.getStartTime().value ?: Date(),
            viewModel.getEndTime().value ?: Date(),
            selectedResource?.name ?: ""
        )
    }

    private fun onPrivateToggled(button: CompoundButton, checked: Boolean) {
        detailViewModel?.setRequestPrivate(checked)
    }

    private fun onDurationValidChanged(isValid: Boolean) {
        detailViewModel?.setDurationValid(isValid)
    }

    private fun showStartTime(time: String?) {
        startTimeField.setText(time ?: "")
    }

    private fun showEndTime(time: String?) {
        endTimeField.setText(time ?: "")
    }

    private fun onStartTimeChanged(date: Date?) {
        date?.let { detailViewModel?.setStartDate(it) }
    }

    private fun onEndTimeChanged(date: Date?) {
        date?.let { detailViewModel?.setEndDate(it) }
    }

    /**
     * Only ACTION_UP opens the picker, so one tap shows one dialog rather than one per down or
     * move event. Returning false leaves the touch unconsumed, so the EditText still handles it.
     */
    private fun onStartTimeTouched(v: View, event: MotionEvent): Boolean{
        if (event.action == MotionEvent.ACTION_UP) {
            showTimePicker(TimeSelectionType.start)
        }
        return false
    }

    private fun onEndTimeTouched(v: View, event: MotionEvent): Boolean{
        if (event.action == MotionEvent.ACTION_UP) {
            showTimePicker(TimeSelectionType.end)
        }
        return false
    }

    private fun showTimePicker(type: TimeSelectionType) {
        // With no fragment manager, nothing is shown. The picker step defaults to 15 when no
        // resource is set, and the dialog is built around the selected date, or now if there is
        // none.
        val manager = fragmentManager ?: return
        val increment = selectedResource?.increment ?: 15
        val baseDate = selectedDate ?: Date()

        val picker = TimePickerDialogFragment(increment, baseDate, type)

        // The lambda's type comes from the picker and shadows the parameter, so the selection is
        // applied to whichever kind the picker reports.
        picker.setTimeListener { time, type ->
            applyTimeSelection(time, type)
        }

        when (type) {
            TimeSelectionType.start -> picker.setInitialTime(viewModel.getStartTime().value)
            TimeSelectionType.end -> picker.setInitialTime(viewModel.getEndTime().value)
            else -> {}
        }
        // This tag must match the lookup in onCreate that reattaches the listener to a picker the
        // system has restored.
        picker.show(manager, "timePicker")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and sends the selected date itself, or now, as the start. By then
        // onCreate has already sent the start computed by setStartAndDuration.
        detailViewModel?.setStartDate(selectedDate ?: Date())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTimeField = view.findViewById(R.id.create_reservation_detail_start_time_field)
        startTimeField.setOnTouchListener(this::onStartTimeTouched)
        // Times come only from the picker, so the keyboard is suppressed when the field gains
        // focus.
        startTimeField.showSoftInputOnFocus = false

        endTimeField = view.findViewById(R.id.create_reservation_detail_end_time_field)
        endTimeField.showSoftInputOnFocus = false
        endTimeField.setOnTouchListener(this::onEndTimeTouched)

        // purposeField was bound in onCreateView, which runs before this, so the lateinit is
        // already set. Each keystroke sends the whole current text as the purpose.
        purposeField.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                detailViewModel?.setPurpose(s?.toString())
            }
        })
        // The private option is shown only when the shared model exists and allows private
        // bookings; otherwise it is hidden.
        detailViewModel?.let {
            privateContainer?.visibility = if (it.allowsPrivateBookings()) View.VISIBLE else View.GONE
        } ?: run {
            privateContainer?.visibility = View.GONE
        }
        privateToggle?.setOnCheckedChangeListener(this::onPrivateToggled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // parent.activity!! throws if the parent fragment has no activity at this point.
        detailViewModel = parentFragment?.let { parent ->
            ViewModelProviders.of(parent, CreateReservationViewModelFactory(parent.activity!!.application as App)).get(CreateReservationViewModel::class.java)
        }
        viewModel = ViewModelProviders.of(this).get(ReservationTimeViewModel::class.java)
        // The minimum duration must be set before setStartAndDuration uses it, and with no
        // resource it is 15 minutes. The start and end that come back are pushed to the shared
        // model right away, without waiting for the observers below to deliver them.
        val minimumDuration = selectedResource?.minBookingTime ?: 15
        viewModel.setMinDurationMinutes(minimumDuration)
        viewModel.selectedDate = selectedDate ?: Date()

        // The duration validity is forwarded to setDurationValid.
        viewModel.getDurationValid().observe(this, this::onDurationValidChanged)
        viewModel.getStartTimeLabel().observe(this, this::showStartTime)
        viewModel.getEndTimeLabel().observe(this, this::showEndTime)


        val (start, end) = viewModel.setStartAndDuration(selectedDate ?: Date(), minimumDuration)
        detailViewModel?.setStartDate(start)
        detailViewModel?.setEndDate(end)
        viewModel.getStartTime().observe(this, this@ReservationDetailFragment::onStartTimeChanged)
        viewModel.getEndTime().observe(this, this@ReservationDetailFragment::onEndTimeChanged)

        detailViewModel?.getDiscountValidLiveData()?.observe(this, this::onDiscountValidChanged)
        detailViewModel?.getCostResponseLiveData()?.observe(this, this::onCostCalculated)
        // A picker the system restored after a rotation reports to this new instance.
        (fragmentManager?.findFragmentByTag("timePicker") as? TimePickerDialogFragment)?.setTimeListener(this::applyTimeSelection)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_reservation_detail, container, false)

        // The as? cast leaves the field null when no child of that type is found. Callers use ?.,
        // so discount and cost updates are then dropped.
        discountFragment = childFragmentManager.findFragmentById(R.id.create_reservation_discount_fragment) as? StatefulReservationDiscountFieldFragment
        discountFragment?.onValueChanged = this::pushDiscountCode

        purposeField = view.findViewById(R.id.create_reservation_detail_purpose_field)

        costFragment = childFragmentManager.findFragmentById(R.id.dynamic_text_view_fragment_holder) as? CalculatedReservationCostFragment
        privateContainer = view.findViewById(R.id.private_reservation_container)
        privateToggle = view.findViewById(R.id.private_reservation_toggle)
        return view
    }


}
