/*
 * Drives the nomad dashboard screen by fetching dashboard data from the remote API, caching its
 * visits in the local database and exposing the results to the UI as LiveData. Two private
 * callback classes turn Retrofit callbacks into suspend functions, and database work is moved to
 * the IO dispatcher. All LiveData writes happen in coroutines on the main dispatcher. The single
 * dashboardResponse value feeds the membership, the visit list and several visibility flags
 * through map transformations. Check-in, refresh and visit editing are separate entry points that
 * update their own LiveData, and every coroutine shares one job that is cancelled in onCleared.
 */
package space.proximity.app.ui.main.nomad.dashboard

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.NomadCheckinResponse
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.data.models.responses.nomad.NomadDashboardResponse
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.NomadApi
import space.proximity.app.repository.NomadSpaceVisitRepository
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class NomadDashboardViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Parent of every coroutine launched here, so cancelling it in onCleared cancels all of them
     * together.
     */
    private val viewModelJob = Job()
    /**
     * Must stay declared after viewModelJob, because viewModelContext reads that field while the
     * object is being constructed; launched blocks start on the main thread and can set LiveData
     * values directly.
     */
    private val viewModelScope = CoroutineScope(viewModelContext())

    private val checkedInSpaceId = MutableLiveData<Int?>()
    private val inactiveMembership = MutableLiveData(false)
    private val editingVisit = MutableLiveData<NomadSpaceVisit>()
    private val loading = MutableLiveData(false)
    private val spaceVisitWithSpace = MutableLiveData<NomadSpaceVisitWithSpace?>()
    private val errorMessage = MutableLiveData<String?>()
    private val dashboardResponse = MutableLiveData<NomadDashboardResponse?>()

    private val spaceRepository: SpaceRepository
    private val spaceVisitRepository: NomadSpaceVisitRepository

    init {
        val database = ProximityMobileDatabase.getDatabase(application)

        spaceRepository = SpaceRepository(database.spacesDao)
        spaceVisitRepository = NomadSpaceVisitRepository(database.nomadSpaceVisitDao)
        // Starting from null means membership and spaceVisits also map to null until the first
        // load finishes.
        dashboardResponse.value = null
    }

    private fun viewModelContext(): CoroutineContext {
        return (viewModelJob + Dispatchers.Main)
    }

    private suspend fun requestCheckin(
        visitId: Int,
        spaceId: Int
    ): NomadCheckinResponse? {
        // suspendCoroutine hands over an intercepted continuation, so the coroutine goes on
        // running on the main dispatcher once the callback fires. A response with no body resumes
        // with null, and only onFailure makes this call throw.
        return suspendCoroutine { continuation ->
            ApiServiceFactory.createService(NomadApi::class.java)
                .checkInSpaceVisit(visitId)
                .enqueue(CheckinCallback(continuation))
        }
    }

    private suspend fun fetchDashboard(): NomadDashboardResponse? {
        return suspendCoroutine { continuation ->
            ApiServiceFactory.createService(NomadApi::class.java)
                .getNomadDashboard()
                .enqueue(DashboardCallback(continuation))
        }
    }

    private suspend fun fetchSpaceVisitWithSpace(
        visit: NomadSpaceVisit
    ): NomadSpaceVisitWithSpace? {
        // The repository query runs on IO, and the result is returned to the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            spaceVisitRepository.getSpaceVisitWithSpace(visit.id)
        }
    }

    private suspend fun insertVisits(visits: List<NomadSpaceVisit>) {
        withContext(Dispatchers.IO) {
            spaceVisitRepository.insertSpaceVisits(visits.toMutableList())
        }
    }

    private fun updateMembershipStatus(response: NomadDashboardResponse?) {
        // For example, a status of "Active" gives false, while any other status, or a missing
        // response or membership, marks the membership inactive.
        val status = response?.currentMembership?.data?.status
        inactiveMembership.value = status != "Active"
    }

    fun checkinForNomadVisit(visitId: Int, spaceId: Int) {
        viewModelScope.launch {
            try {
                loading.value = true
                // A missing body and a body without visitMembership both reach the else branch
                // below.
                val response = requestCheckin(visitId, spaceId)

                if (response?.visitMembership != null) {
                    checkedInSpaceId.value = spaceId
                } else {
                    checkedInSpaceId.value = null
                    errorMessage.value = "Could not check in to your visit."
                }

                loading.value = false
            } catch (exception: Exception) {
                loading.value = false
                checkedInSpaceId.value = null
                errorMessage.value = exception.message
            }
        }
    }

    /**
     * Each read of this property builds a new mapped LiveData from dashboardResponse, so observers
     * get updates only through the instance they subscribed to.
     */
    val membership: LiveData<NomadMembership?>
        get() = Transformations.map(dashboardResponse) { response ->
            extractMembership(response)
        }

    val spaceVisits: LiveData<List<NomadSpaceVisit>?>
        get() = Transformations.map(dashboardResponse) { response ->
            extractValidVisits(response)
        }

    fun getSpaceVisitWithSpace(): LiveData<NomadSpaceVisitWithSpace?> {
        return spaceVisitWithSpace
    }

    fun getErrorMessage(): MutableLiveData<String?> {
        return errorMessage
    }

    val loadingVisibility: LiveData<Int>
        get() = Transformations.map(loading) { value ->
            loadingVisibility(value)
        }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    val noVisitsVisibility: LiveData<Int?>
        get() = Transformations.map(spaceVisits) { list ->
            emptyVisibility(list)
        }

    fun getCheckedInSpaceId(): LiveData<Int?> {
        return checkedInSpaceId
    }

    fun loadNomadDashboardData() {
        viewModelScope.launch {
            try {
                loading.value = true

                // The response is published before caching. If insertVisits throws, the catch
                // still hides the spinner, but updateMembershipStatus is skipped and the inactive
                // flag keeps its earlier value.
                dashboardResponse.value = fetchDashboard()

                val visits = dashboardResponse.value?.spaceVisits?.data

                if (visits != null) {
                    // This caches the full unfiltered list, including visits that
                    // extractValidVisits drops.
                    insertVisits(visits)
                }

                loading.value = false
                // Runs after loading is cleared; a null response, for example when there is no
                // body, marks the membership inactive.
                updateMembershipStatus(dashboardResponse.value)
            } catch (exception: Exception) {
                loading.value = false
                errorMessage.value = exception.message
            }
        }
    }

    fun getSpaceVisitRepository(): NomadSpaceVisitRepository {
        return spaceVisitRepository
    }

    /**
     * Example: a null noVisitsVisibility gives VISIBLE, VISIBLE gives GONE, and GONE gives
     * VISIBLE.
     */
    val hasVisitsVisibility: LiveData<Int?>
        get() = Transformations.map(noVisitsVisibility) { visibility ->
            invertVisibility(visibility)
        }

    val visitsVisibility: LiveData<Int?>
        get() = Transformations.map(spaceVisits) { list ->
            visitsVisibility(list)
        }

    fun getInactiveMembership(): LiveData<Boolean> {
        return inactiveMembership
    }

    fun refresh() {
        // Cleared first so that any open visit detail is emptied while the dashboard reloads.
        spaceVisitWithSpace.value = null
        loadNomadDashboardData()
    }

    fun setInactiveMembership(value: Boolean) {
        inactiveMembership.value = value
    }

    fun beginUpcomingVisitEdit(visit: NomadSpaceVisit) {
        viewModelScope.launch {
            val currentVisits = spaceVisits.value
            // The matching visit is looked up but not used further
            currentVisits?.firstOrNull { it.id == visit.id }
            // Looked up on IO and published on main; the result is null when no matching row
            // exists.
            spaceVisitWithSpace.value = fetchSpaceVisitWithSpace(visit)
        }
    }

    private class DashboardCallback(
        private val continuation: Continuation<NomadDashboardResponse?>
    ) : Callback<DataWrappedResponse<NomadDashboardResponse>> {

        override fun onResponse(
            call: Call<DataWrappedResponse<NomadDashboardResponse>>,
            response: Response<DataWrappedResponse<NomadDashboardResponse>>
        ) {
            // Retrofit gives a null body for unsuccessful status codes, so those resume with null
            // instead of an error; otherwise the wrapper's data field is unwrapped.
            continuation.resume(response.body()?.data)
        }

        override fun onFailure(
            call: Call<DataWrappedResponse<NomadDashboardResponse>>,
            throwable: Throwable
        ) {
            continuation.resumeWithException(throwable)
        }

    }

    private class CheckinCallback(
        private val continuation: Continuation<NomadCheckinResponse?>
    ) : Callback<NomadCheckinResponse> {

        override fun onResponse(
            call: Call<NomadCheckinResponse>,
            response: Response<NomadCheckinResponse>
        ) {
            // The check-in body is used as is, without a data wrapper.
            continuation.resume(response.body())
        }

        override fun onFailure(
            call: Call<NomadCheckinResponse>,
            throwable: Throwable
        ) {
            continuation.resumeWithException(throwable)
        }

    }

    companion object {
        private fun extractMembership(response: NomadDashboardResponse?): NomadMembership? {
            return response?.currentMembership?.data
        }

        /**
         * Drops the visits that fail isValidVisit and sorts the rest by ascending date, with the
         * current time standing in for a missing date. So visits dated last year and yesterday
         * come before an undated one, which comes before any visit dated in the future.
         */
        private fun extractValidVisits(response: NomadDashboardResponse?): List<NomadSpaceVisit>? {
            return response?.spaceVisits?.data?.filter { visit ->
                visit.isValidVisit()
            }?.sortedBy { visit ->
                visit.visitDate ?: Date()
            }
        }

        private fun loadingVisibility(loading: Boolean?): Int {
            // A null value is treated the same as false.
            return if (loading == true) View.VISIBLE else View.GONE
        }

        private fun emptyVisibility(list: List<NomadSpaceVisit>?): Int? {
            return list?.let { if (it.isEmpty()) View.VISIBLE else View.GONE }
        }

        private fun invertVisibility(visibility: Int?): Int {
            // Only VISIBLE becomes GONE, while GONE and null both become VISIBLE.
            return if (visibility != View.VISIBLE) View.VISIBLE else View.GONE
        }

        private fun visitsVisibility(list: List<NomadSpaceVisit>?): Int? {
            // Mirror of emptyVisibility: a non-empty list shows the visits, an empty one hides
            // them, and null stays null.
            return list?.let { if (it.isEmpty()) View.GONE else View.VISIBLE }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched in viewModelScope through their shared job.
        viewModelJob.cancel()
    }
}
