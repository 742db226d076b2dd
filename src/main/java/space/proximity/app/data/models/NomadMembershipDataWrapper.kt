/*
 * Holds a single membership under the JSON key data; withData sets it and returns the same wrapper
 * for chaining.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class NomadMembershipDataWrapper {
    @Expose @SerializedName("data")
    var data: NomadMembership? = null

    fun withData(data: NomadMembership?): NomadMembershipDataWrapper {
        this.data = data
        return this
    }
}
