/*
 * Gson model of a resource category, which code can also build directly from just an id and a
 * title.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxResourceCategory(id: Int, title: String) {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("singular_title")
    var singularTitle: String? = null

    @SerializedName("spaceId")
    var spaceId: Int? = null

    @SerializedName("slug")
    var slug: String? = null

    init {
        // Overwritten on the next line, so a constructed category never keeps -1.
        this.id = -1
        this.id = id
        this.title = title
    }

    companion object {
        /**
         * Only getAllId exposes this id.
         */
        private val ALL_ID = -200

        fun getAllId(): Int {
            return ALL_ID
        }
    }
}
