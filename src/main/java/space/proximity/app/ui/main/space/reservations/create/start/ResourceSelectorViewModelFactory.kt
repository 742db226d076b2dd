/*
 * Lets a ViewModelProvider build ResourceSelectorViewModel with the App it needs. Asking for a
 * class that is neither ResourceSelectorViewModel nor one of its supertypes throws
 * IllegalArgumentException.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class ResourceSelectorViewModelFactory(private val app: App) : ViewModelProvider.Factory {
    override fun<T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ResourceSelectorViewModel::class.java)) {
            ResourceSelectorViewModel(app) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }
}
