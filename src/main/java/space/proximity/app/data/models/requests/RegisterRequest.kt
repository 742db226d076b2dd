/*
 * Gson body for creating an account. It passes the name, contact details, password, agreed legal
 * document ids and client credentials from the constructor straight into the body's keys.
 */
package space.proximity.app.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RegisterRequest constructor(
    firstName: String, lastName: String, email: String,
    phoneNumber: String, password: String, legalDocumentIDsAgreed: ArrayList<Int>,
    clientId: Int, clientSecret: String
) {

    @SerializedName("first_name")
    var firstName = firstName

    @SerializedName("last_name")
    var lastName = lastName

    var email = email

    @SerializedName("phone_number")
    var phoneNumber = phoneNumber

    var password = password

    @SerializedName("legal_documents_agreed")
    var legalDocumentIDsAgreed = legalDocumentIDsAgreed

    @SerializedName("client_id")
    var clientId = clientId

    @SerializedName("client_secret")
    var clientSecret = clientSecret
}
