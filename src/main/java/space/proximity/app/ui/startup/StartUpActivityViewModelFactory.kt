/*
 * Builds StartUpActivityViewModel with the App instance for a ViewModelProvider, which keeps the
 * result for its owner, so create runs once per owner and any unrelated class is refused.
 */
package space.proximity.app.ui.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class StartUpActivityViewModelFactory(private val application: App) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only StartUpActivityViewModel or a supertype of it.
        if (!modelClass.isAssignableFrom(StartUpActivityViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel Class for Startup Activity Model")
        }

        // The check above makes this cast hold.
        @Suppress("UNCHECKED_CAST")
        return StartUpActivityViewModel(application) as T
    }
}
