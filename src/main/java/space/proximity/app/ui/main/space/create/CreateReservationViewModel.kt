/*
 * Collects a reservation's slot, start and end times, discount code, privacy flag and purpose,
 * asks the reservations API for a price as times or code change, and submits the booking. The
 * setters fill one shared ProxBookingRequest plus private Date fields. calculateBookingCost and
 * createReservation launch coroutines that bridge enqueued HTTP calls to suspend functions through
 * the two callback classes. Results, errors and the loading flag are published through LiveData
 * that the UI reads via the getters. selectDateAndResource must come first, since cost and booking
 * both return early while no resource id is set; onCleared cancels any coroutine still running.
 */
package space.proximity.app.ui.main.space.create

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import space.proximity.app.App
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.ProxReservableResource
import space.proximity.app.data.models.requests.ProxBookingCostRequest
import space.proximity.app.data.models.requests.ProxBookingRequest
import space.proximity.app.data.models.responses.ProxBookingCostCalculationResponse
import space.proximity.app.data.models.responses.ProxBookingResponse
import space.proximity.app.data.models.responses.ProxBookingResponseMeta
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.http.PrxApi
import space.proximity.app.http.ProxApiCallback
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.ReservationsApi
import java.util.Date

class CreateReservationViewModel(val app: App) : ViewModel() {

    /**
     * Resumes the suspended booking call. A non-null meta resumes with that value, while an error
     * or a missing meta resumes with a java.lang.Error that createReservation catches.
     */
    class BookingCallback(private val continuation: Continuation<ProxBookingResponse>) :
        PrxApi.Callback<ProxBookingResponseMeta> {
        override fun onError(errorMessage: String) {
            continuation.resumeWithException(java.lang.Error(errorMessage))
        }

        override fun onSuccess(result: ProxBookingResponseMeta) {
            result.meta?.let {
                continuation.resume(it)
            } ?: run {
                continuation.resumeWithException(java.lang.Error("Sorry, we cannot create your reservation at this time.  Please try again."))
            }
        }
    }

    /**
     * Same bridge for cost calculation: data is unwrapped from the DataWrappedResponse. Missing
     * data fails with the discount-code message whatever the request contained.
     */
    class CostCallback(private val continuation: Continuation<ProxBookingCostCalculationResponse>): PrxApi.Callback<DataWrappedResponse<ProxBookingCostCalculationResponse>> {
        override fun onError(errorMessage: String) {
            continuation.resumeWithException(Error(errorMessage))
        }

        override fun onSuccess(result: DataWrappedResponse<ProxBookingCostCalculationResponse>) {
            Log.i("successCalc", result.toString())
            result.data?.let {
                continuation.resume(it)
            } ?: continuation.resumeWithException(Error("Could not validate your discount code."))
        }
    }

    /**
     * Only getSelectedSlot reads selectedDate. startTime and endTime hold the raw Dates for cost
     * requests, while bookingRequest holds formatted strings of the same moments.
     */
    private var selectedDate: Date? = null
    private var discountCode: String? = null
    private var startTime: Date? = null
    private var endTime: Date? = null

    /**
     * Cancelling this job in onCleared stops every coroutine launched in scope. The Main
     * dispatcher lets those coroutines assign LiveData.value directly, which has to happen on the
     * main thread.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    /**
     * A null initial value in these Boolean LiveData means no answer yet, as distinct from true or
     * false.
     */
    private val durationValid = MutableLiveData<Boolean?>(null)
    private val selectedSpace = MutableLiveData<PRXSpace>()
    private val slotSelected = MutableLiveData<Boolean?>(null)
    private val selectedResource = MutableLiveData<ProxReservableResource?>(null)
    private val errorMessage = MutableLiveData<String?>(null)
    private val bookingSuccess = MutableLiveData<Boolean?>(null)
    private val isLoading = MutableLiveData<Boolean>(false)
    private val costResponse = MutableLiveData<ProxBookingCostCalculationResponse?>(null)
    private val discountValid = MutableLiveData<Boolean?>(null)

