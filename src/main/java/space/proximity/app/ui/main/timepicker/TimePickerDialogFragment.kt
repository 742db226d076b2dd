/*
 * Shows a dialog with three NumberPickers (hour 1 to 12, stepped minutes, am/pm) and turns the
 * chosen 12-hour time into a Date on the day of selectedDate. Each picker's change listener copies
 * its value into hourOfDay, selectedMinute or amPm. The set button reads those fields, builds the
 * Date and passes it with the selection type to the listener before dismissing. setInitialTime
 * must be called before onCreateDialog runs, because restoreSelection reads initialTime only while
 * the views are built.
 */
package space.proximity.app.ui.main.timepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date
import space.proximity.app.R
import space.proximity.app.ui.main.space.reservations.create.finish.ReservationTimeViewModel

class TimePickerDialogFragment() : DialogFragment() {

    // Kept in the arguments, so the system can recreate the dialog (rotation, process restore)
    // with the no-argument constructor.
    constructor(
            minuteStep: Int,
            selectedDate: Date,
            timeSelectionType: ReservationTimeViewModel.TimeSelectionType
    ) : this() {
        arguments = bundleOf("minuteStep" to minuteStep, "selectedDate" to selectedDate, "timeSelectionType" to timeSelectionType)
    }

    /**
     * These getters read the arguments on every access, so they only work when the dialog was
     * created through the three-argument constructor; otherwise requireArguments throws.
     */
    private val minuteStep: Int get() = requireArguments().getInt("minuteStep")
    private val selectedDate: Date get() = requireArguments().getSerializable("selectedDate") as Date
    private val timeSelectionType get() = requireArguments().getSerializable("timeSelectionType") as ReservationTimeViewModel.TimeSelectionType

    /**
     * The listener and initialTime are kept only in fields, not in the arguments.
     */
    private var timeListener: ((Date, ReservationTimeViewModel.TimeSelectionType) -> Unit)? = null
    private var initialTime: Date? = null

    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker
    private lateinit var ampmPicker: NumberPicker

    private lateinit var setTimeButton: Button
    private lateinit var cancelActionButton: Button

    private lateinit var minuteDisplayValues: Array<String>

    /**
     * Together with selectedMinute and amPm, these defaults mean 1:00 am, which onSetTimeClicked
     * uses if no picker is moved and no initial time was restored.
     */
    private var hourOfDay: Int = 1
    private var selectedMinute: Int = 0
    private var amPm: Int = AM


    private fun twoDigit(value: Int): String = when (value) {
        0 -> "00"
        in 1..9 -> "0$value"
        else -> "$value"
    }

    private fun createHourValues(): Array<String> = (hourPicker.minValue..hourPicker.maxValue)
            .map { it.toString() }
            .toTypedArray()

    private fun onCancelClicked() {
        dismiss()
    }

    private fun setAmPm(state: Int) {
        amPm = state
    }

    private fun setHourOfDay(hourOfDay: Int) {
        this.hourOfDay = hourOfDay
    }

    /**
     * selection is an index into minuteDisplayValues, not a minute; with step 15, index 2 maps to
     * the label "30" and so to minute 30.
     */
    private fun setMinute(selection: Int) {
        selectedMinute = minuteDisplayValues[selection].toInt()
    }

