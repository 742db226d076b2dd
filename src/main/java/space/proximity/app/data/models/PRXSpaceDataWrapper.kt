/*
 * Holds one PRXSpace under the JSON key "data"; withSpace sets it in place and returns the same
 * wrapper.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class PRXSpaceDataWrapper {

    @Expose
    @SerializedName("data")
    var space: PRXSpace? = null

    fun withSpace(space: PRXSpace?): PRXSpaceDataWrapper {
        this.space = space
        return this
    }

}
