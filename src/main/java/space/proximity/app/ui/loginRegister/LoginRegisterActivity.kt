/*
 * Hosts the login and register screens under a toolbar with no up arrow. It watches the app-wide
 * user status, and UserStatusObserver moves on to the start-up screen once that status is
 * "loaded".
 */
package space.proximity.app.ui.loginRegister

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.R
import space.proximity.app.ViewIds

class LoginRegisterActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_register)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val viewModel = ViewModelProviders.of(this).get(LoginRegisterActivityViewModel::class.java)
        // The observer is bound to this activity's lifecycle and removes itself once it fires.
        viewModel.userStatus.observe(this, UserStatusObserver(viewModel,this))
    }
}
