/*
 * Builds Retrofit services for the versioned REST API. Each service gets its own OkHttp client,
 * with interceptors that add Accept, Authorization and User-Agent headers and leave a Bugsnag
 * breadcrumb for every request. createService joins serverUrl with api/2.2/ and adds a Gson
 * converter that parses leniently and uses JsonBooleanDeserializer for primitive booleans.
 * Interceptors run in the order they are added, so the logging interceptor sees the request after
 * the auth interceptor has changed it.
 */
package space.proximity.app.http.api

import android.os.Build
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import space.proximity.app.App
import space.proximity.app.http.json.JsonBooleanDeserializer

    object ApiServiceFactory {

        /**
         * One instance is shared by every client this object builds, and its level is set to BASIC
         * again each time a builder is created.
         */
        private val loggingInterceptor = HttpLoggingInterceptor()

        private fun createHttpClientBuilder(): OkHttpClient.Builder{

            // Each of the four limits is 30 seconds. callTimeout bounds the whole call, including
            // redirects and retries, so a call can fail even when every single read finishes
            // within its own limit.
            val builder = OkHttpClient.Builder().apply {
                connectTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                callTimeout(30, TimeUnit.SECONDS)
                addInterceptor { authInterceptor(it) }
            }

            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(loggingInterceptor)

            return builder
        }

        /**
         * Reads the token from App.prefs on every request, so a token saved after the service was
         * created is still used. A null or empty token sends no Authorization header. Otherwise
         * the stored value is sent exactly as stored, because no scheme prefix is added here.
         * header() replaces any value already set under the same name.
         */
        private fun authInterceptor(chain: Interceptor.Chain): Response{
            val requestBuilder = chain.request().newBuilder()
                .header("Accept", "application/json")

            val authToken = App.prefs.getAccessToken()

            if(authToken != null && authToken.isNotEmpty()){
                requestBuilder.header("Authorization", authToken)
            }

            requestBuilder.header("User-Agent", buildUserAgent())

            val metaData: MutableMap<String, Any> = mutableMapOf()

            metaData["url"] = chain.request().url().toString()
            // Only record whether a token is present, never the token itself
            metaData["token"] = if (authToken == null) "no_token_defined" else "<redacted>"

            // The breadcrumb is left before the request proceeds, so it is recorded even if the
            // request then fails or times out.
            Bugsnag.leaveBreadcrumb("network_request", metaData, BreadcrumbType.LOG)

            return chain.proceed(requestBuilder.build())
        }

        /**
         * The version, package name and build number are fixed in this string. Only the Android
         * release and OkHttp's own user-agent change with the device and the library.
         */
        private fun buildUserAgent(): String{
            return String.format(
                "WorkspaceMobile/%s (%s; build:%d; Android %s) %s",
                "2023.1.4",
                "space.proximity.app",
                32,
                Build.VERSION.RELEASE,
                okhttp3.internal.Version.userAgent()
            )
        }

        /**
         * The server both factories talk to: the JVM system property proximity.server, with a
         * trailing slash (e.g. "http://127.0.0.1:8080/"), or https://workspace.example/ when it is
         * unset. It is read on every call, so a change applies to the next service created.
         */
        fun serverUrl(): String = System.getProperty("proximity.server", "https://workspace.example/")

        /**
         * Each call creates a new Retrofit instance and a new OkHttp client, so services share no
         * connection pool, and serverUrl is read at this moment. A path starting with / resolves
         * from the host root instead of from api/2.2/.
         */
        fun <S> createService(serviceClass: Class<S>): S{
            return Retrofit.Builder()
                .baseUrl(serverUrl() + "api/2.2/")
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(Boolean::class.javaPrimitiveType, JsonBooleanDeserializer()).setLenient().create()))
                .client(createHttpClientBuilder().build())
                .build()
                .create(serviceClass)
        }
    }
