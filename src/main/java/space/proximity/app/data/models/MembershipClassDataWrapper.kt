/*
 * Carries one membership class under the JSON "data" key; withData replaces it and returns this
 * wrapper so calls chain.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MembershipClassDataWrapper {

    @Expose
    @SerializedName("data")
    var data: MembershipClass? = null

    fun withData(data: MembershipClass?): MembershipClassDataWrapper {
        this.data = data
        return this
    }
}
