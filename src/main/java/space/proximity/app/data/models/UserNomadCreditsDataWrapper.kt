/*
 * Gson maps the response's "data" array into a list of credit records. withData sets that list and
 * returns this, so calls can be chained.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class UserNomadCreditsDataWrapper {

    @Expose
    @SerializedName("data")
    var data: List<UserNomadCredits>? = null

    fun withData(data: List<UserNomadCredits>?): UserNomadCreditsDataWrapper {
        this.data = data
        return this
    }
}
