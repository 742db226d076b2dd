/*
 * Keeps the list of door keys a user may use in one space and handles unlocking them. When a space
 * reaches the space observer, doors are read from the local repository and also fetched from the
 * API every 180000 ms, and both feed one mediator. That list goes through filterDoors, which first
 * marks doors unlocked by their schedules. For users without an admin, owner or manager role, it
 * then keeps only doors with an active membership schedule that are near the device. Location
 * updates filter the stored list again, and a door click calls the API, posts the door to
 * selectedDoor, and starts a timer that later relocks it or clears its error.
 */
package space.proximity.app.ui.main.space.keys

import android.app.Application
import android.location.Location
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone
import space.proximity.app.App
import space.proximity.app.data.models.PRXDoor
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.ScheduleDay
import space.proximity.app.repository.DoorRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.http.PrxApi
import space.proximity.app.room_models.PRXUser
import space.proximity.app.room_models.ProximityMobileDatabase

/**
 * Implements the key list listener, so door, missing-key and web clicks from the adapter arrive at
 * the overrides below.
 */
class SpaceKeysViewModel(application: Application) : AndroidViewModel(application), KeyListAdapter.KeyListener {

    /**
     * Runs on its Timer's thread. In this class the listener is always apiListener, where
     * refreshAllowed decides whether the result is used.
     */
    class DoorRefreshTask(private val api: PrxApi, private val spaceId: Int, private val listener: PrxApi.Callback<List<PRXDoor>>) : TimerTask() {
        override fun run() {
            api.fetchDoors(spaceId, listener)
        }
    }

    /**
     * Runs on a Timer thread, hence postValue. It acts on whatever door selectedDoor holds when it
     * fires and does nothing if that is null. A door with an error only has the error cleared, and
     * its unlock state stays.
     */
    class DoorResetTask(private val door: MutableLiveData<PRXDoor?>) : TimerTask() {
        override fun run() {
            door.value?.let { current ->
                if (current.error != null) {
                    current.error = null
                } else {
                    current.isUnlocked = false
                }
                door.postValue(current)
            }
        }
    }

    /**
     * Mutates the clicked door in place and publishes it through selectedDoor; the reset timers it
     * starts read selectedDoor back later.
     */
    class DoorUnlockCallback(private val door: PRXDoor, private val viewModel: SpaceKeysViewModel) : PrxApi.Callback<Boolean> {

        override fun onError(errorMessage: String) {
            door.error = errorMessage
            viewModel.selectedDoor.postValue(door)
            // 2000 ms later DoorResetTask sees the error and clears it, leaving isUnlocked as it
            // was.
            viewModel.scheduleDoorReset(2000)
        }

        override fun onSuccess(result: Boolean) {
            handleUnlockResponse(result)
        }

        fun handleUnlockResponse(success: Boolean) {
            // Toggle doors flip state and schedule no reset. Other doors relock after their
            // grantAccessDuration ms, or after 5000 ms.
            if (door.type != PRXDoor.TYPE_TOGGLE) {
                door.isUnlocked = true
                viewModel.scheduleDoorReset(door.grantAccessDuration?.toLong() ?: 5000)
            } else {
                door.isUnlocked = !door.isUnlocked
            }
            viewModel.selectedDoor.postValue(door)
        }
    }

    /**
     * Replaced by loadDoors for each space; the old reference is kept so it can be removed from
     * the mediator first.
     */
    private var doorsLive: LiveData<List<PRXDoor>> = MutableLiveData()
    /**
     * Merges repository rows and API results; whichever was set last is the current list.
     */
    private val doorsSource = MediatorLiveData<List<PRXDoor>>()
    private val doors: LiveData<List<PRXDoor>> = doorsSource
    private val filteredDoorsLive = MutableLiveData<List<PRXDoor>>()
    private val selectedDoor = MutableLiveData<PRXDoor?>()
    private var locationRequired = MutableLiveData<Boolean>()
    private var allDoors: List<PRXDoor> = emptyList()
    /**
     * null means no pending request; onMissingKeyClick sets true and clearAdditionalKeysRequested
     * resets it, so it acts as a one-shot event.
     */
    private val additionalKeysRequested = MutableLiveData<Boolean?>(null)
    private val refreshable: MutableLiveData<Boolean> = MutableLiveData(java.lang.Boolean.TRUE)
    /**
     * One-shot gate: a fetch result is applied only while this is true, and applying one closes it
     * again. The timer keeps calling the API, but results are dropped until refresh() or a new
     * space with an empty list reopens the gate.
     */
    private var refreshAllowed = true
    private var refreshTask: DoorRefreshTask? = null
    private var space: PRXSpace? = null
    private val showWarning = MutableLiveData(false)
    private var errorMessage = MutableLiveData<String>()
    private val userLive: LiveData<PRXUser?> by lazy { userRepository.currentUser }
    private val doorRepository: DoorRepository
    private lateinit var userRepository: UserRepository

