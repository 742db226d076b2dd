/*
 * Constructs CreateReservationViewModel with the App it requires, because ViewModelProvider cannot
 * supply constructor arguments itself.
 */
package space.proximity.app.ui.main.space.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class CreateReservationViewModelFactory(private val app: App): ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected with IllegalArgumentException.
        if (modelClass.isAssignableFrom(CreateReservationViewModel::class.java)) {
            return CreateReservationViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
