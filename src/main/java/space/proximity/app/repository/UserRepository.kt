/*
 * Wraps the user DAO. It exposes LiveData of all users and of the user stored under the current
 * id, loads the first saved user on demand, clears the table, and turns a network current user
 * into a stored row.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import space.proximity.app.App
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.dao.UserDao
import space.proximity.app.room_models.PRXUser
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class UserRepository(private val userDao: UserDao) {

    val users: LiveData<List<PRXUser>> = userDao.observeAllUsers()
    /**
     * The user id is read from App.prefs once, when the repository is built, so a later change
     * of session user does not re-point this LiveData.
     */
    val currentUser: LiveData<PRXUser?> = userDao.observeUser(App.prefs.getCurrentUserId())
    private val guestUser: LiveData<PRXUser?> = userDao.observeUser(0)

    /**
     * Returns the first row of getAllUsers, not the user matched by the stored id, and fails with
     * an Error when the table is empty; the DAO call runs at once on the caller's thread.
     */
    suspend fun loadCurrentUser(): PRXUser = suspendCoroutine { continuation ->
        userDao.getAllUsers().firstOrNull()?.let { user ->
            continuation.resume(user)
        } ?: continuation.resumeWithException(Error("No current users are saved in the database"))
    }

    fun clearUsers() {
        userDao.deleteAll()
    }

    /**
     * nomadMembershipId stays null when the current user has no nomad membership.
     */
    fun saveCurrentUser(currentUser: PRXCurrentUser) {
        userDao.insert(
            PRXUser(
                id = currentUser.id,
                name = currentUser.name,
                email = currentUser.email,
                isAdmin = currentUser.isAdmin,
                superAdmin = currentUser.isSuperAdmin,
                avatarUrl = currentUser.avatarUrl,
                rfidAccess = currentUser.hasRfidAccess,
                pinAccess = currentUser.hasPinAccess,
                nomadMembershipId = currentUser.nomadMembership?.id
            )
        )
    }
}
