/*
 * Bridges the API's callback interface to the coroutine suspended in requestResources. A success
 * resumes that coroutine with the response's data list, which may be null. An error resumes it by
 * throwing an Error that carries the message, which loadReservableResources catches and logs.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxReservableResource
import space.proximity.app.http.PrxApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResourcesCallback(private val continuation: Continuation<List<ProxReservableResource>?>) :
    PrxApi.Callback<DataWrappedResponse<List<ProxReservableResource>>> {
    override fun onError(errorMessage: String) {
        continuation.resumeWithException(Error(errorMessage))
    }

    override fun onSuccess(result: DataWrappedResponse<List<ProxReservableResource>>) {
        continuation.resume(result.data)
    }
}
