/*
 * Bridges the API's callback interface to the coroutine suspended in requestReservations. A
 * success resumes that coroutine with the response's data list, which may be null. An error
 * resumes it by throwing an Error that carries the message, which loadReservations catches.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.http.PrxApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ReservationsCallback(private val continuation: Continuation<List<ProxReservationItem>?>) :
    PrxApi.Callback<DataWrappedResponse<List<ProxReservationItem>>> {
    override fun onError(errorMessage: String) {
        continuation.resumeWithException(Error(errorMessage))
    }

    override fun onSuccess(result: DataWrappedResponse<List<ProxReservationItem>>) {
        continuation.resume(result.data)
    }
}
