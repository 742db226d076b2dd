/*
 * Lets a ViewModelProvider build ResourceCategorySelectorViewModel with the App instance its
 * constructor takes; the provider keeps the result per owner, so create runs only once for each.
 */
package space.proximity.app.ui.main.space.reservations.view.options.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class ResourceCategorySelectorViewModelFactory(private val app: App) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ResourceCategorySelectorViewModel, or a supertype of it, can be built; any other
        // class throws. The cast is unchecked, which is why the warning is suppressed.
        if (modelClass.isAssignableFrom(ResourceCategorySelectorViewModel::class.java)) {
            // Asking for plain ViewModel also passes the check and returns this view model.
            return ResourceCategorySelectorViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
