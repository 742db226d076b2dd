/*
 * Builds SpacesMenuViewModel with the App it needs for any requested class it can be assigned to;
 * any other class throws IllegalArgumentException.
 */
package space.proximity.app.ui.main.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class SpacesMenuViewModelFactory(private val app: App) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(SpacesMenuViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SpacesMenuViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
