/*
 * Builds NomadAccountOverviewViewModel with the Application it needs, and rejects any other
 * requested class.
 */
package space.proximity.app.ui.main.nomad.account

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NomadAccountViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts any supertype of the view model, such as ViewModel itself.
        if (modelClass.isAssignableFrom(NomadAccountOverviewViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NomadAccountOverviewViewModel(application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
