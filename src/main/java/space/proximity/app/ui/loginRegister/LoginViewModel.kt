/*
 * Holds the login state for LoginFragment. loading and message are LiveData the fragment observes.
 * login sends the credentials through App's api with a callback that clears loading and forwards
 * any error. The init blocks also build repositories over the Room database to expose users, the
 * current user and the user status, and onCleared cancels the job behind the coroutine scope.
 */
package space.proximity.app.ui.loginRegister

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import space.proximity.app.App
import space.proximity.app.repository.PrefsRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.http.PrxApi
import space.proximity.app.room_models.PRXPref
import space.proximity.app.room_models.PRXUser
import space.proximity.app.room_models.ProximityMobileDatabase

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    private val job = Job()

    private fun createContext(): CoroutineContext {
        // The Main dispatcher lets work launched in scope set LiveData values directly, and the
        // shared job lets onCleared cancel all of it at once.
        return job + Dispatchers.Main
    }

    private val scope = CoroutineScope(createContext())

    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    private val userRepository: UserRepository
    val users: LiveData<List<PRXUser>>
    val currentUser: LiveData<PRXUser?>

    init {
        userRepository = UserRepository(ProximityMobileDatabase.getDatabase(application).userDao)
        // Starts as false so a new observer gets a definite value; with no dialog yet, the
        // fragment's false branch does nothing.
        loading.value = false
        users = userRepository.users
        currentUser = userRepository.currentUser
    }

    private val prefsRepository: PrefsRepository
    val userStatus: LiveData<PRXPref>

    init {
        prefsRepository = PrefsRepository(ProximityMobileDatabase.getDatabase(application).prefsDao)
        userStatus = prefsRepository.getUserStatus()

        // Room fills LiveData asynchronously, so this value can still be null here; the ?. in the
        // println handles that.
        val userstatus = userStatus.value
        println("LoginModel -> get userstatus: ${userstatus?.pref_value}")
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun login(emailOrUsername: String, password: String) {

        // If either field is empty, the method returns silently: loading is not raised and no
        // message is posted.
        if (emailOrUsername.isNotEmpty() &&
            password.isNotEmpty()) {

            loading.value = true

            getApplication<App>().api.login(emailOrUsername, password, object : PrxApi.Callback<Boolean> {
                override fun onSuccess(ok: Boolean) {
                    // On success only loading is cleared; the ok flag is not read.
                    loading.value = false
                }

                override fun onError(errorMessage: String) {
                    loading.value = false
                    message.postValue(errorMessage)
                }
            })
        }
    }
}
