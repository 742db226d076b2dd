/*
 * Carries an untyped list from the JSON "data" key; withData sets it and returns this wrapper for
 * chaining.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class DataWrapper {

    @Expose
    @SerializedName("data")
    var data: List<Any>? = null

    fun withData(data: List<Any>?): DataWrapper {
        this.data = data
        return this
    }
}
