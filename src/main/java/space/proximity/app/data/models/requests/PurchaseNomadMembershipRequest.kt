/*
 * Gson body for buying a membership class. The class id and the agreed legal document ids are
 * required. The payment source and the discount code default to null when they are not passed.
 */
package space.proximity.app.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PurchaseNomadMembershipRequest (membershipClassId: Int, paymentSourceId: Int? = null, discountCode: String? = null, legalDocumentIDsAgreed: List<Int>) {
    @SerializedName("membership_class_id")
    var membershipClassId: Int = membershipClassId

    @SerializedName("payment_source_id")
    var paymentSourceId: Int? = paymentSourceId

    @SerializedName("discount_code")
    var discountCode: String? = discountCode

    @SerializedName("legal_documents_agreed")
    var legalDocumentIDsAgreed: List<Int> = legalDocumentIDsAgreed
}
