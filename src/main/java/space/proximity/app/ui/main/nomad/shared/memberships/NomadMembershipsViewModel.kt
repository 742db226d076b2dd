/*
 * Holds the state of the membership purchase flow. That state is the current user and membership
 * classes from the database, the legal documents requested from the api, and the chosen class,
 * payment source, loading flag, errors and purchase result. The fragment writes choices through
 * selectMembership and selectedPaymentSource and reads everything back as LiveData.
 * purchaseMembership combines the chosen class, payment source and legal document ids into one api
 * call, whose callback updates the loading, error and success values. Coroutine work runs in a
 * scope tied to this view model and is cancelled in onCleared.
 */
package space.proximity.app.ui.main.nomad.shared.memberships

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import space.proximity.app.App
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.http.PrxApi
import space.proximity.app.repository.MembershipClassRepository
import space.proximity.app.repository.PaymentSourceRepository
import space.proximity.app.repository.PrefsRepository
import space.proximity.app.repository.UserRepository
import space.proximity.app.room_models.PRXPref
import space.proximity.app.room_models.PRXUser
import space.proximity.app.room_models.ProximityMobileDatabase
import kotlin.coroutines.CoroutineContext

class NomadMembershipsViewModel @JvmOverloads constructor(application: Application) : AndroidViewModel(application) {
    private val coroutineJob = Job()
    /**
     * Runs on the IO dispatcher under coroutineJob, so every launch here runs off the main thread
     * and all of them are cancelled together in onCleared.
     */
    private val coroutineScope = CoroutineScope(createCoroutineContext())

    /**
     * Current user
     */
    val userLiveData: LiveData<PRXUser?>

    /** Prefs of the user */
    private val preferencesLiveData: LiveData<PRXPref>

    /** Fires when the network is currently loading */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the latest api error message; in this class only purchaseMembership's error callback
     * posts to it.
     */
    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    val membershipClassesLiveData: LiveData<List<MembershipClass>>

    private val legalDocuments = MutableLiveData<List<LegalDocument>>()
    val legalDocumentsLiveData: LiveData<List<LegalDocument>>
        get() = legalDocuments

    private val selectedMembership: MutableLiveData<MembershipClass?> = MutableLiveData()
    val selectedMembershipLiveData: LiveData<MembershipClass?>
        get() = selectedMembership

    private val selectedPayment: MutableLiveData<PaymentSource?> = MutableLiveData()
    val selectedPaymentSourceLiveData: LiveData<PaymentSource?>
        get() = selectedPayment

    /**
     * True after a purchase succeeds and null otherwise; the fragment sets it back to null after
     * handling it so the event is not replayed.
     */
    private val purchaseSuccess: MutableLiveData<Boolean?> = MutableLiveData()
    val purchaseSuccessLiveData: LiveData<Boolean?>
        get() = purchaseSuccess

    // Repositories.
    private val membershipRepository: MembershipClassRepository
    private val prefsRepository: PrefsRepository
    private val userRepository: UserRepository
    private val paymentSourceRepository: PaymentSourceRepository

    private fun createCoroutineContext(): CoroutineContext {
        return coroutineJob + Dispatchers.IO
    }

    /**
     * Load legal documents and save them.
     */
    private fun loadLegalDocuments() {
        (getApplication<App>()).api.fetchLegalDocuments(listOf<String>("user", "membership"),
                false, legalDocuments)
    }

    fun clearPurchaseSuccess() {
        purchaseSuccess.setValue(null)
    }

    fun purchaseMembership(token: String?) {
        val membershipClass = selectedMembership.getValue()?.id
        // When no class is selected, nothing is sent and the loading flag stays unchanged.
        if (membershipClass != null) {
            // postValue works from any thread; both callback branches post the matching false.
            loadingLiveData.postValue(true)
            val callback: PrxApi.Callback<NomadMembership> = object : PrxApi.Callback<NomadMembership > {
                override fun onError(errorMessage: String) {
                    loadingLiveData.postValue(false)
                    errorLiveData.postValue(errorMessage)
                    purchaseSuccess.setValue(null)
                }

                override fun onSuccess(result: NomadMembership) {
                    loadingLiveData.postValue(false)
                    // Changes the user object held by userLiveData in place, which by itself does
                    // not notify that LiveData's observers.
                    userLiveData.value?.nomadMembership = result

                    purchaseSuccess.setValue(true)
                }
            }

            // Null when no payment source has been picked, and passed on as null.
            val paymentId = selectedPayment.value?.id
            // Ids of the loaded legal documents; if none have loaded yet, an empty list is sent.
            val legalIds = legalDocuments.value?.map { doc -> doc.id }

            getApplication<App>().api.purchaseNomadMembership(membershipClass, paymentId, token, legalIds ?: listOf(), callback)
        }
    }

    fun selectMembership(membershipClass: MembershipClass?) {
        // postValue means getValue and observers see the new class only after the main thread runs
        // the posted update.
        selectedMembership.postValue(membershipClass)
    }

    /**
     * The lookup runs on the IO dispatcher within coroutineJob (Room refuses the main thread). The
     * returned Job lets callers wait for or cancel it.
     */
    fun selectedPaymentSource(paymentSourceId: Int): Job {
        return coroutineScope.launch {
            // postValue is used because the lookup result arrives on an IO thread.
            selectedPayment.postValue(paymentSourceRepository.findPaymentSource(paymentSourceId))
        }
    }

    /**
     * Repositories share the database from ProximityMobileDatabase.getDatabase. Legal documents
     * are requested as soon as the view model is created.
     */
    init {
        val database = ProximityMobileDatabase.getDatabase(application)
        membershipRepository = MembershipClassRepository(database.membershipClassDao)
        prefsRepository = PrefsRepository(database.prefsDao)
        userRepository = UserRepository(database.userDao)
        paymentSourceRepository = PaymentSourceRepository(database.paymentSourcesDao)

        // Live data
        userLiveData = userRepository.currentUser
        preferencesLiveData = prefsRepository.getUserStatus()
        membershipClassesLiveData = membershipRepository.getAllMembershipClasses()

        loadLegalDocuments()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any payment source lookups that are still running.
        coroutineJob.cancel()
    }
}
