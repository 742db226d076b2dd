/*
 * Declares one Retrofit call that lists a space's resource categories, with the space id as the
 * last path segment after list/.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxResourceCategory

interface ResourceCategoriesApi {

    @GET("resource-categories/list/{spaceId}")
    fun getResourceCategories(@Path("spaceId") spaceId: Int): Call<DataWrappedResponse<List<ProxResourceCategory>>>

}
