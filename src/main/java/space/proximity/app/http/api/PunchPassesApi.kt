/*
 * Declares Retrofit calls that list a space's punch passes, with teams embedded by the fixed
 * include query, and that use one punch.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PunchPass

interface PunchPassesApi {

    @GET("user-space-credits?include=team")
    fun getPunchPasses(@Query("space_id") spaceId: Int): Call<PRXData<List<PunchPass>>>

    /**
     * punchId is sent as a form field, not in the path.
     */
    @FormUrlEncoded
    @POST("use-punch")
    fun usePunch(@Field("punchId") punchId: Int): Call<Unit>

}
