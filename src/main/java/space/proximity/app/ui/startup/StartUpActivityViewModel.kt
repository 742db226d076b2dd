/*
 * Fetches the signed-in user from the API, replaces the locally stored spaces, membership classes
 * and user with that response, then publishes the user through LiveData. The three repositories
 * are built in init, and every database call is moved to the IO dispatcher. getLoginUser must run
 * before observers of getCurrentUser receive anything.
 */
package space.proximity.app.ui.startup

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.proximity.app.App
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.MembershipClassRepository
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class StartUpActivityViewModel(application: App) :
        ViewModel() {

    private var application: App = application

    private var spaceRepository: SpaceRepository
    private var userRepository: UserRepository
    private var membershipClassRepository: MembershipClassRepository

    /**
     * All three repositories share the DAOs of the one database object returned by getDatabase.
     */
    init {
        val database = ProximityMobileDatabase.getDatabase(application)
        spaceRepository = SpaceRepository(database.spacesDao)
        userRepository = UserRepository(database.userDao)
        membershipClassRepository = MembershipClassRepository(database.membershipClassDao)
    }

    private suspend fun removeMemberships() {
        withContext(Dispatchers.IO) { membershipClassRepository.deleteAll() }
    }

    private suspend fun removeUser() {
        withContext(Dispatchers.IO) { userRepository.clearUsers() }
    }

    private suspend fun clearSpaces() {
        withContext(Dispatchers.IO) { spaceRepository.deleteAllSpaces() }
    }

    private suspend fun insertCurrentUser(user: PRXCurrentUser) {
        withContext(Dispatchers.IO) { userRepository.saveCurrentUser(user) }
    }

    private suspend fun insertMembershipsForSpaces(spaces: List<PRXSpace>?) {
        withContext(Dispatchers.IO) { membershipClassRepository.insertFromSpaces(spaces) }
    }

    private suspend fun insertSpaces(spaces: List<PRXSpace>?) {
        withContext(Dispatchers.IO) { spaceRepository.insertSpaces(spaces) }
    }

    /**
     * Holds no value until getLoginUser finishes; afterwards it holds either the fetched user or
     * null after a failure.
     */
    private val currentUser = MutableLiveData<PRXCurrentUser>()

    fun getCurrentUser(): LiveData<PRXCurrentUser> {
        return currentUser
    }

    fun getLoginUser() {
        viewModelScope.launch {
            try {

                val data = application.api.getCurrentUserAsync()

                // Old rows are removed before any insert, so nothing from an earlier response
                // remains. The deletes and inserts run one after another, not as one transaction,
                // so a failure between them leaves the tables partly emptied.
                clearSpaces()
                removeMemberships()
                removeUser()

                insertSpaces(data.spaces)
                // Memberships are built from the same spaces list that was just stored.
                insertMembershipsForSpaces(data.spaces)
                insertCurrentUser(data)

                // Set only after the local writes finish. viewModelScope runs on the main thread,
                // so direct assignment to value is allowed here.
                currentUser.value = data

                App.storeCurrentUser(data)
            } catch (e: Exception) {
                // Any failure, even one after the deletes, is logged and reported as a null user,
                // so the start screen still routes.
                Log.e("getLoginUser", e.message ?: "")
                currentUser.value = null
            }
        }
    }

    fun isLoggedIn(): Boolean {
        // Reads the app-wide status rather than currentUser, so it gives an answer before
        // getLoginUser completes.
        return App.getUserStatus().getStatus() != 0
    }

}
