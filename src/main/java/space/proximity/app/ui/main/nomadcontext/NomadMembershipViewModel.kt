/*
 * Holds a private loading flag, set to false at first, for the nomad membership screen.
 */
package space.proximity.app.ui.main.nomadcontext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NomadMembershipViewModel : ViewModel() {

    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)

}
