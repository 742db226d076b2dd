/*
 * Activity-scoped bridge between the legal-agreement activity and its fragment. It carries the
 * space id down and a null-then-true accepted flag back up.
 */
package space.proximity.app.ui.main.legalAgreements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LegalAgreementsSharedViewModel : ViewModel() {

    var spaceId: Int? = null

    private val _accepted = MutableLiveData<Boolean?>(null)

    val accepted: LiveData<Boolean?> get() = _accepted

    fun markAccepted() {
        _accepted.value = true
    }

}
