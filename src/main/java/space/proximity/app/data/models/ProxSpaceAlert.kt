/*
 * Gson model of a space alert banner whose style string is mapped to a fixed StyleType.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProxSpaceAlert {
    @SerializedName("id")
    var id: Int = -1

    @SerializedName("space_id")
    var spaceId: Int = -1

    @SerializedName("style")
    var style: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("action")
    var action: String? = null

    @SerializedName("action_title")
    var actionTitle: String? = null

    /**
     * Both timestamps stay as raw strings and are never parsed here.
     */
    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    val styleType: StyleType
        get() {
            // Only the four known strings map to a type, and "danger" becomes ERROR. Any other
            // string, and null, falls to INFO, so "critical" yields INFO.
            val type: StyleType? = when(style) {
                "info" -> StyleType.INFO
                "success" -> StyleType.SUCCESS
                "warning" -> StyleType.WARNING
                "danger" -> StyleType.ERROR
                else -> StyleType.INFO
            }
            return type ?: StyleType.INFO
        }

    @Keep
    enum class StyleType {
        INFO, SUCCESS, WARNING, ERROR
    }
}
