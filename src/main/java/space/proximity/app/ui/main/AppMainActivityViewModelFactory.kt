/*
 * Passes the App instance to AppMainActivityViewModel, whose constructor needs it, whenever a
 * ViewModelProvider asks for one.
 */
package space.proximity.app.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class AppMainActivityViewModelFactory(
    private val application: App
) :
    ViewModelProvider.Factory {
    /**
     * Only AppMainActivityViewModel, or a supertype of it, can be requested; any other class
     * throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself, and in that case the main view model is
        // still returned.
        if (modelClass.isAssignableFrom(AppMainActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AppMainActivityViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class for App Main Activity View Model")
    }
}
