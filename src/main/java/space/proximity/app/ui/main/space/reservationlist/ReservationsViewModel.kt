/*
 * Holds the state of one space's reservation list: the selected day, fetched reservations and a
 * category-filtered subset, a loading flag, the selected item, error text and a web URL.
 * loadReservations fetches a date range through Retrofit, cancelling the previous pending call
 * first, and after a successful fetch it reapplies the selected category. shiftDate computes the
 * previous or next day within the dates from getDatesInRange(90, now) and publishes it on
 * navigatedDate rather than date. setSpaceId has to be called before loading, or loadReservations
 * only clears the loading flag.
 */
package space.proximity.app.ui.main.space.reservationlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.App
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.data.models.ProxResourceCategory
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.format.getDatesInRange
import space.proximity.app.http.PrxApi
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.ReservationsApi
import java.io.IOException
import java.util.Calendar
import java.util.Date

class ReservationsViewModel(private val app: App) : ViewModel() {

//PRIVATE MEMBERS
    private var spaceId: Int? = null
    /**
     * Last category passed to selectCategory; it is reapplied after each successful fetch so the
     * filtered list follows new data.
     */
    private var selectedCategory: ProxResourceCategory? = null
    /**
     * The reservations request in flight; it is replaced on each load and cancelled before the
     * next one starts or when the ViewModel is cleared.
     */
    private var pendingCall: Call<DataWrappedResponse<List<ProxReservationItem>>>? = null
    /**
     * Reloads the held day, or today when no date is held.
     */
    private fun reloadDates() {
        val desiredDate = this.date.value
        if (desiredDate != null) {
            this.loadReservations(desiredDate, desiredDate)
        } else {
            this.loadReservations(Date(), Date())
        }
    }
    /**
     * Holds the creation moment from the start, so getDate observers get a value as soon as they
     * attach.
     */
    private val date = MutableLiveData<Date>(Date())
    private val webUrl = MutableLiveData<String>()
    private val allReservations = MutableLiveData<List<ProxReservationItem>>(listOf())
    private val filteredReservations = MutableLiveData<List<ProxReservationItem>>()
    private val loading = MutableLiveData<Boolean>(false)
    private val categoryData = MutableLiveData<ProxResourceCategory?>(null)
    private val selectedItem = MutableLiveData<ProxReservationItem?>(null)
    private val navigatedDate = MutableLiveData<Date>()
    private val errorMessage = MutableLiveData<String?>(null)
//PUBLIC GETTERS
    fun getErrorMessage() : LiveData<String?> {
        return errorMessage
    }
    fun getFilteredReservations() : LiveData<List<ProxReservationItem>> {
        return filteredReservations
    }
    fun getWebUrl() : LiveData<String> {
        return webUrl
    }
    /**
     * Asks the API for a redirect URL for the space's web address; on error the plain URL is still
     * published and a failure message is set. postValue allows these updates from any thread.
     */
    fun loadWebView() {
        val space = App.currentSpace
        if(space == null) {
            errorMessage.postValue("Something went wrong while logging you into the website automatically.")
            return
        }

        val url = space.webViewURL()

        app.api.fetchRedirectUrl(space.id, url, object: PrxApi.Callback<String> {
            override fun onError(errorMessage: String) {
                webUrl.postValue(url)
                this@ReservationsViewModel.errorMessage.postValue("Something went wrong while logging you into the website automatically.")
            }
            override fun onSuccess(result: String) {
                webUrl.postValue(result)
            }

        })
    }
    fun getDate() : LiveData<Date> {
        return date
    }
    fun getLoading() : LiveData<Boolean> {
        return loading
    }
    enum class Direction {
        forward,
        backward
    }

