/*
 * Declares Retrofit calls that list a space's doors and ask the server to grant access through one
 * door of a door controller.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PRXDoor

interface DoorAccessApi {

    /**
     * Call<Void> parses no body, so only the HTTP status shows whether the grant succeeded.
     */
    @POST("door-controllers/{doorControllerId}/doors/{doorId}/grant-access")
    fun grantDoorAccess(
        @Path("doorControllerId") doorControllerId: Int,
        @Path("doorId") doorId: Int
    ): Call<Void>

    @GET("spaces/{spaceId}/doors")
    fun getSpaceDoors(
        @Path("spaceId") spaceId: Int
    ): Call<PRXData<List<PRXDoor>>>

}
