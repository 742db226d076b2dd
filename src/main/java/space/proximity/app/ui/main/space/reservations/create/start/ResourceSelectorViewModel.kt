/*
 * Loads the reservable resources of one space and publishes them as LiveData for a picker.
 * setSelectedSpace must be called before loadReservableResources, which does nothing without a
 * space. Otherwise it starts a coroutine on the main thread that suspends in requestResources
 * until ResourcesCallback resumes it. A result replaces the list, a null result empties it, and an
 * API failure is only logged, leaving the previous list in place.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import space.proximity.app.App
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.ProxReservableResource
import space.proximity.app.http.ProxApiCallback
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.ReservableResourcesApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

class ResourceSelectorViewModel(val app: App) : ViewModel() {
    private var selectedSpace: PRXSpace? = null
    private val resourcesLive = MutableLiveData<List<ProxReservableResource>>(emptyList())
    val resources: LiveData<List<ProxReservableResource>>
        get() {
            return resourcesLive
        }

    private val job = Job()
    private val scope = CoroutineScope(createCoroutineContext())
    private fun createCoroutineContext(): CoroutineContext = job + Dispatchers.Main

    /**
     * Unlike the reservations load, this uses suspendCoroutine, so the wait ends only when the
     * callback resumes it.
     */
    private suspend fun requestResources(spaceId: Int): List<ProxReservableResource>? {
        return suspendCoroutine { continuation ->
            val reservableResourcesApi = ApiServiceFactory.createService(ReservableResourcesApi::class.java)
            val call = reservableResourcesApi.getReservableResources(spaceId)
            val callback = ProxApiCallback(app.api, ResourcesCallback(continuation))
            call.enqueue(callback)
        }
    }

    fun setSelectedSpace(space: PRXSpace?) {
        this.selectedSpace = space
    }

    fun loadReservableResources() {
        val spaceId = selectedSpace?.id ?: run {
            return
        }
        // Each call starts its own request and nothing cancels an earlier one, so replies write
        // the list in the order they arrive.
        scope.launch {
            try {
                val resources = requestResources(spaceId)
                // A null data field becomes an empty list, so observers always get a list.
                resourcesLive.value = resources ?: emptyList()
            } catch (err: Error) {
                Log.e("get_reservable_res", err.message ?: "")
            }
        }
    }
}
