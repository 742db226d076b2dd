/*
 * Models the nomad dashboard payload. Gson fills each property from the JSON key named in its
 * @SerializedName, and each section is wrapped in DataWrappedResponse. A property stays null when
 * its key is absent. primaryPaymentSource is worked out from the wrapped payment source list each
 * time it is read.
 */
package space.proximity.app.data.models.responses.nomad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.data.models.nomad.ProxInvoice

@Keep
class NomadDashboardResponse {
    @SerializedName("invoices")
    var invoices: DataWrappedResponse<List<ProxInvoice>>? = null

    @SerializedName("space_visits")
    var spaceVisits: DataWrappedResponse<List<NomadSpaceVisit>>? = null

    @SerializedName("current_membership")
    var currentMembership: DataWrappedResponse<NomadMembership>? = null

    @SerializedName("memberships")
    var memberships: DataWrappedResponse<MembershipClass>? = null

    @SerializedName("payment_sources")
    var paymentSources: DataWrappedResponse<List<PaymentSource>>? = null

    /**
     * Returns null when payment_sources, its data or the list itself is empty. Otherwise it
     * returns the first entry flagged primaryNomad or primaryCard, or falls back to the first
     * entry. Example: [A, B(primaryCard), C(primaryNomad)] gives B, and [A, B] with no flags gives
     * A.
     */
    val primaryPaymentSource: PaymentSource?
        get() {
            paymentSources?.data?.let { paymentSources ->
                if (paymentSources.isEmpty()) {
                    return null
                }
                // Flagged entries are kept in list order, so among several flagged sources the
                // earliest wins, whichever flag it carries.
                val primarySources = ArrayList<PaymentSource>().apply {
                    paymentSources.forEach { paymentSource ->
                        if (paymentSource.primaryNomad || paymentSource.primaryCard) {
                            add(paymentSource)
                        }
                    }
                }
                return if (primarySources.isEmpty()) {
                    paymentSources.first()
                } else {
                    primarySources.first()
                }
            }
            return null
        }
}
