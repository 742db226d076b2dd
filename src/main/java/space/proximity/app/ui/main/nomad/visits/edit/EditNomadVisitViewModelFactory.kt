/*
 * Builds EditNomadVisitViewModel with the given App for a ViewModelProvider; any other requested
 * class fails with IllegalArgumentException.
 */
package space.proximity.app.ui.main.nomad.visits.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class EditNomadVisitViewModelFactory (
    private  val application: App
) : ViewModelProvider.Factory {
    override fun <T:ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of EditNomadVisitViewModel.
        if(modelClass.isAssignableFrom(EditNomadVisitViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EditNomadVisitViewModel(application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel Class for App Main Activity View Model")
    }
}