    fun getCall() : Call<DataWrappedResponse<List<ProxReservationItem>>>? {
        return pendingCall
    }
//FUNCTIONS
    fun loadReservations(startTime: Date, endTime: Date) {
        // These updates use value, so loadReservations must be called on the main thread.
        loading.value = true
        val currentSpaceId = spaceId
        if(currentSpaceId == null) {
            loading.value = false
            return
        }

        val reservationsApi = ApiServiceFactory.createService(ReservationsApi::class.java)
        loading.value = true
        // Cancelling the earlier call keeps a slower earlier response from overwriting a newer
        // day's list.
        getCall()?.cancel()
        val format = DateFormatType.FORMAT_YEAR_MONTH_DAY
        // Both dates are sent in year-month-day format; the !! throws if formatDate returns null.
        setPendingCall(reservationsApi.getReservations(currentSpaceId, startTime.formatDate(format)!!, endTime.formatDate(format)!!))
        getCall()?.enqueue(object: Callback<DataWrappedResponse<List<ProxReservationItem>>> {
            override fun onFailure(
                call: Call<DataWrappedResponse<List<ProxReservationItem>>>,
                t: Throwable
            ) {
                loading.value = false
                val msg = t.message ?: ""
                // IOExceptions, which Retrofit also uses to report cancelled calls, only clear the
                // loading flag; any other failure publishes its message, or an empty string when
                // it has none.
                if(t is IOException) {

                } else {
                    errorMessage.value = msg
                }
            }

            override fun onResponse(
                call: Call<DataWrappedResponse<List<ProxReservationItem>>>,
                response: Response<DataWrappedResponse<List<ProxReservationItem>>>
            ) {
                val data = response.body()
                // When the body or its data is null, the previous reservations stay; the loading
                // flag is cleared either way.
                if(data != null && data.data != null) {
                    allReservations.value = data.data
                    val selectedCat = selectedCategory
                    if(selectedCat != null)
                        selectCategory(selectedCat)
                }
                loading.value = false
            }
        }) ?: run {
            loading.value = false
        }
    }
    fun getAllReservations() : LiveData<List<ProxReservationItem>> {
        return allReservations
    }
    fun getSelectedCategory() : LiveData<ProxResourceCategory?> {
        return categoryData
    }
    fun getSelectedItem(): LiveData<ProxReservationItem?> {
        return selectedItem
    }
    fun getNavigatedDate(): LiveData<Date> {
        return navigatedDate
    }
//MUTATION FUNCTIONS
    fun shiftDate(direction: Direction) {
        // Does nothing when no date is held.
        val currentDate = date.value ?: return


        when(direction) {
            Direction.backward -> {
                val calendar = Calendar.getInstance()
                calendar.time = currentDate
                val min = getDatesInRange(90, Date()).first()
                calendar.add(Calendar.DAY_OF_WEEK, -1)
                calendar.set(Calendar.HOUR, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                val modifiedDate = calendar.time ?: return
                // Together the two checks mean strictly before min, so a date equal to the first
                // date in the range is still accepted.
                if(modifiedDate <= min && modifiedDate.compareTo(min) != 0) {
                    return
                }

                // Only navigatedDate changes here; date stays as it is until setDate is called.
                navigatedDate.value = modifiedDate
            }
            Direction.forward -> {
                val calendar = Calendar.getInstance()
                calendar.time = currentDate
                val max = getDatesInRange(90, Date()).last()
                calendar.add(Calendar.DAY_OF_WEEK, 1)
                calendar.set(Calendar.HOUR, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val modifiedDate = calendar.time ?: return

                // Rejects only dates strictly after the last date in the range; a date equal to it
                // is accepted.
                if(modifiedDate >= max && modifiedDate.compareTo(max) != 0) {
                    return
                }

                navigatedDate.value = modifiedDate
            }
        }
    }
//FUNCTIONS
    fun setDate(date: Date) {
        // Observers are notified even when the new Date equals the old one, which is what lets
        // reapplyDate force a reload.
        this.date.value = date
    }
    fun setPendingCall(newVal: Call<DataWrappedResponse<List<ProxReservationItem>>>?) {
        pendingCall = newVal
    }
    fun selectItem(item: ProxReservationItem) {
        selectedItem.value = item
    }

    fun setSpaceId(value: Int?) {
        spaceId = value
    }
    override fun onCleared() {
        super.onCleared()
        // Cancels the request in flight and then drops the reference to it.
        getCall()?.cancel()
        setPendingCall(null)
    }

    /**
     * A category whose id equals ProxResourceCategory.getAllId() shows every reservation; any
     * other category keeps only items with a matching conferenceRoomCategoryId and drops items
     * that have none. Null reloads the held day instead of filtering.
     */
    fun selectCategory(category: ProxResourceCategory?) {
        selectedCategory = category
        if (category != null) {
            if(category.id == ProxResourceCategory.getAllId()) {
                filteredReservations.value = allReservations.value
            } else {
                filteredReservations.value =
                    allReservations.value?.filter {
                        val catId = it.conferenceRoomCategoryId ?: return@filter false
                        // A null category id is compared as -100, so it matches only items whose
                        // category id is -100.
                        return@filter catId == category.id ?: -100
                    }
            }
        } else {
            reloadDates()
        }
    }
}
