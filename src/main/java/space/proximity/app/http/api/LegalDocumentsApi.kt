/*
 * Declares Retrofit calls that fetch the legal documents a user is required to agree to and that
 * record the user's agreement.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.requests.ProxLegalDocumentsAgreeRequest
import space.proximity.app.data.models.responses.ErrorResponse

interface LegalDocumentsApi {

    /**
     * Both fetch calls hit the same endpoint. This one filters by an optional space_id, left out
     * when null. By default it sends include_agreed=0 and asks for the space name and URL.
     */
    @GET("legal-documents/required")
    fun getLegalDocuments(
        @Query("space_id") spaceId: Int?,
        @Query("include_agreed") includeAgreed: Int = 0,
        @Query("include") includes: String = "space_name,url"
    ): Call<PRXData<List<LegalDocument>>>

    /**
     * Filters by the for value instead of by a space, and by default includes only the URL.
     */
    @GET("legal-documents/required")
    fun getRequiredLegalDocuments(
        @Query("for") requiredFor: String,
        @Query("include_agreed") includeAgreed: Int = 0,
        @Query("include") includes: String = "url"
    ): Call<PRXData<List<LegalDocument>>>

    /**
     * The reply is parsed as ErrorResponse, so callers read any error details from the result of
     * this call.
     */
    @POST("legal-documents/agree")
    fun agreeLegalDocuments(
        @Body agreeRequest: ProxLegalDocumentsAgreeRequest
    ): Call<ErrorResponse>

}
