/*
 * Declares one Retrofit call that fetches a space's alerts, passing its id as the space_id query
 * parameter.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxSpaceAlert

interface SpaceAlertsApi {

    @GET("space/alerts")
    fun getSpaceAlerts(@Query("space_id") spaceId: Int): Call<DataWrappedResponse<List<ProxSpaceAlert>>>

}