    private fun onSetTimeClicked() {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = selectedDate

        var calendarHour = hourOfDay

        // Convert the 12-hour picker value to a 24-hour calendar hour
        when (amPm) {
            // For example, 12 am becomes hour 0, 12 pm stays 12 and 3 pm becomes 15.
            AM -> if (calendarHour == 12) calendarHour = 0
            PM -> if (calendarHour != 12) calendarHour += 12
        }

        // This set call replaces the date, hour, minute and second, but MILLISECOND is not
        // cleared, so it keeps the value from selectedDate.
        val newCalendar = Calendar.getInstance()
        newCalendar.time = selectedDate

        newCalendar.set(currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH),
                calendarHour,
                selectedMinute,
                0)
        timeListener?.invoke(newCalendar.time, timeSelectionType)
        dismiss()
    }


    // Minute labels from 0 to 59 in steps of minuteStep
    private fun createMinuteValues(): Array<String> {
        val minuteValues = mutableListOf<String>()
        // With minuteStep 15 this yields 00, 15, 30 and 45; with a step that does not divide 60,
        // such as 25, it yields 00, 25 and 50.
        for (index in 0..59) {
            if (index % minuteStep == 0) {
                minuteValues.add(twoDigit(index))
            }
        }

        return minuteValues.toTypedArray()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        var dialog: Dialog? = null

        // When activity is null, no dialog is built and the check below throws.
        activity?.let {

            val dialogBuilder = AlertDialog.Builder(it)
            val layoutInflater = requireActivity().layoutInflater

            val dialogView = layoutInflater.inflate(R.layout.fragment_dialog_time_picker, null)

            setTimeButton = dialogView.findViewById(R.id.set_time_button)
            cancelActionButton = dialogView.findViewById(R.id.action_cancel_button)
            setTimeButton.setOnClickListener(View.OnClickListener { onSetClick(it) })
            cancelActionButton.setOnClickListener(View.OnClickListener { onCancelClick(it) })

            hourPicker = dialogView.findViewById(R.id.time_picker_hour)
            // The hour picker's value is the hour itself (1 to 12), while the minute picker's
            // value is an index into minuteDisplayValues.
            hourPicker.minValue = 1
            hourPicker.maxValue = 12
            hourPicker.displayedValues = createHourValues()
            hourPicker.setOnValueChangedListener { picker, oldVal, newVal -> onHourChanged(picker, oldVal, newVal) }

            minutePicker = dialogView.findViewById(R.id.time_picker_minute)
            minutePicker.minValue = 0
            minuteDisplayValues = createMinuteValues()
            // maxValue follows the label count, so each index from 0 up maps to exactly one minute
            // label.
            minutePicker.maxValue = minuteDisplayValues.size - 1
            minutePicker.displayedValues = minuteDisplayValues
            minutePicker.setOnValueChangedListener { picker, oldVal, newVal -> onMinuteChanged(picker, oldVal, newVal) }

            ampmPicker = dialogView.findViewById(R.id.time_picker_ampm)
            ampmPicker.minValue = AM
            ampmPicker.maxValue = PM
            ampmPicker.setOnValueChangedListener { picker, oldVal, newVal -> onAmPmChanged(picker, oldVal, newVal) }

            initAmPmValues()

            // This must run after every picker has its range and labels, since it searches the
            // hour and minute pickers' displayedValues.
            restoreSelection()

            dialogBuilder.setView(dialogView)
            dialog = dialogBuilder.create()
        }

        if (dialog == null) {
            throw IllegalStateException("Activity cannot be null")
        }
        return dialog
    }

    private fun onSetClick(view: View) {
        onSetTimeClicked()
    }

    private fun onCancelClick(view: View) {
        onCancelClicked()
    }

    private fun onHourChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        setHourOfDay(picker.value)
    }

    private fun onMinuteChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        setMinute(picker.value)
    }

    private fun onAmPmChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        setAmPm(picker.value)
    }

    private fun restoreSelection() {
        if (initialTime != null) {
            val initialCalendar = Calendar.getInstance()
            initialCalendar.time = initialTime

            // Calendar.HOUR runs from 0 to 11, so both midnight and noon give 0 and are shown as
            // 12; for example, 00:30 gives hour 0, the label "12" and am.
            val hoursValue = initialCalendar.get(Calendar.HOUR)
            val minutesValue = initialCalendar.get(Calendar.MINUTE)

            val amPmState = if (initialCalendar.get(Calendar.HOUR_OF_DAY) > 11) PM else AM

            val hoursIndex = if (hoursValue == 0) {
                hourPicker.displayedValues.indexOf("12")
            } else {
                hourPicker.displayedValues.indexOf(hoursValue.toString())
            }

            val minutesIndex = minutePicker.displayedValues.indexOf(twoDigit(minutesValue))

            // A minute with no label, such as 07 with step 15, gives index -1, so nothing is
            // restored and the fields keep their defaults.
            if (hoursIndex == -1 || minutesIndex == -1) return

            hourPicker.value = if (hoursValue == 0) 12 else hoursValue
            minutePicker.value = minutesIndex
            if (amPmState != AM) {
                ampmPicker.value = PM
            } else {
                ampmPicker.value = AM
            }

            // hourOfDay can be stored as 0 here; onSetTimeClicked turns 0 am into hour 0 and 0 pm
            // into 12, the same result as for 12.
            setHourOfDay(hoursValue)
            setMinute(minutesIndex)
            setAmPm(ampmPicker.value)
        }
    }

    private fun initAmPmValues() {
        ampmPicker.displayedValues = listOf("am", "pm").toTypedArray()
    }

    fun setTimeListener(listener: ((Date, ReservationTimeViewModel.TimeSelectionType) -> Unit)?) {
        this.timeListener = listener
    }

    fun setInitialTime(time: Date?) {
        this.initialTime = time
    }

    companion object {
        /**
         * These values also serve as the am/pm picker's min and max, so that picker's value is
         * always one of these two constants.
         */
        private const val AM = 0
        private const val PM = 1
    }
}
