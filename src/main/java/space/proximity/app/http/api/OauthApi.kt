/*
 * Declares form-encoded calls to the OAuth token endpoint. One exchanges a refresh token and the
 * other a username and password, and both return a PRXAuth.
 */
package space.proximity.app.http.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import space.proximity.app.data.models.PRXAuth

interface OauthApi {

    /**
     * grant_type defaults to refresh_token here. The password call has no default, so its callers
     * must pass their grant type.
     */
    @FormUrlEncoded
    @POST("token")
    fun refreshOauthToken(
        @Field("client_id") clientId: Int,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<PRXAuth>

    @FormUrlEncoded
    @POST("token")
    fun requestPasswordToken(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("client_id") clientId: Int,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String
    ): Call<PRXAuth>
}
