/*
 * Declares one Retrofit call that lists a space's reservable resources, taking the space id in the
 * path and wrapping the list in DataWrappedResponse.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxReservableResource

interface ReservableResourcesApi {

    @GET("spaces/{spaceId}/resources")
    fun getReservableResources(@Path("spaceId") spaceId: Int): Call<DataWrappedResponse<List<ProxReservableResource>>>

}
