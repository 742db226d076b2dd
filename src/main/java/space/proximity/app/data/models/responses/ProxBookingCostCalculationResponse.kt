/*
 * Gson model of a booking cost quote: totals for each payment type, a fallback type, the payer, a
 * default membership payment source and a discount. Class-body initializers supply defaults that
 * stay in place when a key is missing from the JSON. The helper methods pick the totals entry that
 * matches the fallback type, and use the payer type to decide whether shared-membership details
 * are shown.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxBookingCostCalculationResponse {

  @SerializedName("totals_by_payment_source_type")
  var totalCostByPaymentSourceType: List<ProxBookingPaymentType>? = null

  /**
   * Defaults to "card"; getDefaultPaymentMethodType compares the type of each totals entry against
   * this value.
   */
  @SerializedName("fallback_payment_source_type")
  var fallbackPaymentSourceType: String = "card"

  @SerializedName("payer")
  var payer: ProxPayer? = null

  @SerializedName("default_membership_payment_source")
  var defaultPaymentSource: ProxBookingPaymentSource? = null

  @SerializedName("discount")
  var discount: ProxDiscount = ProxDiscount()

  /**
   * Returns the first totals entry whose type equals the fallback type. For example, totals typed
   * "credits" then "card" with fallback "card" give the second entry; the result is null if the
   * list is absent or nothing matches.
   */
  fun getDefaultPaymentMethodType(): ProxBookingPaymentType? {
    return totalCostByPaymentSourceType?.find { it.type == fallbackPaymentSourceType }
  }

  fun getParentMembershipUsername(): String? {
    return payer?.display
  }

  /**
   * True only for a parsed payer whose type is "shared" or "team"; a missing payer or the default
   * "membership" gives false.
   */
  fun shouldDisplaySharedMembershipInfo(): Boolean {
    val payer = this.payer ?: return false

    return payer.payerType == "shared" || payer.payerType == "team"
  }

  @Keep
  class ProxPayer {
    @SerializedName("payer_type")
    var payerType: String = "membership"

    @SerializedName("payment_type")
    var paymentType: String = "card"

    @SerializedName("max_payment_type")
    var maxPaymentType: String = "card"

    @SerializedName("display")
    var display: String? = null
  }

  @Keep
  class ProxBookingPaymentSource {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("last_4")
    var last4: String? = null

    @SerializedName("type")
    var type: String? = null
  }

  @Keep
  class ProxBookingPaymentType {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("price_after_discount")
    var priceAfterDiscount: Double = 0.0

    @SerializedName("fees")
    var fees: Double = 0.0

    @SerializedName("taxes")
    var taxes: Double = 0.0

    @SerializedName("total")
    var total: Double = 0.0

    @SerializedName("paid_duration")
    var paidDuration: Double = 0.0

    @SerializedName("free_time_duration")
    var freeTimeDuration: Double = 0.0

    @SerializedName("total_credits_used")
    var totalCreditsUsed: Double = 0.0

    @SerializedName("total_credits_remaining")
    var totalCreditsRemaining: Double = 0.0

    @SerializedName("total_credits_available")
    var totalCreditsAvailable: Double = 0.0
  }

  @Keep
  class ProxDiscount {
    @SerializedName("valid")
    var valid: Boolean = false

    @SerializedName("name")
    var name: String = "INVALID_DISCOUNT_CODE"

  }
}