    /**
     * The old refresh task is cancelled before a new one is built, so only the newest space keeps
     * being fetched.
     */
    private val spaceObs = Observer<PRXSpace?> { space ->
        space?.let {
            this.space = space
            loadDoors()
            refreshTask?.cancel()
            refreshTask = DoorRefreshTask(getApplication<App>().api, it.id, apiListener)
            // With nothing shown yet the gate opens, so the immediate first fetch is applied; a
            // space that already shows doors leaves the gate as it was.
            if (filteredDoorsLive.value.isNullOrEmpty()) {
                refreshAllowed = true
            }
            // First run is immediate (Date() is now), then every 180000 ms.
            Timer().scheduleAtFixedRate(refreshTask, Date(), 180000)
        }
    }

    private val apiListener = object : PrxApi.Callback<List<PRXDoor>> {

        override fun onError(errorMessage: String) {
            if (refreshAllowed) {
                refreshAllowed = false
                // Re-sets the current value so observers of doors fire again with the unchanged
                // list.
                doorsSource.value = doors.value
                this@SpaceKeysViewModel.errorMessage.postValue(errorMessage)
            }
        }

        override fun onSuccess(result: List<PRXDoor>) {
            if (refreshAllowed) {
                refreshAllowed = false
                doorsSource.value = result
            }
        }
    }

    /**
     * Each list goes through filterDoors, which rewrites allDoors and posts to filteredDoorsLive.
     */
    private val allDoorsObs = Observer<List<PRXDoor>> { values -> filterDoors(values) }

    /**
     * Filters the stored allDoors, which for users without a privileged role already holds only
     * scheduled doors, so a new location never brings back off-schedule doors.
     */
    private val locationObs = Observer<Location> { location -> filteredDoorsLive.postValue(nearbyDoors(allDoors, location)) }

    fun getShowWarning(): LiveData<Boolean> = showWarning

    fun getDoors(): LiveData<List<PRXDoor>> = doors

    fun getSelectedDoor(): MutableLiveData<PRXDoor?> = selectedDoor

    fun getLocationObserver(): Observer<Location> = locationObs

    fun getSpaceObserver(): Observer<PRXSpace?> = spaceObs

    fun getFilteredDoors(): MutableLiveData<List<PRXDoor>> = filteredDoorsLive

    fun getAllDoorsObserver(): Observer<List<PRXDoor>> = allDoorsObs

    fun getErrorMessage(): MutableLiveData<String> = errorMessage

    fun getLocationRequired(): MutableLiveData<Boolean> = locationRequired

    fun getRefreshable(): LiveData<Boolean> = refreshable

    fun getAdditionalKeysRequested(): LiveData<Boolean?> = additionalKeysRequested

    fun clearAdditionalKeysRequested() {
        additionalKeysRequested.value = null
    }

    fun hasMoreDoors(): Boolean {
        // Elvis binds tighter than >, so a null filtered list compares against 0; e.g. 5 scheduled
        // doors with 3 nearby gives true.
        return allDoors.size > filteredDoorsLive.value?.size ?: 0
    }

    fun refresh() {
        // Does nothing while a fetch is already allowed, so repeated calls add no requests;
        // otherwise the fetch runs at once on the caller's thread.
        if (!refreshAllowed) {
            refreshAllowed = true
            refreshTask?.run()
        }
    }

    /**
     * With no current user or no space the result is an empty list. Otherwise every door's
     * isUnlocked is recomputed first, and this.allDoors becomes the base for location updates and
     * hasMoreDoors.
     */
    private fun filterDoors(allDoors: List<PRXDoor>) {
        var doors: List<PRXDoor>? = null
        App.currentUser?.let { user ->
            space?.let {
                val timeZone = it.timeZone
                updateUnlockedDoors(allDoors, timeZone)
                this.allDoors = allDoors
                doors = allDoors
                // Privileged roles see all doors with no location or membership-schedule check.
                if (user.isSuperAdmin || user.isAdmin || it.isOwner || it.isManager) {
                    locationRequired.postValue(false)
                } else {
                    this.allDoors = scheduledDoors(allDoors, timeZone)
                    // Location is asked for only when some scheduled door has coordinates; doors
                    // without coordinates pass the location check anyway.
                    locationRequired.postValue(this.allDoors.any { door -> door.coords != null })
                    // Uses the last known location; a null location hides every door that has
                    // coordinates.
                    doors = nearbyDoors(this.allDoors, App.locationLiveData.value)
                }
            }
        }
        filteredDoorsLive.postValue(doors ?: listOf())
    }

