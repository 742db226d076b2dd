/*
 * Holds main-screen state as LiveData that the activity observes and changes through small
 * setters. The signed-in user is read once from the user repository on a background thread when
 * the view model is built, then published on the main thread. The selected space, pending space,
 * check-in space id and default-context flag change only through the public methods. Each of those
 * methods sets a plain value, except selectSpace, which drops a repeat of the current id.
 */
package space.proximity.app.ui.main

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.proximity.app.App
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.MembershipClassRepository
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.room_models.PRXUser
import space.proximity.app.room_models.ProximityMobileDatabase

/**
 * Activity-scoped state for the main screen: signed-in user, current and pending space, check-in
 * space id and default-context request. It needs App, so it is built through
 * AppMainActivityViewModelFactory.
 */
class AppMainActivityViewModel internal constructor(
    private val application: App
) :
    AndroidViewModel(application) {


    private val _currentUser = MutableLiveData<PRXUser>()

    private val spaceRepository = SpaceRepository(
        ProximityMobileDatabase.getDatabase(application).spacesDao
    )

    private val membershipClassRepository = MembershipClassRepository(
        ProximityMobileDatabase.getDatabase(application).membershipClassDao
    )

    private val userRepository = UserRepository(
        ProximityMobileDatabase.getDatabase(application).userDao
    )

    val currentUser: LiveData<PRXUser> get() = _currentUser
    private val _visitSpace = MutableLiveData<PRXSpace>()
    val visitSpace: LiveData<PRXSpace> get() = _visitSpace


    /**
     * Three states: false at start, true after requestDefaultContext, and null after
     * clearDefaultContextRequest. An observer can therefore tell a request that was handled from
     * one that was never made.
     */
    private val _showDefaultContext: MutableLiveData<Boolean?> = MutableLiveData(false)
    val showDefaultContext: LiveData<Boolean?> get() = _showDefaultContext
    private val _currentSpace = MutableLiveData<PRXSpace?>()

    private val _pendingSpace = MutableLiveData<PRXSpace?>()

    val currentSpace: LiveData<PRXSpace?> get() = _currentSpace
    private val _checkInSpaceId: MutableLiveData<Int?> = MutableLiveData()
    val checkInSpaceId: LiveData<Int?> get() = _checkInSpaceId

    val pendingSpace: LiveData<PRXSpace?> get() = _pendingSpace


    init {
        startCurrentUserLoad()
    }

    /**
     * viewModelScope runs this block on the main thread, so the value is set there once the IO
     * read returns. Until then currentUser has no value, and the job is cancelled if the view
     * model is cleared first.
     */
    private fun startCurrentUserLoad() {
        viewModelScope.launch {
            val user = loadCurrentUser()
            _currentUser.value = user
        }
    }

    private suspend fun loadCurrentUser(): PRXUser? {
        return withContext(Dispatchers.IO) {
            return@withContext userRepository.loadCurrentUser()
        }
    }

    fun clearDefaultContextRequest() {
        _showDefaultContext.value = null
    }

    fun requestDefaultContext() {
        _showDefaultContext.value = true
    }

    /**
     * Only asks the api object to fetch spaces; no LiveData in this view model changes.
     */
    fun showSpaceSwitcher() {
        application.api.fetchSpaces()
    }

    /**
     * Compares ids, not objects. With current id 5, selecting another object with id 5 emits
     * nothing, while id 7 replaces the value and notifies observers.
     */
    fun selectSpace(newSpace: PRXSpace) {

        if (currentSpace.value?.id == newSpace.id)
            return

        _currentSpace.value = newSpace
    }

    fun setCheckInSpaceId(spaceId: Int) {
        _checkInSpaceId.value = spaceId
    }

    fun setPendingSpace(space: PRXSpace?) {
        _pendingSpace.value = space
    }


}
