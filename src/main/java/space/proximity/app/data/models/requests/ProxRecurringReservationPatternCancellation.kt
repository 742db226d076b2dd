/*
 * Gson body naming a recurring pattern id, an instance id with its start and end strings, and a
 * cancellationMode string.
 */
package space.proximity.app.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxRecurringReservationPatternCancellation {
    @Keep
    enum class CancellationModes {
        Single,
        AllFuture
    }

    @SerializedName("cancellationMode")
    var cancellationMode: String? = null

    @SerializedName("end")
    var endTime: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("recurring_reservation_pattern_id")
    var recurringReservationPatternId: Int? = null

    @SerializedName("start")
    var startTime: String? = null

    /**
     * Maps Single to "cancelSingleInstance" and AllFuture to "cancelAllFutureInstances". The
     * cancellationMode property can still be set directly to any string, which bypasses this
     * mapping.
     */
    fun setCancellationMode(mode: CancellationModes) {
        when (mode) {
            CancellationModes.Single -> {
                cancellationMode = "cancelSingleInstance"
            }
            CancellationModes.AllFuture -> {
                cancellationMode = "cancelAllFutureInstances"
            }
        }
    }
}
