/*
 * Gson body listing the legal document ids being agreed to, sent under legal_documents_agreed.
 */
package space.proximity.app.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxLegalDocumentsAgreeRequest constructor(
    agreementDocumentIds: MutableList<Int>
) {
    val agreementDocumentIds: MutableList<Int> = agreementDocumentIds

    @SerializedName("legal_documents_agreed")
    var legalDocumentsAgreedTo: MutableList<Int> = mutableListOf()

    /**
     * After this step both properties refer to the same list, so adding to one shows up in the
     * other.
     */
    init {
        legalDocumentsAgreedTo = agreementDocumentIds
    }
}
