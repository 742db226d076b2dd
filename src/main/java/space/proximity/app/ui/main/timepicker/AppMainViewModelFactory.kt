/*
 * Supplies AppMainViewModel with the App instance for ViewModelProvider and throws
 * IllegalArgumentException for any class isAssignableFrom rejects, which keeps the unchecked cast
 * to T valid.
 */
package space.proximity.app.ui.main.timepicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class AppMainViewModelFactory(private val application: App) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AppMainViewModel::class.java)){
            return AppMainViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class for AppMainStartupSequenceViewModel")
    }
}
