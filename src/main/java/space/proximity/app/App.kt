/*
 * Sets up process-wide state when the app starts: it starts Bugsnag error reporting, creates the
 * session prefs, and resets the Room "user_status" pref to "unloaded". The companion object holds
 * the current user, the current space and several LiveData holders that any screen can read or
 * observe. logoutCurrentUser reverses login: it clears the user and the prefs, resets the status
 * pref, and restarts the app at the login screen. getUserStatus reads prefs, so it only works
 * after onCreate has run.
 */
package space.proximity.app

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bugsnag.android.Bugsnag
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.PrefsRepository
import space.proximity.app.format.SessionPrefs
import space.proximity.app.http.PrxApi
import space.proximity.app.room_models.PRXPref
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.loginRegister.LoginRegisterActivity

class App: Application() {

    val api: PrxApi = PrxApi(this)

    companion object {

        // Assigned in onCreate. Reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var prefs: SessionPrefs

        var currentUser: PRXCurrentUser? = null
        var currentSpace: PRXSpace? = null
        // Turns true only at the end of onCreate, once prefs and userStatusLiveData are set.
        var isInitialized: Boolean = false

        val membershipLiveData = MutableLiveData<NomadMembership>()

        // onCreate and logoutCurrentUser both replace this with a new Room query, so observers
        // attached to the earlier object do not follow the new one.
        var userStatusLiveData: LiveData<PRXPref> = MutableLiveData()
        val locationLiveData = MutableLiveData<Location>()

        // Starts as null, meaning not yet known, which is distinct from false.
        val legalAgreementRequiredLiveData = MutableLiveData<Boolean>(null)

        fun storeCurrentUser(user: PRXCurrentUser?) {
            currentUser = user
        }

        /**
         * Login state kept in prefs: its status is the stored user id, 0 while nobody is logged in.
         */
        fun getUserStatus(): UserStatus = UserStatus(prefs.getCurrentUserId())

        fun applyGradientBackground(targetView: View) {
            targetView.background = createGradient()
        }

        // Each call returns a new drawable, so views never share one GradientDrawable. The six
        // colors run from the top-left corner to the bottom-right corner.
        fun createGradient(): GradientDrawable {
            val colors = intArrayOf(
                    Color.parseColor("#fed753"),
                    Color.parseColor("#fbbb4c"),
                    Color.rgb(247, 151, 68),
                    Color.rgb(242, 108, 69),
                    Color.rgb(231, 67, 57),
                    Color.parseColor("#ed4876")
            )

            return GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        }
    }

    class UserStatus(private val status: Int) {
        fun getStatus(): Int = status
    }

    override fun onCreate() {
        super.onCreate()
        Bugsnag.start(this)
        prefs = SessionPrefs(this)

        val userDao = ProximityMobileDatabase.getDatabase(this).prefsDao
        val userRepository = PrefsRepository(userDao)
        // The write runs later on a background executor, so the LiveData fetched next reports
        // "unloaded" only once Room sees the change.
        userRepository.setUserStatus("unloaded")
        userStatusLiveData = userRepository.getPref("user_status")

        isInitialized = true
    }

    fun logoutCurrentUser () {
        currentUser = null
        prefs.clearAll()
        val userDao = ProximityMobileDatabase.getDatabase(this.applicationContext).prefsDao
        val userRepository = PrefsRepository(userDao)
        userRepository.setUserStatus("unloaded")
        userStatusLiveData = userRepository.getPref("user_status")
        val intent = Intent(this.applicationContext, LoginRegisterActivity::class.java)
        // NEW_TASK is required to start an activity from an Application context. CLEAR_TASK drops
        // the current activity stack, so Back cannot return to a logged-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)

        println("logoutCurrentUser triggered")
    }
}
