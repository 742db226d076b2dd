/*
 * Exposes App.userStatusLiveData unchanged, so observers here watch the instance App holds rather
 * than a copy made for this screen.
 */
package space.proximity.app.ui.loginRegister

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import space.proximity.app.App
import space.proximity.app.room_models.PRXPref

class LoginRegisterActivityViewModel(application: Application) : AndroidViewModel(application) {

    val userStatus: LiveData<PRXPref>
        get() = App.userStatusLiveData
}
