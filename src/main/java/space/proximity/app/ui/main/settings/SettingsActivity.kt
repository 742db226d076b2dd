/*
 * Hosts the settings screen: it shows the toolbar as the action bar, starts the settings
 * navigation graph inside its host fragment and closes when the done view is tapped.
 */
package space.proximity.app.ui.main.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import space.proximity.app.R
import space.proximity.app.ViewIds

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Toolbar
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // No up arrow is shown, so the done view, which calls finish(), is the screen's own way
        // out.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Navigation
        val host = supportFragmentManager.findFragmentById(R.id.activity_settings_navigation_host) as NavHostFragment
        var navController = host.navController
        // The launching intent's extras become the start destination's arguments, so flags set by
        // the caller reach the first settings fragment.
        navController.setGraph(R.navigation.activity_settings_navigation, intent.extras)

        // View init
        findViewById<View>(R.id.activity_settings_tv_done)?.setOnClickListener { onDoneClick(it) }
    }

    /**********************************************************************************************/

    // Actions

    private fun onDoneClick(view: View) {
        finish()
    }

    /**********************************************************************************************/

}
