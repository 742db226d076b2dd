/*
 * Declares Retrofit calls that list, delete and add a user's stored payment sources. Each call
 * puts the user id in the path.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.data.models.responses.AddPaymentSourceResponse

interface PaymentSourcesApi {

    @GET("users/{userId}/payment-sources")
    fun getPaymentSources(@Path("userId") userId: Int): Call<PRXData<List<PaymentSource>>>

    @DELETE("users/{userId}/payment-sources/{sourceId}")
    fun deletePaymentSource(@Path("userId") userId: Int, @Path("sourceId") sourceId: Int): Call<Void?>

    /**
     * Adding a source sends a stripe_token form field and returns the new source wrapped in
     * PRXData. Deleting returns no parsed body.
     */
    @FormUrlEncoded
    @POST("users/{userId}/payment-sources")
    fun addPaymentSource(@Path("userId") userId: Int, @Field("stripe_token") stripeToken: String): Call<PRXData<AddPaymentSourceResponse>>

}
