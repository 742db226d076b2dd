/*
 * Holds the state behind the reservation-start screen: the chosen space, resource and date, the
 * hour slots offered for booking, and the bookings already made. Setting the date or resource
 * calls loadReservations. That cancels any earlier load, fetches one day's bookings for
 * selectedSpace through requestReservations and ReservationsCallback, and publishes them filtered
 * to the selected resource. selectedSpace must be set before a load does anything. The other
 * helpers turn time strings and Dates into hours, minutes, slots and duration labels;
 * generateHourSlots and filterReservations read the current selected resource, so their results
 * depend on what was set first.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import space.proximity.app.App
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.ProxReservableResource
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.format.getDatesInRange
import space.proximity.app.http.ProxApiCallback
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.ReservationsApi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext

class CreateReservationViewModel(val app: App) : ViewModel() {
    /**
     * Computed once, when the view model is built, from the current moment.
     */
    val availableDates = getDatesInRange(90, Date())
    var selectedSpace: PRXSpace? = null
    private val selectedResource = MutableLiveData<ProxReservableResource?>(null)
    val selectedResourceData: LiveData<ProxReservableResource?>
        get() {
            return selectedResource
        }

    /**
     * Set from outside; findTimeSlotIndex searches this list and needs it non-empty.
     */
    var timeSlots = emptyList<Date>()

    /**
     * Starts at the current moment, so a load before any pick fetches today's bookings.
     */
    private val selectedDate = MutableLiveData<Date?>(Date())
    val selectedDateData: LiveData<Date?>
        get() {
            return selectedDate
        }

    private val reservations = MutableLiveData<List<ProxReservationItem>>(emptyList())
    fun getReservations(): LiveData<List<ProxReservationItem>> {
        return reservations
    }

    private val isLoading = MutableLiveData(false)
    val loadingState: LiveData<Boolean>
        get() {
                return isLoading
        }

    /**
     * Parent of every coroutine launched here. Dispatchers.Main keeps the LiveData writes made
     * through value on the main thread, where setValue must be called.
     */
    private val job = Job()
    private val scope = CoroutineScope(createCoroutineContext())
    /**
     * Handle of the latest reservations load, kept so loadReservations can cancel it.
     */
    private var loadJob: Job? = null
    private fun createCoroutineContext(): CoroutineContext = job + Dispatchers.Main

    /**
     * Read in the device's default time zone, as are all Calendar.getInstance() uses here.
     */
    private fun getHour(date: Date):Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun getMinute(date: Date):Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get((Calendar.MINUTE))
    }

    /**
     * Extract the minutes from a time `String`.
     * @return The minute as an `Int`
     */
    private fun parseMinutes(time: String?):Int {
        // For "17:30:00" this returns 30; a null time returns 0.
        val dateFormat = SimpleDateFormat("HH:mm:ss")
        val date = time?.let { dateFormat.parse(it) }
        return date?.run {
            getMinute(this)
        } ?: 0
    }

    /**
     * Truncates toward zero: 90 seconds apart gives 1, and an end before the start gives a
     * negative count.
     */
    fun minutesBetween(start: Date, end: Date):Long {
        val dif = end.time - start.time
        return dif / 1000 / 60
    }
    /**
     * Hour of day, 0 to 23, from an "HH:mm:ss" string: "17:30:00" gives 17, and null gives 0.
     */
    fun parseHour(time: String?):Int {
        val dateFormat = SimpleDateFormat("HH:mm:ss")
        val date = time?.let { dateFormat.parse(it) }
        return date?.run {
            getHour(this)
        } ?: 0
    }

    /**
     * Suspends until the callback resumes it or the load is cancelled; API failures surface as
     * Error, which the caller catches. The !! throws if formatDate returns null.
     */
    private suspend fun requestReservations(spaceId: Int, startDate: Date, endDate: Date):List<ProxReservationItem>? {
        return suspendCancellableCoroutine { continuation ->
            val reservationsApi = ApiServiceFactory.createService(ReservationsApi::class.java)
            val startDateString = startDate.formatDate(DateFormatType.FORMAT_YEAR_MONTH_DAY)!!
            val endDateString = endDate.formatDate(DateFormatType.FORMAT_YEAR_MONTH_DAY)!!
            val call = reservationsApi.getReservations(spaceId, startDateString, endDateString)
            // ReservationsCallback resumes the continuation with the response data, or with an
            // Error carrying the message.
            val callback = ProxApiCallback(app.api, ReservationsCallback(continuation))
            call.enqueue(callback)
        }
    }

    /**
     * Each setter triggers a reload, so the shown bookings follow the latest date and resource.
     */
    fun setSelectedDate(date:Date){
        selectedDate.value = date
        loadReservations()
    }
    fun setSelectedResource(resource: ProxReservableResource?){
        selectedResource.value = resource
        loadReservations()
    }
    /**
     * Converts to whole minutes, then splits them into hours and a remainder: 90 minutes gives "1
     * hr 30 min", 120 gives "2 hr", and 45 gives "0 hr 45 min".
     */
    fun formatDuration(start: Date, end: Date):String {
        val seconds = (end.time - start.time)/1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val rem = (minutes - (hours*60))
        return if (rem > 0 ) {
            "$hours hr $rem min"
        } else {
            "$hours hr"
        }
    }
    /**
     * Day comes from the selected date (or today), hour and minute from incomingDate; seconds and
     * milliseconds are zeroed, so a slot starts on the minute even when the day was taken from now.
     */
    fun combineDateAndTime(incomingDate: Date):Date {
        val incomingTime = Calendar.getInstance()
        incomingTime.time = incomingDate
        val cal = Calendar.getInstance()
        cal.time = selectedDateData.value ?: Date()
        cal.set(Calendar.HOUR_OF_DAY, incomingTime.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, incomingTime.get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }
    /**
     * Hourly slots on startDate's day, zeroed to the hour. For startHour 9, endHour 17: maxEndTime
     * "17:30:00" gives 9..17 (nine slots), "17:00:00" gives 9..16 (eight). startHour past endHour
     * gives no slots.
     */
    fun generateHourSlots(startDate: Date, startHour: Int, endHour: Int):List<Date> {
        val calendar = Calendar.getInstance()
        val slots = mutableListOf<Date>()
        calendar.time = startDate
        if (endHour == 0 || endHour == 24) {
            // An end hour of midnight means the slots run to the end of the day
            for (hour in startHour..23) {
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                slots.add(calendar.time)
            }
        } else if (parseMinutes(selectedResourceData.value?.maxEndTime) > 0) {
            for (hour in startHour..endHour) {
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                slots.add(calendar.time)
            }
        } else {
            for (hour in startHour until endHour) {
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                slots.add(calendar.time)
            }
        }
        return slots
    }
    /**
     * Builds a time on the first slot's day at the given hour, exactly on the hour, and returns
     * the index of the slot equal to it, or null if none matches. With slots for 9 through 16,
     * hour 12 gives 3 and hour 18 gives null. timeSlots must be non-empty, because first() throws
     * otherwise.
     */
    fun findTimeSlotIndex(hour: Int):Int? {
        val calendar = Calendar.getInstance()
        calendar.time = timeSlots.first()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val time = calendar.time
        var index: Int? = null
        timeSlots.firstOrNull { time.compareTo(it) == 0 }?.let {
            index = timeSlots.indexOf(it)
        }
        return index
    }
    fun loadReservations() {
        // Without a selected space no request is made, and the current list stays as it is.
        selectedSpace?.let { selectedSpace ->
            val spaceId = selectedSpace.id
            // A newer selection cancels the load still under way, so its late reply is dropped.
            loadJob?.cancel()
            loadJob = scope.launch {
                isLoading.value = true
                try {
                    // Start and end are the same date, so one day of bookings is requested.
                    val startDate = selectedDate.value ?: Date()
                    val endDate = selectedDate.value ?: Date()
                    val reservations = requestReservations(spaceId, startDate, endDate)
                    // Filtered against the resource selected when the reply arrives, not when the
                    // load started.
                    this@CreateReservationViewModel.reservations.value =
                        reservations?.let { filterReservations(it) }
                } catch (err: Error) {
                    Log.i("linearcalendvm", err.localizedMessage.toString())
                }
                isLoading.value = false
            }
        }
    }

    /**
     * Keeps the bookings whose conferenceRoomId equals the selected resource's id, in their
     * original order.
     */
    private fun filterReservations(reservations: List<ProxReservationItem>):List<ProxReservationItem> {
        val filtered : MutableList<ProxReservationItem> = mutableListOf()
        for (reservation in reservations) {
            if (reservation.conferenceRoomId == selectedResourceData.value?.id) {
                filtered.add(reservation)
            }
        }
        return filtered
    }
}
