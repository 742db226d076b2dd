/*
 * Lets a ViewModelProvider build CreateReservationViewModel with the App it needs. Asking for a
 * class that is neither CreateReservationViewModel nor one of its supertypes throws
 * IllegalArgumentException.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class CreateReservationViewModelFactory(private val app: App) : ViewModelProvider.Factory {
    override fun<T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(CreateReservationViewModel::class.java)) {
            CreateReservationViewModel(app) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModelClass")
        }
    }
}
