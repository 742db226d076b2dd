/*
 * Builds Retrofit services for the oauth/ path of the server named by ApiServiceFactory.serverUrl,
 * using a client whose only interceptor logs requests.
 */
package space.proximity.app.http.api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import space.proximity.app.http.json.JsonBooleanDeserializer

    object OauthServiceFactory {

        private val loggingInterceptor = HttpLoggingInterceptor()

        /**
         * Unlike ApiServiceFactory, this adds no auth, Accept or User-Agent header and sets no
         * timeouts, so OkHttp's default timeouts apply. The Gson parser here is not lenient.
         */
        fun <S> createService(serviceClass: Class<S>): S{
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            return Retrofit.Builder()
                .baseUrl(ApiServiceFactory.serverUrl() + "oauth/")
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(Boolean::class.javaPrimitiveType, JsonBooleanDeserializer()).create()))
                .client(OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .build())
                .build()
                .create(serviceClass)
        }
    }