    override fun onViewOnWebClick() {
        showWarning.value = true
    }

    fun hasPendingDoorAccess(): Boolean {
        return space?.hasPendingDoorAccess ?: false
    }

    fun buildMembersUri(): Uri? {
        // appendPath adds members as one more path segment; the result is null when there is no
        // space or no platform URL.
        return space?.platformURL?.let { Uri.parse(it).buildUpon().appendPath("members").build() }
    }

    fun isRefreshAllowed(): Boolean {
        return refreshAllowed
    }

    private fun loadDoors() {
        // Removing the old repository LiveData first keeps a previous space's rows from reaching
        // the mediator. Without a space the id is -1.
        doorsSource.removeSource(doorsLive)
        doorsLive = doorRepository.getDoors(space?.id ?: -1)
        doorsSource.addSource(doorsLive) {
            doorsSource.value = it
        }
    }

    override fun onDoorClick(door: PRXDoor) {
        // The callback holds this same door object, so its state changes show through
        // selectedDoor.
        getApplication<App>().api.openDoor(door.controllerId, door.doorId, DoorUnlockCallback(door, this))
    }

    override fun onMissingKeyClick() {
        additionalKeysRequested.value = true
    }

    fun scheduleDoorReset(delay: Long) {
        // A new Timer per call; the task runs on that Timer's thread.
        Timer().schedule(DoorResetTask(selectedDoor), delay)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops further scheduled fetches once the ViewModel is gone.
        refreshTask?.cancel()
        refreshTask = null
    }

    /**
     * Kotlin runs initializers in textual order, so this runs after doorsSource and the other
     * fields exist; with no space yet loadDoors uses id -1.
     */
    init {
        with(ProximityMobileDatabase.getDatabase(application)) {
            userRepository = UserRepository(userDao)
            doorRepository = DoorRepository(doorDao)
        }
        loadDoors()
    }

