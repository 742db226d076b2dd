/*
 * Waits until the user status has pref_value "loaded", then opens StartUpActivity and finishes the
 * login/register activity.
 */
package space.proximity.app.ui.loginRegister

import android.content.Intent
import androidx.lifecycle.Observer
import space.proximity.app.room_models.PRXPref
import space.proximity.app.ui.startup.StartUpActivity

class UserStatusObserver(private val viewModel: LoginRegisterActivityViewModel, private val activity: LoginRegisterActivity):
    Observer<PRXPref> {
    override fun onChanged(userStatus: PRXPref?) {
        // A null status or any other value is ignored.
        if (userStatus?.pref_value == "loaded") {
            // Removed before navigating, so a later status change cannot launch StartUpActivity a
            // second time.
            viewModel.userStatus.removeObserver(this)
            val intent = Intent(activity, StartUpActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
