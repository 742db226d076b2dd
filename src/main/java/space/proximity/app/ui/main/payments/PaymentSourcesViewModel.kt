/*
 * Loads the current user's payment sources from the remote API and exposes them, with loading and
 * error state, as LiveData for a screen. fetchPaymentSources sets loading around the request,
 * publishes the list, and copies each source into Room on an IO coroutine. deletePaymentSource
 * calls the delete endpoint and then refetches, so the list shows the server's state. loadingData,
 * listData and emptyData turn that state into View.VISIBLE or View.GONE, and both calls do nothing
 * when there is no signed-in user.
 */
package space.proximity.app.ui.main.payments

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.App
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.PaymentSourcesApi
import space.proximity.app.repository.PaymentSourceRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class PaymentSourcesViewModel(application: Application) : AndroidViewModel(application) {
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Each read of this getter builds a new mapped LiveData, so a caller should observe the
     * instance it gets rather than reading the property again.
     */
    val loadingData: LiveData<Int>
        get() = Transformations.map(loadingLiveData) { if (it) View.VISIBLE else View.GONE }

    /**
     * Read once when the ViewModel is built, so a user who signs in or out later is not seen by
     * either call.
     */
    private val currentUser = App.currentUser

    private val repository = PaymentSourceRepository(ProximityMobileDatabase.getDatabase(application).paymentSourcesDao)

    private val errorLiveData = MutableLiveData<String>()
    val error: LiveData<String> get() = errorLiveData

    private val sourcesLiveData = MutableLiveData<List<PaymentSource>>()
    /**
     * Visible only for a list with at least one item; both null and empty hide it.
     */
    val listData: LiveData<Int>
        get() = Transformations.map(sourcesLiveData) { if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE }
    val sources: LiveData<List<PaymentSource>>
        get() = Transformations.map(sourcesLiveData) { it }
    /**
     * Visible only for a non-null empty list: an empty list shows this and hides the list, while a
     * null list hides both.
     */
    val emptyData: LiveData<Int>
        get() = Transformations.map(sourcesLiveData) { if (it != null && it.isEmpty()) View.VISIBLE else View.GONE }

    init {
        loadingLiveData.value = false
        // Starting with an empty list means emptyData is VISIBLE before the first fetch finishes.
        sourcesLiveData.value = emptyList()
    }

    fun fetchPaymentSources() {
        val userId = currentUser?.id ?: return

        val api = ApiServiceFactory.createService(PaymentSourcesApi::class.java)

        // Loading is set before the call is enqueued and cleared in both callbacks, so it stays
        // true only while a request is in flight.
        loadingLiveData.value = true
        api.getPaymentSources(userId).enqueue(object : Callback<PRXData<List<PaymentSource>>> {
            override fun onFailure(call: Call<PRXData<List<PaymentSource>>>, t: Throwable) {
                loadingLiveData.value = false
                // A throwable without a message publishes null as the error.
                errorLiveData.value = t.message
            }

            override fun onResponse(call: Call<PRXData<List<PaymentSource>>>,
                                    response: Response<PRXData<List<PaymentSource>>>) {
                loadingLiveData.value = false

                // A non-success response has no body, so the list becomes null and both listData
                // and emptyData report GONE.
                sourcesLiveData.value = response?.body()?.data
                // Also kept in Room, where the membership screen looks up the source picked for a
                // purchase.
                response?.body()?.data?.let { sources ->
                    viewModelScope.launch(Dispatchers.IO) { sources.forEach { repository.savePaymentSource(it) } }
                }
            }
        })
    }

    fun deletePaymentSource(source: PaymentSource) {
        val userId = currentUser?.id ?: return

        val api = ApiServiceFactory.createService(PaymentSourcesApi::class.java)

        loadingLiveData.value = true
        api.deletePaymentSource(userId, source.id).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                loadingLiveData.value = false
                errorLiveData.value = t.message
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                // TODO: Handle errors in deleting the payment source.
                loadingLiveData.value = false

                // The refetch replaces the list with the server's current sources, which is how a
                // deleted row disappears from the screen.
                fetchPaymentSources()
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
    }
}
