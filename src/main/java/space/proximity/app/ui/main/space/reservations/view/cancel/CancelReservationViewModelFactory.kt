/*
 * Builds a CancelReservationViewModel with the App instance when a ViewModelProvider asks for it,
 * and throws IllegalArgumentException for any other class.
 */
package space.proximity.app.ui.main.space.reservations.view.cancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import space.proximity.app.App

class CancelReservationViewModelFactory(private val application: App) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // isAssignableFrom also accepts a request for a supertype such as ViewModel.
    if (modelClass.isAssignableFrom(CancelReservationViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return CancelReservationViewModel(application) as T
    }

    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
