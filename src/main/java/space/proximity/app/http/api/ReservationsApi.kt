/*
 * Declares Retrofit calls that list a space's reservations, price and create bookings, cancel or
 * end a reservation early, and cancel occurrences of a recurring reservation. Creating a booking
 * returns the booking response meta, while the three cancel and end calls all return
 * ProxEventCancelResponse.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.data.models.requests.ProxBookingRequest
import space.proximity.app.data.models.requests.ProxRecurringReservationPatternCancellation
import space.proximity.app.data.models.responses.ProxBookingCostCalculationResponse
import space.proximity.app.data.models.responses.ProxBookingResponseMeta
import space.proximity.app.data.models.responses.ProxEventCancelResponse

interface ReservationsApi {

    /**
     * A null start_time or end_time is left out of the query.
     */
    @GET("spaces/{spaceId}/reservations")
    fun getReservations(
        @Path("spaceId") spaceId: Int,
        @Query("start_time") startTime: String?,
        @Query("end_time") endTime: String?
    ): Call<DataWrappedResponse<List<ProxReservationItem>>>


    @POST("resources/{resourceId}/reservations")
    fun createReservation(
        @Path("resourceId") resourceId: Int,
        @Body reservationRequest: ProxBookingRequest
    ): Call<ProxBookingResponseMeta>

    /**
     * With encoded = true, Retrofit sends these values without percent-encoding them, so callers
     * must encode them first, for example a + in a time offset. A null discount_code is left out.
     */
    @GET("resources/{id}/calculated-cost")
    fun getCalculatedCost(
        @Path("id") resourceId: Int,
        @Query(value = "start_time", encoded = true) startTime: String,
        @Query(value = "end_time", encoded = true) endTime: String,
        @Query(value = "discount_code", encoded = true) discountCode: String?
    ): Call<DataWrappedResponse<ProxBookingCostCalculationResponse>>

    @POST("reservations/{eventId}/cancel")
    fun cancelReservation(@Path("eventId") eventId: Int): Call<ProxEventCancelResponse>

    /**
     * Takes the pattern cancellation as a JSON body instead of an id in the path.
     */
    @POST("recurring-reservation/cancel-occurrences")
    fun cancelRecurringOccurrences(@Body cancellationRequest: ProxRecurringReservationPatternCancellation): Call<ProxEventCancelResponse>


    /**
     * Shares its response type with cancellation, and only the event id in the path is sent.
     */
    @POST("reservations/{eventId}/end-early")
    fun endReservationEarly(@Path("eventId") eventId: Int): Call<ProxEventCancelResponse>

}
