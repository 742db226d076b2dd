/*
 * Holds the state for redeeming a punch pass in a space. It follows the locally stored membership
 * class for the current or given space, fetches punch passes through the app's API when that class
 * is default, and derives canPunch from both. canPunch is recomputed when the class or the pass
 * list changes, and when a membership request is set. Punching runs in order: onPunchClicked
 * either opens the picker (more than one pass) or selects the only pass, then confirmPunch redeems
 * the selection. Errors from both API calls end up in errorLive.
 */
package space.proximity.app.ui.main.space.punch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import space.proximity.app.App
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.MembershipRequest
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.PunchPass
import space.proximity.app.repository.MembershipClassRepository
import space.proximity.app.http.PrxApi
import space.proximity.app.room_models.ProximityMobileDatabase

class PunchPassViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Keeps the repository LiveData now attached to membershipClassData, so a later space change
     * can detach it before attaching the next one; otherwise the old space's updates would keep
     * overwriting the value.
     */
    private var membershipSource: LiveData<MembershipClass> = MutableLiveData()
    private val membershipClassData = MediatorLiveData<MembershipClass?>()
    private val punchPassesData = MutableLiveData<List<PunchPass>?>()
    private val errorData = MutableLiveData<String?>()
    private val showPickerData = MutableLiveData(false)
    private val canPunchData = MediatorLiveData<Boolean>()
    private val punchPassSelectedData = MutableLiveData<Boolean>()
    private val punchingData = MutableLiveData<Boolean>()

    val membershipClassLive: LiveData<MembershipClass?> = membershipClassData
    val errorLive: LiveData<String?> = errorData
    val punchingLive: LiveData<Boolean> = punchingData
    val punchPassesLive: LiveData<List<PunchPass>?> = punchPassesData
    val canPunch: LiveData<Boolean> = canPunchData
    val showPickerLive: LiveData<Boolean> = showPickerData
    val punchPassSelectedLive: LiveData<Boolean> = punchPassSelectedData
    var selectedPunchPass: PunchPass? = null
        private set
    private var membershipRequest: MembershipRequest? = null

    private val punchPassesCallback: PrxApi.Callback<List<PunchPass>> =
        object : PrxApi.Callback<List<PunchPass>> {
            public override fun onError(errorMessage: String) {
                errorData.value = errorMessage
            }

            public override fun onSuccess(result: List<PunchPass>) {
                punchPassesData.value = result
            }
        }

    private val punchCallback: PrxApi.Callback<Unit> = object : PrxApi.Callback<Unit> {
        public override fun onError(errorMessage: String) {
            punchingData.value = false
            errorData.value = errorMessage
        }

        // Emptying the list makes canPunch false until passes are loaded again.
        public override fun onSuccess(result: Unit) {
            punchingData.value = false
            clearPunchPasses()
            getApplication<App>().api.fetchCurrentUser()
        }
    }

    private fun clearPunchPasses() {
        punchPassesData.value = emptyList()
    }

    /**
     * True only when a class exists, is default, at least one pass is loaded and the request is
     * not blocked; e.g. a default class with two passes but isPunchUse true gives false.
     */
    private fun updateCanPunch() {
        val membershipClass = membershipClassLive.value
        val punchPasses = punchPassesLive.value
        // A null request counts as not blocked.
        val isBlocked = membershipRequest?.isPunchUse == true
        val canPunch = (membershipClass != null
                && membershipClass.isDefault
                && !punchPasses.isNullOrEmpty()
                && !isBlocked)
        canPunchData.value = canPunch
    }

    private fun observeMembershipForSpace(space: PRXSpace) {
        // On the first call the source is the initial MutableLiveData, which was never added, so
        // the removal has no effect.
        membershipClassData.removeSource(membershipSource)
        val spaceId = space.id
        val membershipClassLiveData =
            MembershipClassRepository(
                ProximityMobileDatabase.getDatabase(getApplication()).membershipClassDao
            ).getMembershipClass(spaceId)
        membershipSource = membershipClassLiveData
        membershipClassData.addSource(membershipClassLiveData) { membershipClass ->
            membershipClassData.value = membershipClass
        }
    }

    /**
     * The membership is observed here only if a current space is already set; otherwise setSpace
     * must be called. The canPunch sources are added once, and later space changes need no new
     * sources because membershipClassLive is the mediator itself.
     */
    init {
        val currentSpace = App.currentSpace
        if (currentSpace != null) {
            observeMembershipForSpace(currentSpace)
        }
        canPunchData.addSource(membershipClassLive) {
            updateCanPunch()
        }
        canPunchData.addSource(punchPassesLive) {
            updateCanPunch()
        }
    }

    fun setSpace(space: PRXSpace) {
        observeMembershipForSpace(space)
    }

    /**
     * The result arrives later through punchPassesCallback; a null or non-default class empties
     * the list at once, which turns canPunch false.
     */
    fun loadPunchPasses(membershipClass: MembershipClass?) {
        if (membershipClass != null && membershipClass.isDefault) {
            getApplication<App>().api.fetchPunchPasses(
                membershipClass.spaceId,
                punchPassesCallback
            )
        } else {
            clearPunchPasses()
        }
    }

    fun selectPunchPass(punchPass: PunchPass) {
        selectedPunchPass = punchPass
        punchPassSelectedData.value = true
    }

    fun setMembershipRequest(membershipRequest: MembershipRequest?) {
        this.membershipRequest = membershipRequest
        updateCanPunch()
    }

    /**
     * A null or empty list does nothing; a single pass is selected directly, without the picker.
     */
    fun onPunchClicked() {
        val punchPasses = punchPassesLive.value
        if (punchPasses != null) {
            if (punchPasses.size > 1) {
                showPickerData.value = true
                // Shown once: a recreated view must not show the picker again unasked.
                showPickerData.value = false
            } else if (punchPasses.isNotEmpty()) {
                val onlyPass = punchPasses[0]
                selectPunchPass(onlyPass)
            }
        }
    }

    fun clearPunchPassSelection() {
        punchPassSelectedData.value = false
        selectedPunchPass = null
    }

    /**
     * The selection is reset even when nothing was selected, in which case no request is sent.
     */
    fun confirmPunch() {
        punchPassSelectedData.value = false
        selectedPunchPass?.let { punchPass ->
            redeemPunchPass(punchPass.id)
        }
        selectedPunchPass = null
    }

    /**
     * punchingLive stays true until punchCallback sets it back to false on either outcome.
     */
    private fun redeemPunchPass(punchPassId: Int) {
        punchingData.value = true
        getApplication<App>().api.usePunch(punchPassId, punchCallback)
    }
}
