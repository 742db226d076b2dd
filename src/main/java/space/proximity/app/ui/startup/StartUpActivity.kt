package space.proximity.app.ui.startup

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.ui.loginRegister.LoginRegisterActivity
import space.proximity.app.ui.main.AppMainActivity

/**
 * Entry screen that routes to login/registration or the main screen. Every route finishes this
 * activity, so Back does not return to it.
 */
class StartUpActivity : AppCompatActivity() {
    private lateinit var viewModel: StartUpActivityViewModel

    /**
     * A logged-out user goes straight to login without loading a user. Otherwise routing waits for
     * the current-user observer.
     */
    private fun routeByLoginState() {
        if (!viewModel.isLoggedIn()) {
            val intent = Intent(this, LoginRegisterActivity::class.java)
            startAndFinish(intent)
            return
        }

        viewModel.getLoginUser()
    }

    /**
     * Only an Int extra counts. A missing key or a value of another type yields null.
     */
    private fun getCheckInSpaceId(): Int? {
        return intent.extras?.get("NOMAD_DASHBOARD_CHECK_IN_SPACE_ID") as? Int
    }

    /**
     * A loaded user who is logged out leads to login. A logged-in user whose load failed (null)
     * goes on to the main screen with what is stored, as login would only send it back here.
     */
    private fun routeForUser(user: PRXCurrentUser?) {
        if (user != null || viewModel.isLoggedIn()) {
            if (viewModel.isLoggedIn()) {
                // Pass on a NomadDashboard check-in space id if the launch intent carries one
                val spaceId = getCheckInSpaceId()

                if (spaceId != null) {
                    val intent = Intent(this, AppMainActivity::class.java)
                    // Passed on under the same key so the main screen receives the check-in space
                    // id.
                    intent.putExtra("NOMAD_DASHBOARD_CHECK_IN_SPACE_ID", spaceId)
                    startAndFinish(intent)
                    return
                }

                val intent = Intent(this, AppMainActivity::class.java)
                startAndFinish(intent)

                return
            }

            val intent = Intent(this, LoginRegisterActivity::class.java)
            startAndFinish(intent)

            return
        }

        // The load failed and logged the user out, and that logout has already started login.
        finish()
    }

    private fun startAndFinish(intent: Intent) {
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application as App
        val viewModelFactory =
            StartUpActivityViewModelFactory(
                app
            )
        viewModel = ViewModelProvider(this, viewModelFactory).get(StartUpActivityViewModel::class.java)

        viewModel.getCurrentUser()
            .observe(this, Observer(fun(user: PRXCurrentUser?) {
                routeForUser(user)
            }))

        routeByLoginState()
    }

}
