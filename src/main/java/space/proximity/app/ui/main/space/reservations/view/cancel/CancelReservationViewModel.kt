/*
 * Cancels the reservation held in the reservation field through one of three server calls: ending
 * an in-progress booking early, cancelling occurrences of a recurring pattern, or cancelling a
 * single event. cancel chooses the path. Each path cancels any call still kept in request before
 * it enqueues its own, and its callback clears loading and then publishes either success or an
 * error message through LiveData. The formatting helpers and permission flags read the current
 * space and user from App. Set reservation before calling cancel or reading the flags.
 */
package space.proximity.app.ui.main.space.reservations.view.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.internal.bind.util.ISO8601Utils

import retrofit2.Call

import java.util.Date
import java.util.Locale

import space.proximity.app.App
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.data.models.requests.ProxRecurringReservationPatternCancellation
import space.proximity.app.data.models.responses.ProxEventCancelResponse
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.http.PrxApi
import space.proximity.app.http.ProxApiCallback
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.ReservationsApi

class CancelReservationViewModel(
  private val application: App
) : ViewModel() {
  private val _loading = MutableLiveData(false)
  private val _error = MutableLiveData<String?>()
  /**
   * Holds three states: false at start, true after a successful cancel, and null after
   * clearSucceeded.
   */
  private val _succeeded = MutableLiveData<Boolean?>(false)

  /**
   * Only the latest call is kept here, and every path cancels it before replacing it, so this
   * model has at most one cancellation call in flight.
   */
  private var request: Call<ProxEventCancelResponse>? = null

  val loading: LiveData<Boolean>
    get() = _loading

  val error: LiveData<String?>
    get() = _error

  val succeeded: LiveData<Boolean?>
    get() = _succeeded

  var reservation: ProxReservationItem? = null

  /**
   * Does not raise loading itself, because cancel sets it to true before calling here or
   * cancelOngoingEvent.
   */
  private fun cancelEvent(eventId: Int) {
    val service = ApiServiceFactory.createService(ReservationsApi::class.java)

    this.request?.cancel()
    this.request = null

    val request = service.cancelReservation(eventId)
    this.request = request

    request?.enqueue(ProxApiCallback(application.api, object : PrxApi.Callback<ProxEventCancelResponse> {
      override fun onSuccess(result: ProxEventCancelResponse) {
        _loading.value = false

        // A response that arrives but reports failure leaves succeeded as it was and sets error to
        // the server message, which may be null.
        if (result.isSuccess()) {
          _error.value = null
          _succeeded.value = true
          return
        }

        _error.value = result.error?.message
      }

      override fun onError(errorMessage: String) {
        _loading.value = false
        _error.value = errorMessage
      }
    }))
  }

  /**
   * Raises loading itself, because cancel returns into this path before its own loading step. A
   * missing reservation id or pattern id is sent as null rather than stopping the request.
   */
  private fun cancelRecurringPattern(cancellationModes: ProxRecurringReservationPatternCancellation.CancellationModes) {
    _loading.value = true

    val recurringReservationPatternId =
      this.reservation?.recurringReservationPattern?.data?.id

    val reservationId = this.reservation?.id

    val params = ProxRecurringReservationPatternCancellation()
    params.id = reservationId
    params.recurringReservationPatternId = recurringReservationPatternId

    // Times are sent as ISO 8601 strings and are left unset when the reservation lacks them.
    this.reservation?.startTime?.let {
      params.startTime = ISO8601Utils.format(it)
    }

    this.reservation?.endTime?.let {
      params.endTime = ISO8601Utils.format(it)
    }

    params.setCancellationMode(cancellationModes)

    val service = ApiServiceFactory.createService(ReservationsApi::class.java)

    this.request?.cancel()
    this.request = null

    val request = service.cancelRecurringOccurrences(params)
    this.request = request

    request?.enqueue(ProxApiCallback(application.api, object : PrxApi.Callback<ProxEventCancelResponse> {
      override fun onSuccess(result: ProxEventCancelResponse) {
        _loading.value = false

        if (result.isSuccess()) {
          _error.value = null
          _succeeded.value = true
          return
        }

        _error.value = result.error?.message
      }

      override fun onError(errorMessage: String) {
        _loading.value = false
        _error.value = errorMessage
      }
    }))
  }

  private fun cancelOngoingEvent(eventId: Int) {
    val service = ApiServiceFactory.createService(ReservationsApi::class.java)

    this.request?.cancel()
    this.request = null

    val request = service.endReservationEarly(eventId)
    this.request = request

    request?.enqueue(ProxApiCallback(application.api, object : PrxApi.Callback<ProxEventCancelResponse> {
      override fun onSuccess(result: ProxEventCancelResponse) {
        _loading.value = false

        if (result.isSuccess()) {
          _error.value = null
          _succeeded.value = true
          return
        }

        _error.value = result.error?.message
      }

      override fun onError(errorMessage: String) {
        _loading.value = false
        _error.value = errorMessage
      }
    }))
  }

  /**
   * Joins the short date with the hour and strips ":00", so an hour such as "3:00 PM" becomes "3
   * pm" while "3:30 PM" becomes "3:30 pm".
   */
  fun formatDateTime(date: Date?): String? {
    if (date == null) {
      return null
    }

    val timeZone = App.currentSpace?.timeZone

    val dateStr = date.formatDate(DateFormatType.FORMAT_HALF_DATE, timeZone)
    val hour = date.formatDate(DateFormatType.FORMAT_HOUR_AMPM, timeZone)?.replace(":00", "")

    return "$dateStr ${hour?.lowercase(Locale.getDefault())}"
  }

  /**
   * Returns null unless both dates exist. The date part comes only from the start, so a range that
   * crosses midnight shows the start day.
   */
  fun formatTimeRange(startDate: Date?, endDate: Date?): String? {
    if (startDate != null && endDate != null) {
      val timeZone = App.currentSpace?.timeZone

      val startDateStr = startDate.formatDate(DateFormatType.FORMAT_HALF_DATE, timeZone)
      val startHour = startDate.formatDate(DateFormatType.FORMAT_HOUR_AMPM, timeZone)?.replace(":00", "")
      val endHour = endDate.formatDate(DateFormatType.FORMAT_HOUR_AMPM, timeZone)?.replace(":00", "")

      return "$startDateStr from ${startHour?.lowercase(Locale.getDefault())} to ${endHour?.lowercase(Locale.getDefault())}"
    }

    return null
  }

  val isOwnReservation: Boolean
    get() {
      // False when there is no current user. Ownership is matched by user name, not by id.
      val name = App.currentUser?.name ?: return false
      return this.reservation?.userName == name
    }

  val hasManagerAccess: Boolean
    get() {
      // Admin flags grant access even when no current space is set, unlike canManageSpace.
      val isAdmin = App.currentUser?.isSuperAdmin == true ||
        App.currentUser?.isAdmin == true

      val isManager = App.currentSpace?.isOwner == true ||
        App.currentSpace?.isManager == true

      return (isAdmin || isManager)
    }

  val canManageSpace: Boolean
    get() {
      // Without a current space this is false even for admins.
      val space = App.currentSpace ?: return false

      return space.isManager ||
        space.isOwner ||
        App.currentUser?.isAdmin == true ||
        App.currentUser?.isSuperAdmin == true
    }

  fun clearSucceeded() {
    // Uses null rather than false, so a handled success is distinct from the initial state.
    _succeeded.value = null
  }

  val isRecurring: Boolean
    get() = reservation?.isRecurring ?: false

  /**
   * A recurring reservation that has not started, or has already ended, is cancelled as a pattern,
   * with Single as the default mode. Every other reservation needs an id and a conferenceRoomId,
   * and if either is missing it returns without touching loading. An ongoing one, recurring or
   * not, is ended early through its id.
   */
  fun cancel(mode: ProxRecurringReservationPatternCancellation.CancellationModes?) {
    val reservation = this.reservation
      ?: return

    if (reservation.isRecurring && !this.isOngoing) {
      return cancelRecurringPattern(
        mode ?: ProxRecurringReservationPatternCancellation.CancellationModes.Single
      )
    }

    val eventId = reservation.id
      ?: return

    reservation.conferenceRoomId
      ?: return

    _loading.value = true

    if (this.isOngoing) {
      return cancelOngoingEvent(eventId)
    }

    return cancelEvent(eventId)
  }

  val isOngoing: Boolean
    get() {
      // Uses the device clock at each read, and both ends are inclusive, so a reservation exactly
      // at its end time still counts as ongoing.
      val now = Date()

      val startDate = this.reservation?.startTime
      val endDate = this.reservation?.endTime

      if (startDate != null && endDate != null) {
        return (now >= startDate && now <= endDate)
      }

      return false
    }
}
