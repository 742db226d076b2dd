/*
 * Bridges a Retrofit callback into a suspend function. fetchAlerts suspends, builds the service,
 * enqueues the space-alerts request, and AlertsCallback resumes the continuation exactly once. A
 * network failure resumes with the exception, so fetchAlerts throws. A response without data,
 * including an HTTP error, yields an empty list.
 */
package space.proximity.app.http.alerts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxSpaceAlert
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.SpaceAlertsApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AlertsRepository : AlertService {
    
    /**
     * suspendCoroutine is not cancellable: a cancelled caller stays suspended until Retrofit calls
     * back.
     */
    override suspend fun fetchAlerts(spaceId: Int): List<ProxSpaceAlert> = suspendCoroutine {
        
        ApiServiceFactory
            .createService(SpaceAlertsApi::class.java)
            .getSpaceAlerts(spaceId)
            .enqueue(AlertsCallback(it))
    }
    
    private class AlertsCallback(private val continuation: Continuation<List<ProxSpaceAlert>>)
        : Callback<DataWrappedResponse<List<ProxSpaceAlert>>> {
        
        override fun onFailure(call: Call<DataWrappedResponse<List<ProxSpaceAlert>>>, throwable: Throwable) {
            continuation.resumeWithException(throwable)
        }
        
        override fun onResponse(call: Call<DataWrappedResponse<List<ProxSpaceAlert>>>,
                                response: Response<DataWrappedResponse<List<ProxSpaceAlert>>>) {
            val result = response.body()?.data
            result?.let {
                continuation.resume(it)
            } ?: continuation.resume(listOf())
        }
    }
}
