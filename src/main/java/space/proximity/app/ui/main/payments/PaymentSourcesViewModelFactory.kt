/*
 * Builds PaymentSourcesViewModel with the Application for ViewModelProvider and throws
 * IllegalArgumentException for any other class; the unchecked cast holds because isAssignableFrom
 * has confirmed the requested type accepts PaymentSourcesViewModel.
 */
package space.proximity.app.ui.main.payments

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PaymentSourcesViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentSourcesViewModel::class.java)){
            return PaymentSourcesViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
