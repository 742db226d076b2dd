/*
 * Turns Retrofit callbacks into PrxApi.Callback results: a non-null body goes to onSuccess, and
 * transport failures and error bodies become a message for onError. An error body is parsed as
 * errorClassType, then as LoginErrorResponse. An ErrorResponse carrying 401 on any path but
 * /oauth/token starts a token refresh and re-enqueues a clone of the call with this same callback.
 * While a refresh is in flight, other callbacks that get a 401 wait five seconds and retry. Each
 * response is also left as a Bugsnag breadcrumb.
 */
package space.proximity.app.http

import androidx.annotation.Keep
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BreadcrumbType
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.App
import space.proximity.app.data.models.responses.ErrorResponse
import space.proximity.app.data.models.responses.LoginErrorResponse
import space.proximity.app.http.json.JsonBooleanDeserializer
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.Timer
import java.util.TimerTask

@Keep
class ProxApiCallback<T>(
        private val api: PrxApi,
        private val listener: PrxApi.Callback<T>,
        private val errorClassType: Class<*> = ErrorResponse::class.java
) : Callback<T> {
  companion object {
    /**
     * Shared by every ProxApiCallback instance, so a 401 arriving while any refresh runs takes the
     * delayed-retry path instead of starting another refresh.
     */
    private var refreshingOauthToken = false
  }

  /**
   * Per instance: once a refresh has succeeded for this callback, a further 401 is reported
   * through onError rather than refreshed again.
   */
  private var refreshedOauthToken = false

  private class RetryTimerTask<T>(
          private val call: Call<T>,
          private val callback: ProxApiCallback<T>
  ) : TimerTask() {

    /**
     * A Retrofit Call can run only once, so a clone is enqueued; reusing the same callback sends
     * the retry's outcome to the same listener.
     */
    override fun run() {
      call.clone().enqueue(callback)
    }
  }

  override fun onFailure(call: Call<T>, throwable: Throwable) {
    println(throwable.message)
    println(throwable.stackTrace)
    println(throwable.suppressed)
    println(throwable.cause)
    // Only these two exception types get specific messages; any other failure, including other I/O
    // errors, becomes "Unknown error."
    when {
      throwable is ConnectException -> {
        listener.onError("Can't connect to the internet.")
      }
      throwable is SocketTimeoutException -> {
        listener.onError("Connection timed out.")
      }
      else -> {
        listener.onError("Unknown error.")
      }
    }
  }

  override fun onResponse(call: Call<T>, response: Response<T>) {
    logRequest(response)
    // Retrofit gives no body for non-2xx responses or for empty 204/205 ones, so all of these go
    // through handleError.
    val responseBody = response.body()
    if (responseBody != null) {
      listener.onSuccess(responseBody)
    } else {
      handleError(call, response)
    }
  }

  private fun handleError(call: Call<T>, response: Response<T>) {
    // string() consumes the body, so it can be read only once; the result is null when there is no
    // error body.
    val errorResponseJson = response.errorBody()?.string()
    val errorResponse = getErrorResponseAsObject(errorResponseJson, errorClassType)
    // Never refreshing for the token endpoint itself keeps a 401 from the refresh from starting
    // yet another refresh.
    val isOauth = call.request().url().encodedPath() == "/oauth/token"

    if (errorResponse != null) {

      // The check reads the httpCode inside the parsed body, not response.code(). A
      // LoginErrorResponse never triggers a refresh.
      if (errorResponse is ErrorResponse && errorResponse.error?.httpCode == HttpURLConnection.HTTP_UNAUTHORIZED && !refreshedOauthToken && !isOauth) {
        if (refreshingOauthToken) {
          // The delayed retry goes back through onResponse, so a second 401 may wait again or
          // start its own refresh.
          retryInFiveSeconds(call)
        } else {
          refreshOauthTokenAndRetry(call)
        }
      } else {
        val errorMessage = getErrorMessage(errorResponse)
        listener.onError(errorMessage)
      }
    } else {
      listener.onError("Unknown error.")
    }
  }

  private fun getErrorResponseAsObject(jsonString: String?, classType: Class<*> = ErrorResponse::class.java): Any? {
    // The custom boolean adapter lets fields sent as "1"/"0" text parse as booleans.
    val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaPrimitiveType!!, JsonBooleanDeserializer())
            .create()

    try {
      // A null string makes fromJson return null without throwing, so handleError reports "Unknown
      // error." JSON with unrelated fields still parses to this type with null members. Only an
      // exception reaches the fallback.
      return gson.fromJson(jsonString, classType)
    } catch (exception: Exception) {
      exception.printStackTrace()
    }

    // Falls back to the login error format when the given class can't be deserialized.
    try {
      return gson.fromJson(jsonString, LoginErrorResponse::class.java)
    } catch (exception: Exception) {
      exception.printStackTrace()
    }

    return null
  }

  private fun refreshOauthTokenAndRetry(call: Call<T>) {
    // Set before the request goes out, so 401s that arrive during the refresh are delayed instead
    // of refreshing in parallel.
    refreshingOauthToken = true

    api.refreshAuthToken(object : PrxApi.Callback<Boolean> {
      override fun onSuccess(result: Boolean) {
        handleRefreshed(result)
      }

      override fun onError(errorMessage: String) {
        refreshingOauthToken = false
        // The refresh failed, so the user is logged out, but only while a token is still set, and
        // the request's own listener is told.
        logoutCurrentUser()
        listener.onError(errorMessage)
      }

      fun handleRefreshed(success: Boolean) {
        // Set before re-enqueueing so that a 401 on the clone is reported instead of causing a
        // second refresh.
        refreshedOauthToken = true
        refreshingOauthToken = false
        call.clone().enqueue(this@ProxApiCallback)
      }
    })
  }

  private fun retryInFiveSeconds(call: Call<T>) {
    val task = RetryTimerTask(call, this)
    val timer = Timer()
    // Uses a new Timer for each retry, with a single run after 5000 ms.
    timer.schedule(task, 5000)
  }

  private fun logoutCurrentUser() {
    if (App.prefs.getAccessToken() != null) {
      api.app.logoutCurrentUser()
    }
  }

  private fun getErrorMessage(errorResponse: Any?): String {
    var message = "Unknown error."

    if (errorResponse is ErrorResponse) {
      // Precedence rises down this block: error.message, then details, then any validation errors,
      // which replace both.
      message = errorResponse.error?.message ?: message
      if (errorResponse.details != null) {
        message = errorResponse.details!!
      }

      val errors: HashMap<String, Array<String>> = errorResponse.meta?.validationErrors ?: HashMap()
      if (!errors.isEmpty()) {
        message = ""
        // Joins every message of every key in the map's iteration order, one per line. For
        // example, two keys holding one and two messages give three lines.
        for ((_, errorMessages) in errors) {
          for (error in errorMessages) {
            if (message.isNotEmpty()) {
              message += "\n"
            }
            message += error
          }
        }
      }

      // This key sets the legal-agreement flag (legalAgreementRequiredLiveData, which AppMainActivity
      // observes) to true, whatever the message is.
      if (errors.containsKey("legal_documents_agreed")) {
        App.legalAgreementRequiredLiveData.value = true
      }
    } else if (errorResponse is LoginErrorResponse) {
      // The login format prefers message over error, falling back to "Unknown error."
      message = errorResponse.message ?: errorResponse.error ?: message
    }

    return message
  }

  private fun logRequest(response: Response<T>?) {
    if (response == null) return

    val metaData = LinkedHashMap<String, Any>()
    val url = response.raw().request().url().toString()
    metaData["url"] = url
    metaData["http_status_code"] = response.code().toString()
    val oauthAccessToken = App.prefs.getAccessToken()
    // Records only whether an access token exists, never its value.
    metaData["token"] = if (oauthAccessToken == null) "no_token_defined" else "token_defined"
    Bugsnag.leaveBreadcrumb("response", metaData, BreadcrumbType.LOG)
  }
}