    /**
     * Starts empty and is filled field by field by the setters. It becomes null in onCleared,
     * after which every bookingRequest?. call does nothing.
     */
    private var bookingRequest: ProxBookingRequest? = ProxBookingRequest()

    fun getErrorMessageLiveData(): LiveData<String?> {
        return this.errorMessage
    }

    fun getDurationValidLiveData(): LiveData<Boolean?> {
        return this.durationValid
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return this.isLoading
    }

    /**
     * Returns a pair only when both a date and a resource are set. For example, after
     * selectDateAndResource(date, null) it still returns null.
     */
    fun getSelectedSlot(): Pair<Date, ProxReservableResource>? {
        return if (this.selectedDate != null) {
            this.selectedResource.value?.let {
                Pair(this.selectedDate!!, it)
            }
        } else {
            null
        }
    }

    fun getSelectedResourceLiveData(): LiveData<ProxReservableResource?> {
        return this.selectedResource
    }

    fun selectSpace(space: PRXSpace?) {
        selectedSpace.value = space
    }

    /**
     * The request's date field is derived only from start; setEndDate records just the end hour.
     */
    fun setStartDate(start: Date) {
        bookingRequest?.start = start.formatDate(DateFormatType.FORMAT_HOUR_ONLY)
        bookingRequest?.date = start.formatDate(DateFormatType.FORMAT_YEAR_MONTH_DAY)
        this.startTime = start
        // Recalculates with the stored code but checkDiscount false, so discountValid is not
        // touched by time changes.
        this.calculateBookingCost(discountCode = discountCode, checkDiscount = false)
    }

    /**
     * discountValid is reset first so observers see "unknown" until the new response arrives. Only
     * a non-null code asks for the response's validity to be published.
     */
    fun setDiscountCode(code: String?) {
        this.discountValid.value = null
        this.discountCode = code
        if (code == null) {
            this.calculateBookingCost(discountCode = null, checkDiscount = false)
        } else {
            this.calculateBookingCost(discountCode = code, checkDiscount = true)
        }
    }

    fun setEndDate(end: Date) {
        bookingRequest?.end = end.formatDate(DateFormatType.FORMAT_HOUR_ONLY)
        this.endTime = end
        this.calculateBookingCost(this.discountCode, false)
    }

    fun allowsPrivateBookings(): Boolean {
        // No current space means not allowed. Any nonzero allowsPrivateBookings value counts as
        // allowed.
        val space = App.currentSpace ?: return false
        return space.allowsPrivateBookings != 0
    }

    fun setDurationValid(valid: Boolean) {
        durationValid.value = valid
    }

    fun setRequestPrivate(requestPrivate: Boolean) {
        bookingRequest?.isPrivate = requestPrivate
    }

    fun setPurpose(purpose: String?) {
        bookingRequest?.purpose = purpose
    }

    /**
     * This is what enables cost calculation and booking. slotSelected turns true even for a null
     * resource, and no cost is calculated here.
     */
    fun selectDateAndResource(date: Date, resource: ProxReservableResource?) {
        this.selectedDate = date
        this.selectedResource.value = resource
        this.slotSelected.value = true
    }

