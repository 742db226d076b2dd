/*
 * Tracks the membership request of one space as LiveData. setSpace, which init calls with
 * App.currentSpace when one is set, asks a repository built on the Room DAO for that space's
 * request and feeds it into a MediatorLiveData. Each new space detaches the previous source before
 * attaching the next, so observers of getMembership see only the latest space's request.
 */
package space.proximity.app.ui.main.space.membership

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import space.proximity.app.App
import space.proximity.app.data.models.MembershipRequest
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.MembershipRequestRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class MembershipViewModel(application: Application)
    : AndroidViewModel(application) {
    /**
     * Starts as an empty MutableLiveData so the first removeSource in loadMembership has an object
     * to remove; each load replaces it with the repository's result.
     */
    private var currentSource: LiveData<MembershipRequest?> = MutableLiveData()
    private val mediatorRequest = MediatorLiveData<MembershipRequest>()
    private val membershipRequest: LiveData<MembershipRequest>
        get() {
            return mediatorRequest
        }

    init {
        val defaultSpace = App.currentSpace
        if(defaultSpace != null) {
            setSpace(defaultSpace)
        }
    }
    
    private fun createRepository(): MembershipRequestRepository {
       // A new repository is built for every load, from the DAO obtained through
       // ProximityMobileDatabase.getDatabase with the application.
       val dao = ProximityMobileDatabase.getDatabase(this.getApplication()).membershipRequestDao
       return MembershipRequestRepository(dao)
    }

    private fun loadMembership(space: PRXSpace) {
        val repo = createRepository()
        // Removing the old source first keeps a previously selected space from still overwriting
        // the mediator after a switch.
        mediatorRequest.removeSource(currentSource)

        currentSource = repo.getMembershipRequest(space.id)

        mediatorRequest.addSource(currentSource) {
            onMembershipChanged(it)
        }
    }

    private fun onMembershipChanged(request: MembershipRequest?) {
        mediatorRequest.value = request
    }

    fun getMembership () : LiveData<MembershipRequest> {
        return membershipRequest
    }

    fun setSpace(space: PRXSpace) {
        loadMembership(space)
    }
}
