/*
 * Creates ReservationsViewModel with the App it was given, for use with ViewModelProviders; asking
 * for any other ViewModel class throws IllegalArgumentException.
 */
package space.proximity.app.ui.main.space.reservationlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class ReservationsViewModelFactory(private val app: App) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReservationsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ReservationsViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