    /**
     * After this, bookingRequest is null and every bookingRequest?. setter does nothing, and the
     * cost and booking requests still under way are cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        this.bookingRequest = null
        job.cancel()
    }

    /**
     * Does nothing unless a resource id, a formatted start and a formatted end are all present,
     * which means both setStartDate and setEndDate have run. On success bookingSuccess becomes
     * true; an unsuccessful result or a thrown Error sets errorMessage.
     */
    fun createReservation() {
        this.selectedResource.value?.id?.let {
            bookingRequest?.start?.let {
                bookingRequest?.end?.let {
                    // The space id is taken from App.currentSpace at submit time, not from
                    // selectedSpace.
                    bookingRequest?.spaceId = App.currentSpace?.id
                    // Copies the field value at submit time, so a code that was changed after the
                    // last cost check is still sent.
                    bookingRequest?.discountCode = discountCode
                    scope.launch {
                        try {
                            isLoading.value = true
                            val result =
                                apiSendBookingRequest(selectedResource.value!!.id!!, bookingRequest!!)
                            isLoading.value = false
                            if (result.success) {
                                bookingSuccess.value = true
                            } else {
                                errorMessage.value =
                                    "Sorry, we cannot create your reservation at this time. Please try again."
                            }
                        } catch (e: Error) {
                            // Both callbacks report failures as java.lang.Error, which is the type
                            // caught here; isLoading is cleared on this path as well.
                            isLoading.value = false
                            errorMessage.value = e.localizedMessage
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped silently while no resource with an id is selected. Each call launches its own
     * coroutine, so when calls overlap, whichever response arrives last sets costResponse and
     * isLoading.
     */
    private fun calculateBookingCost(discountCode: String?, checkDiscount: Boolean) {
        this.selectedResource.value?.let {
            it.id?.let { resourceId ->
                scope.launch {
                    try {
                        this@CreateReservationViewModel.isLoading.value = true
                        // Uses the discountCode parameter, which shadows the field, together with
                        // the last stored start and end Dates.
                        val request = ProxBookingCostRequest(this@CreateReservationViewModel.startTime, this@CreateReservationViewModel.endTime, discountCode)
                        val response = this@CreateReservationViewModel.getBookingCost(resourceId, request)
                        this@CreateReservationViewModel.isLoading.value = false
                        if (checkDiscount) {
                            // Only requests made from setDiscountCode with a non-null code update
                            // discountValid.
                            this@CreateReservationViewModel.discountValid.value = response.discount.valid
                        }
                        this@CreateReservationViewModel.costResponse.value = response
                    } catch (error: Error) {
                        this@CreateReservationViewModel.isLoading.value = false
                        // Prefers message and falls back to localizedMessage.
                        this@CreateReservationViewModel.errorMessage.value = error.message ?: error.localizedMessage
                    }
                }
            }
        }
    }

    /**
     * Must call on a Coroutine thread.
     */
    private suspend fun getBookingCost(resourceId: Int, request: ProxBookingCostRequest): ProxBookingCostCalculationResponse = suspendCoroutine { cont: Continuation<ProxBookingCostCalculationResponse> ->
        val api = ApiServiceFactory.createService(ReservationsApi::class.java)
        // Creates a fresh service for each request and enqueues the call. The coroutine stays
        // suspended until CostCallback resumes it with a value or an Error.
        val call = api.getCalculatedCost(resourceId, request.startTime!!, request.endTime!!, request.discountCode)
        call.enqueue(ProxApiCallback(app.api, CostCallback(cont)))
    }

    /**
     * Must call on a Coroutine thread.
     */
    private suspend fun apiSendBookingRequest(resourceId: Int, data: ProxBookingRequest): ProxBookingResponse = suspendCoroutine { cont: Continuation<ProxBookingResponse> ->
        val api = ApiServiceFactory.createService(ReservationsApi::class.java)
        // Same pattern as getBookingCost, with BookingCallback resuming the continuation.
        val call = api.createReservation(resourceId, data)
        call.enqueue(ProxApiCallback(app.api, BookingCallback(cont)))
    }

    fun getCostResponseLiveData(): LiveData<ProxBookingCostCalculationResponse?> {
        return this.costResponse
    }

    /**
     * Only ever set to true, so null means no booking has succeeded yet.
     */
    fun getBookingSuccessLiveData(): LiveData<Boolean?> {
        return this.bookingSuccess
    }

    fun getSlotSelectedLiveData(): LiveData<Boolean?> {
        return this.slotSelected
    }

    fun getDiscountValidLiveData(): LiveData<Boolean?> {
        return this.discountValid
    }
}
