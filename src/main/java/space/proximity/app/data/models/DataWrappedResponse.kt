/*
 * Gson model for a reply that nests its payload one level down; T is the payload's own model type.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Generic envelope for JSON whose payload sits under "data"; data is null when the key is missing.
 */
@Keep
class DataWrappedResponse<T> {

    @Expose
    @SerializedName("data")
    var data: T? = null
}
