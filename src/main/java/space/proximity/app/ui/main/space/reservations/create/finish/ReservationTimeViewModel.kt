/*
 * Holds the start and end time of a reservation, hour labels built from them, and a flag that says
 * whether the span reaches a minimum length. selectTime and setStartAndDuration both write the
 * times and then recompute durationValid, so the flag follows every change made through them.
 * setMinDurationMinutes only stores the threshold, which is used at the next recompute.
 */
package space.proximity.app.ui.main.space.reservations.create.finish

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate

class ReservationTimeViewModel : ViewModel() {

    private val startTime: MutableLiveData<Date?> = MutableLiveData(null)
    private val endTime: MutableLiveData<Date?> = MutableLiveData(null)

    private val durationValid: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var selectedDate: Date
    /**
     * Minimum span in whole minutes, 15 unless changed.
     */
    private var minDurationMinutes: Int = 15

    enum class TimeSelectionType {
        start,
        end
    }

    fun getDurationValid(): LiveData<Boolean> = durationValid

    /**
     * Each call returns a new mapped LiveData, which only emits while it has an active observer.
     */
    fun getStartTimeLabel(): LiveData<String?> {
        return Transformations.map(startTime) { formatStartTimeLabel(it) }
    }

    fun getEndTimeLabel(): LiveData<String?> {
        return Transformations.map(endTime) { formatEndTimeLabel(it) }
    }

    fun getStartTime(): LiveData<Date?> = startTime

    fun getEndTime(): LiveData<Date?> = endTime

    private fun formatStartTimeLabel(date: Date?): String? {
        return if (date == null) {
            null
        } else {
            date.formatDate(DateFormatType.FORMAT_HOUR_AMPM)?.lowercase(Locale.getDefault())
        }
    }

    private fun formatEndTimeLabel(date: Date?): String? {
        return if (date == null) {
            null
        } else {
            date.formatDate(DateFormatType.FORMAT_HOUR_AMPM)?.lowercase(Locale.getDefault())
        }
    }

    private fun updateDurationValid() {
        durationValid.value = if (startTime.value == null || endTime.value == null) {
            false
        } else {
            (((endTime.value?.time ?: 0L) - (startTime.value?.time ?: 0L)) / 1000 / 60 >= minDurationMinutes)
        }
    }

    fun selectTime(type: TimeSelectionType, date: Date) {
        when (type) {
            TimeSelectionType.start -> {
                startTime.value = date
            }
            TimeSelectionType.end -> {
                endTime.value = date
                // Equal start and end is read as a full day: picking 9:00 for both moves the end
                // to 9:00 on the next day, a span of 1440 minutes.
                if (startTime.value == endTime.value) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    endTime.value = calendar.time
                }
            }
        }
        updateDurationValid()
    }

    fun setStartAndDuration(start: Date, durationInMinutes: Int): Pair<Date, Date> {
        val calStart = Calendar.getInstance()
        calStart.time = start
        // This set call zeroes the seconds but not the milliseconds, so the milliseconds of start
        // carry over.
        calStart.set(
            calStart.get(Calendar.YEAR),
            calStart.get(Calendar.MONTH),
            calStart.get(Calendar.DAY_OF_MONTH),
            calStart.get(Calendar.HOUR_OF_DAY),
            calStart.get(Calendar.MINUTE),
            0
        )

        val calEnd = Calendar.getInstance()
        calEnd.time = calStart.time
        // Example: start 10:30:45 with 90 minutes gives 10:30:00 to 12:00:00. add rolls over into
        // the next day when needed.
        calEnd.add(Calendar.MINUTE, durationInMinutes)

        startTime.value = calStart.time
        endTime.value = calEnd.time
        updateDurationValid()

        // The returned pair holds the same values just stored in the LiveData.
        return Pair(calStart.time, calEnd.time)
    }

    fun setMinDurationMinutes(minDurationMinutes: Int) {
        this.minDurationMinutes = minDurationMinutes
    }
}