    companion object {

        /**
         * Doors without both coordinates are always kept; doors with coordinates are dropped when
         * location is null.
         */
        private fun nearbyDoors(doors: List<PRXDoor>, location: Location?): List<PRXDoor> {
            return ArrayList<PRXDoor>().apply {
                doors.forEach { door ->
                    with(door) {
                        val lat = coords?.latitudeAsDouble
                        val lng = coords?.longitudeAsDouble
                        var valid = true
                        if (lat != null && lng != null) {
                            valid = false
                            val doorLocation = Location("").apply {
                                latitude = lat
                                longitude = lng
                            }
                            location?.let { deviceLocation ->
                                val fence = fence ?: 0
                                // Distance and accuracy are scaled by the same factor, 39/36*3 =
                                // 3.25, and the fence is not. E.g. distance 10 and accuracy 5 give
                                // 32.5 <= fence + 16.25, so fence 0 fails and fence 20 passes. A
                                // null fence counts as 0.
                                valid = deviceLocation.distanceTo(doorLocation) * 39f / 36f * 3f <= fence + deviceLocation.accuracy * 39f / 36f * 3f
                            }
                        }
                        if (valid) {
                            add(door)
                        }
                    }
                }
            }
        }

        private fun updateUnlockedDoors(doors: List<PRXDoor>, spaceTimeZone: TimeZone) {
            // The clones are scratch reused for every door; only their time-of-day fields are
            // overwritten, so their date stays today's in the space's zone.
            val currentTime = Calendar.getInstance(spaceTimeZone)
            val open = currentTime.clone() as Calendar
            val close = currentTime.clone() as Calendar
            val temp = currentTime.clone() as Calendar
            doors.forEach { door ->
                // A fresh copy: temp may hold the date of an earlier door's schedule time.
                val exception = findExceptionForDay(door, currentTime.clone() as Calendar)
                // An exception for today overrides the default schedules entirely, even when it
                // leaves the door locked.
                door.isUnlocked = if (exception != null) {
                    isWithinHours(exception, currentTime, open, close, temp)
                } else {
                    findActiveSchedule(door.defaultSchedules, currentTime, open, close, temp) != null
                }
            }
        }

        private fun scheduledDoors(doors: List<PRXDoor>, spaceTimeZone: TimeZone): List<PRXDoor> {
            val currentTime = Calendar.getInstance(spaceTimeZone)
            val open = currentTime.clone() as Calendar
            val close = currentTime.clone() as Calendar
            val temp = currentTime.clone() as Calendar
            return ArrayList<PRXDoor>().apply {
                doors.forEach { door ->
                    if (door.membershipClassSchedule?.let { findActiveSchedule(it, currentTime, open, close, temp) } != null) {
                        add(door)
                    }
                }
            }
        }

        private fun findExceptionForDay(door: PRXDoor, temp: Calendar): ScheduleDay? {
            temp.set(Calendar.HOUR_OF_DAY, 0)
            temp.set(Calendar.MINUTE, 0)
            temp.set(Calendar.SECOND, 0)
            temp.set(Calendar.MILLISECOND, 0)
            // Exception dates must equal today's midnight in the space's zone to the millisecond;
            // any other time of day never matches.
            return door.exceptions?.find { it.date?.time == temp.timeInMillis }
        }

        private fun findActiveSchedule(schedule: List<ScheduleDay>, currentTime: Calendar, open: Calendar, close: Calendar, temp: Calendar): ScheduleDay? {
            return schedule.find { day ->
                with(day) {
                    val openDay = dayOfWeek
                    val currentDay = currentTime.get(Calendar.DAY_OF_WEEK)
                    // dayOfWeek counts from 0 on Sunday while Calendar counts from 1, so each line
                    // reduces to openDay == currentDay - 1; e.g. Wednesday is Calendar 4 and
                    // matches dayOfWeek 3. The first matching entry whose hours contain now is
                    // returned.
                    return@find (currentDay == Calendar.SUNDAY && openDay == Calendar.SUNDAY - 1
                            || currentDay == Calendar.MONDAY && openDay == Calendar.MONDAY - 1
                            || currentDay == Calendar.TUESDAY && openDay == Calendar.TUESDAY - 1
                            || currentDay == Calendar.WEDNESDAY && openDay == Calendar.WEDNESDAY - 1
                            || currentDay == Calendar.THURSDAY && openDay == Calendar.THURSDAY - 1
                            || currentDay == Calendar.FRIDAY && openDay == Calendar.FRIDAY - 1
                            || currentDay == Calendar.SATURDAY && openDay == Calendar.SATURDAY - 1) && isWithinScheduleHours(this, currentTime, open, close, temp)
                }
            }
        }

        private fun isWithinHours(schedule: ScheduleDay, currentTime: Calendar, open: Calendar, close: Calendar, temp: Calendar): Boolean {
            val begin: Date? = schedule.times?.openAsDate
            val end: Date? = schedule.times?.closeAsDate
            // Both ends are inclusive and lie on today's date; unlike isWithinScheduleHours, a
            // close in hour 0 is not moved to the next day. Either time missing gives false.
            return begin != null && end != null &&
                    copyTimeOfDay(open, temp, begin).let {
                        copyTimeOfDay(close, temp, end).let {
                            (currentTime.after(open) || currentTime == open) && (currentTime.before(close) || currentTime == close)
                        }
                    }
        }

        private fun isWithinScheduleHours(schedule: ScheduleDay, currentTime: Calendar, open: Calendar, close: Calendar, temp: Calendar): Boolean {
            val begin: Date? = schedule.times?.openAsDate
            // A missing open or close time makes the entry inactive.
            val afterOpen = if (begin != null) {
                copyTimeOfDay(open, temp, begin)
                currentTime.after(open) || currentTime == open
            } else {
                false
            }
            val end: Date? = schedule.times?.closeAsDate
            val beforeClose = if (end != null) {
                copyTimeOfDay(close, temp, end)
                // a closing time in the midnight hour belongs to the end of the day
                val closing = if (close.get(Calendar.HOUR_OF_DAY) == 0) {
                    (close.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
                } else {
                    close
                }
                // E.g. open 18:00 and close 00:30: at 23:00 now is past 18:00 and before
                // tomorrow's 00:30, so it is active. At 00:15 today's 18:00 has not come yet, so
                // it is inactive.
                currentTime.before(closing) || currentTime == closing
            } else {
                false
            }
            return afterOpen && beforeClose
        }

        /**
         * Only the time-of-day fields are copied. dest keeps its own date, so the window is
         * anchored to the date already in open/close. source is overwritten as scratch. The times
         * are parsed in the device's zone and read as the same clock time in the space's zone.
         */
        private fun copyTimeOfDay(dest: Calendar, source: Calendar, date: Date): Calendar {
            // E.g. a device at UTC+2 parses 09:00 as 07:00 UTC. Adding 2 h and subtracting the
            // space offset of -5 h shifts it by 7 h to 14:00 UTC, which reads 09:00 in the space's
            // zone.
            source.timeInMillis = date.time + TimeZone.getDefault().getOffset(date.time) - source.timeZone.getOffset(date.time)
            dest[Calendar.HOUR_OF_DAY] = source[Calendar.HOUR_OF_DAY]
            dest[Calendar.MINUTE] = source[Calendar.MINUTE]
            dest[Calendar.SECOND] = source[Calendar.SECOND]
            dest[Calendar.MILLISECOND] = source[Calendar.MILLISECOND]
            return dest
        }
    }
}
