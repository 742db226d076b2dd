/*
 * Declares Retrofit calls for account endpoints: registering a user, reading the current user's
 * memberships, and fetching a magic link for a destination. The relative paths resolve against the
 * base URL the service is built with.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import space.proximity.app.data.models.CurrentUserResponse
import space.proximity.app.data.models.requests.RegisterRequest
import space.proximity.app.data.models.responses.RegisterResponse

interface AccountApi {

    @POST("users/register")
    fun registerUser(@Body registerRequest: RegisterRequest): Call<RegisterResponse>

    @GET("users/current/memberships")
    fun getCurrentUserMemberships(): Call<CurrentUserResponse>

    @GET("users/get-magic-link")
    fun getMagicLink(@Query("destination") destination: String, @Query("space_id") spaceId: Int?): Call<String>

}
