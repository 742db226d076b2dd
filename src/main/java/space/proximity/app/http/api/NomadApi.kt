/*
 * Declares Retrofit calls for nomad memberships and space visits: buying a pass, listing classes,
 * cancelling a membership, reading the dashboard and the membership, and creating, updating,
 * checking in and cancelling visits. Several paths start with /api/2.2/. Because of the leading
 * slash, Retrofit resolves them from the host root, ignoring the base URL's path, so they are
 * written out in full.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.NomadCheckinResponse
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadMembershipClassResponse
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.requests.PurchaseNomadMembershipRequest
import space.proximity.app.data.models.responses.nomad.NomadDashboardResponse

interface NomadApi {
    @POST("payments/purchase-pass")
    fun purchaseNomadPass(@Body purchaseNomadMembershipRequest: PurchaseNomadMembershipRequest): Call<PRXData<NomadMembership>>

    @GET("nomad-classes")
    fun getNomadClasses(): Call<NomadMembershipClassResponse>

    /**
     * Void? means no body is parsed; callers go by the status alone.
     */
    @DELETE("/api/2.2/users/{userId}/memberships/nomad/cancel")
    fun cancelNomadMembership(@Path("userId") userId: Int): Call<Void?>

    /**
     * Form-encoded. Retrofit leaves out a null timezone field instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("space-visits")
    fun createSpaceVisit(
        @Field("membership_id") membershipId: Int,
        @Field("space_id") spaceId: Int,
        @Field("visit_date") visitDate: String,
        @Field("timezone") timezone: String?
    ): Call<PRXData<NomadSpaceVisit>>


    /**
     * Only the visit id in the path is sent; no request body.
     */
    @POST("space-visits/{visitId}/check-in")
    fun checkInSpaceVisit(@Path("visitId") visitId: Int): Call<NomadCheckinResponse>

    /**
     * The include query is fixed in the path, so the visits come back with their spaces and those
     * spaces' features embedded.
     */
    @GET("/api/2.2/users/nomad-dashboard?include=space_visits.space.space_features")
    fun getNomadDashboard(): Call<DataWrappedResponse<NomadDashboardResponse>>

    /**
     * Uses POST on the visit's own path, with the same date and timezone fields as creation but
     * without the membership and space ids.
     */
    @FormUrlEncoded
    @POST("space-visits/{visitId}")
    fun updateSpaceVisit(
        @Path("visitId") visitId: Int,
        @Field("visit_date") visitDate: String,
        @Field("timezone") timezone: String?
    ): Call<PRXData<NomadSpaceVisit>>

    @POST("/api/2.2/space-visits/{visitId}/cancel")
    fun cancelSpaceVisit(@Path("visitId") visitId: Int): Call<PRXData<NomadSpaceVisit>>

    @GET("/api/2.2/users/{userId}/memberships/nomad")
    fun getNomadMembership(@Path("userId") userId: Int): Call<DataWrappedResponse<NomadMembership>>
}
