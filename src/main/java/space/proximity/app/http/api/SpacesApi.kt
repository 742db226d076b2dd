/*
 * Declares one Retrofit call that lists spaces, with their features embedded by the fixed include
 * query.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.GET
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PRXSpace

interface SpacesApi {

    @GET("spaces?include=space_features")
    fun getSpaces(): Call<PRXData<List<PRXSpace>>>

}
