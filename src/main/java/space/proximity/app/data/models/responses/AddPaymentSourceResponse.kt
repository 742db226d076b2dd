/*
 * Gson model for the reply to adding a payment source, which holds the new source under the
 * "payment_source" key.
 */
package space.proximity.app.data.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.PaymentSource

@Keep
class AddPaymentSourceResponse(
  @SerializedName("payment_source")
  var paymentSource: PRXData<PaymentSource>
)
