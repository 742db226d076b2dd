/*
 * Gson model with a single optional field; a missing "name" key leaves it null.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The team a punch pass is shared through; only its name is read.
 */
@Keep
class Team {

    @Expose
    @SerializedName("name")
    var name: String? = null
}
