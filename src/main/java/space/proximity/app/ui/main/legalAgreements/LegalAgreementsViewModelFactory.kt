/*
 * Builds LegalAgreementsViewModel with the App it needs, since the default provider can only call
 * a no-argument constructor. A request for any other class throws IllegalArgumentException.
 */
package space.proximity.app.ui.main.legalAgreements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App

class LegalAgreementsViewModelFactory(
    private val app: App
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LegalAgreementsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LegalAgreementsViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class for App Main Activity View Model")
    }
}
