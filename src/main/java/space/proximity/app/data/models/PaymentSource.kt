/*
 * Immutable Gson model of a saved payment method, either a card or a bank account as the TYPE
 * constants name. last4, primaryCard and primaryNomad map from differently named JSON keys.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaymentSource(
        val id: Int,
        val type: String,
        @SerializedName("last_4") val last4: String,
        val brand: String? = null,
        val description: String? = null,
        val expiration: String? = null,
        val country: String? = null,
        val verified: Boolean,
        @SerializedName("primary") val primaryCard: Boolean = false,
        @SerializedName("primary_nomad") val primaryNomad: Boolean = false
) {

    companion object {
        const val TYPE_CARD = "card"
        const val TYPE_BANK = "bank_account"
    }

    /**
     * Returns expiration unchanged.
     */
    val expirationFormatted: String?
        get() {
            return expiration
        }
}
