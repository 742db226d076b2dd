/*
 * Holds the spinner's list of spaces and the space to select in it. A load reads all spaces from
 * the database on the IO dispatcher, then publishes them on the main thread with an id -1
 * placeholder always in front. setSelectedSpace records a space and starts such a load.
 * getSelectedPosition maps that record to an index in the latest list. Choices are saved to app
 * preferences as an id.
 */
package space.proximity.app.ui.main.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.proximity.app.App
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.MembershipClassRepository
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.main.timepicker.AppMainViewModel

class SpacesMenuViewModel
    constructor(application: App) : ViewModel() {

    private val app: App
    private val spacesRepository: SpaceRepository
    private val membershipClassRepository: MembershipClassRepository
    private val userRepository: UserRepository

    private val spacesLiveData =  MutableLiveData<List<PRXSpace>>()
    val spaces : LiveData<List<PRXSpace>>
        get() = spacesLiveData

    private var selectedSpace: PRXSpace? = null

    private val viewModelJob = SupervisorJob()
    // The main dispatcher lets publishSpaces set LiveData values on the main thread, and the job
    // lets onCleared cancel every pending load at once.
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private suspend fun getDatabaseSpaces() : List<PRXSpace> {
        return withContext(Dispatchers.IO) {
            spacesRepository.getAllSpaces()
        }
    }

    fun loadUserSpaces() {
        viewModelScope.launch {
            val spaces = getDatabaseSpaces()
            publishSpaces(spaces)
        }
    }

    // Returns the index of the first space with that id, or null before any list is published or
    // when no space matches.
    fun findSpacePosition(id: Int) : Int? {
        val spaces = spacesLiveData.value
        spaces?.apply {
            val space = spaces.firstOrNull { candidate -> candidate.id == id }
            space?.apply {
                return spaces.indexOf(this)
            }
        }
        return null
    }

    // With nothing remembered, [placeholder, A, B] gives 1 and a placeholder-only list gives 0. A
    // remembered space missing from the list skips the default and yields -1, as does an
    // unpublished list.
    fun getSelectedPosition() : Int {
        spacesLiveData.value?.let { spaces ->
            selectedSpace?.apply {
                findSpacePosition(this.id)?.let {
                    return it
                }
            } ?: run { // Select default space
                if (spaces.isNotEmpty()) {
                    if (spaces.size > 1) {
                        return 1
                    } else if (spaces.size == 1){
                        return 0
                    }
                }
            }
        }
        return -1
    }

    fun saveSelectedSpace(space: PRXSpace?) {
        space?.apply {
            // A null space stores AppMainViewModel.NO_SPACE_ID instead.
            App.prefs.setCurrentSpaceId(this.id)
        } ?: run {
            App.prefs.setCurrentSpaceId(AppMainViewModel.NO_SPACE_ID)
        }
    }

    // The space is stored before loading, so the list published by that load is matched against
    // it.
    fun setSelectedSpace(selected: PRXSpace?) {
        selectedSpace = selected
        loadUserSpaces()
    }

    fun publishSpaces(spaces: List<PRXSpace>?) {
        // If the repository gives [A, B], the published list is [PRXSpace(-1), A, B], so real
        // spaces start at index 1. A null input publishes only the placeholder.
        val spacesWithPlaceholder = MutableList(1) { PRXSpace(-1) } // null space
        spaces?.let { spacesWithPlaceholder.addAll(it) }

        spacesLiveData.value = spacesWithPlaceholder
    }

    init {
        this.app = application

        val db = ProximityMobileDatabase.getDatabase(application)

        this.spacesRepository = SpaceRepository(db.spacesDao)
        this.membershipClassRepository = MembershipClassRepository(db.membershipClassDao)
        this.userRepository = UserRepository(db.userDao)
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
