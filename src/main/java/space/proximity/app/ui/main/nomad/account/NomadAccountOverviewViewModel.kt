/*
 * Holds the state for the nomad account screen and derives all of its lists and values from a
 * single dashboard response. fetchDashboard loads the dashboard through Retrofit and stores it in
 * dashboardResponse. The membership, payment source, invoice and visit observers are maps over
 * that stored response, so they all update together on each successful fetch. cancelMembership
 * calls the cancel endpoint and then fetches the dashboard again, so the observers pick up the new
 * membership state. loadSpaceWithVisit reads a single visit with its space from the local Room
 * database rather than from the network.
 */
package space.proximity.app.ui.main.nomad.account

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.App
import space.proximity.app.dao.NomadSpaceVisitDao
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.data.models.nomad.ProxInvoice
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.data.models.responses.nomad.NomadDashboardResponse
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.NomadApi
import space.proximity.app.room_models.ProximityMobileDatabase
import java.util.Date

class NomadAccountOverviewViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Nullable DAO: if it is null, loadSpaceWithVisit sets the selection to null instead of
     * failing.
     */
    private var visitDao: NomadSpaceVisitDao? = ProximityMobileDatabase.getDatabase(application).nomadSpaceVisitDao

    private val dashboardResponse = MutableLiveData<NomadDashboardResponse>()
    private val errorMessage = MutableLiveData<String?>()
    private val loading = MutableLiveData<Boolean>()
    private val resetEvent = MutableLiveData<Boolean?>()
    private val selectedSpaceVisit = MutableLiveData<NomadSpaceVisitWithSpace?>()

    /**
     * True when at least one visit has the status "Visited"; a missing list counts as zero visits.
     */
    private val hasVisits: LiveData<Boolean> = Transformations.map(observeVisitedVisits()) { (it?.size ?: 0) > 0 }

    fun observeLoading(): LiveData<Boolean> = loading

    fun observeMembership(): LiveData<NomadMembership?> =
        Transformations.map(dashboardResponse) { it.currentMembership?.data }

    fun observePaymentSource(): LiveData<PaymentSource?> =
        Transformations.map(dashboardResponse) { it.primaryPaymentSource }

    fun getInvoices(): LiveData<List<ProxInvoice>?> = Transformations.map(dashboardResponse) { it?.invoices?.data }

    /**
     * Keeps only visits whose status is exactly "Visited" and sorts them oldest first; a visit
     * with no date sorts as if it happened at the moment of sorting.
     */
    fun observeVisitedVisits(): LiveData<List<NomadSpaceVisit>?> =
        Transformations.map(dashboardResponse) { response -> response?.spaceVisits?.data?.filter { it.getStatus() == "Visited" }?.sortedBy { visit -> visit.visitDate ?: Date() } }

    /**
     * Uses the same date ordering as observeVisitedVisits, but filters with isValidVisit instead
     * of the status string.
     */
    fun observeValidVisits(): LiveData<List<NomadSpaceVisit>?> =
        Transformations.map(dashboardResponse) { response -> response?.spaceVisits?.data?.filter { it.isValidVisit() }?.sortedBy { visit -> visit.visitDate ?: Date() } }

    fun observeResetEvent(): LiveData<Boolean?> = resetEvent

    /**
     * A null loading value maps to GONE, the same as false.
     */
    fun getLoadingVisibility(): LiveData<Int> = Transformations.map(loading) { visible -> if (visible == true) View.VISIBLE else View.GONE }

    /**
     * Reads the current value synchronously, so it returns null until the first successful fetch.
     */
    fun getMembershipExpiry(): Date? = dashboardResponse.value?.currentMembership?.data?.displayExpiresAt()

    override fun onCleared() {
        super.onCleared()
        loading.value = false
    }

    fun fetchDashboard() {
        val api = ApiServiceFactory.createService(NomadApi::class.java)
        loading.value = true
        // Retrofit on Android runs enqueue callbacks on the main thread, which the direct .value
        // assignments require.
        api.getNomadDashboard().enqueue(object : Callback<DataWrappedResponse<NomadDashboardResponse>> {
            override fun onFailure(call: Call<DataWrappedResponse<NomadDashboardResponse>>, t: Throwable) {
                errorMessage.value = t.message
                loading.value = false
            }

            override fun onResponse(call: Call<DataWrappedResponse<NomadDashboardResponse>>, response: Response<DataWrappedResponse<NomadDashboardResponse>>) {
                loading.value = false
                // An unsuccessful HTTP response has a null body, so the previous dashboard is kept
                // while the spinner is still cleared.
                response.body()?.data?.let {
                    dashboardResponse.value = it
                }
            }

        })
    }

    fun observeSelectedSpaceVisit(): LiveData<NomadSpaceVisitWithSpace?> = selectedSpaceVisit

    fun loadSpaceWithVisit(visitId: Int) {
        // Launches on Main, runs the DAO read on IO, then assigns the result back on Main; the
        // coroutine is not tied to this ViewModel's lifetime.
        GlobalScope.launch(Dispatchers.Main) {
            selectedSpaceVisit.value = withContext(Dispatchers.IO) { visitDao?.getSpaceVisitWithSpace(visitId) }
        }
    }

    fun getCurrentUser(): PRXCurrentUser? = App.currentUser

    fun cancelMembership() {
        val api = ApiServiceFactory.createService(NomadApi::class.java)

        // With no current user it returns before loading is set, so the spinner never shows.
        val identifier = getCurrentUser()?.id ?: return
        loading.value = true

        api.cancelNomadMembership(identifier).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                errorMessage.value = t.message
                loading.value = false
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                loading.value = false
                // Every response, including HTTP error codes, triggers a dashboard refresh.
                fetchDashboard()
            }
        })
    }

    fun clearResetEvent() {
        // Null marks the reset event as consumed, so observers can tell it apart from true or
        // false.
        resetEvent.value = null
    }
}
