package space.proximity.app.data.models

import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LegalDocument {

    /**
     * A human readable name for the legal document.
     */
    @SerializedName("name")
    var name: String? = null

    @SerializedName("space_name")
    var spaceName: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * Stays -1 when the JSON carries no id.
     */
    @SerializedName("id")
    var id: Int = -1

    /**
     * Falls back to a fixed name when space_name is absent.
     */
    fun formattedSpaceName(): String = spaceName ?: "Brightfield"

    /**
     * getForParameterString turns ["user", "membership"] into "user,membership". Whitespace inside
     * an element is removed too.
     */
    companion object {
        const val REQUIRED_FOR_USER = "user"

        const val REQUIRED_FOR_MEMBERSHIP = "membership"

        /**
         * Joins a list of strings with commas, without brackets or whitespace
         */
        @JvmStatic
        fun getForParameterString(requiredFor: List<String>): String =
            requiredFor.toString().replace("[\\[\\]\\s]".toRegex(), "")

        /**
         * Builds an inline HTML list of links to the given documents, preceded by the prefix and the company name
         */
        @JvmStatic
        fun getSpannableHtmlString(legalDocuments: List<LegalDocument>, prefix: String): Spanned {
            // An empty list yields an empty string, with no prefix and no company name.
            val strBuilder = StringBuilder(
                if (legalDocuments.isNotEmpty()) "${prefix}Brightfield Works, Ltd.'s " else ""
            )
            // Two documents give "A and B". Three or more put a comma before each later link,
            // including the one before "and".
            legalDocuments.forEachIndexed { index, document ->
                if (index > 0 && legalDocuments.size > 2) strBuilder.append(", ")
                if (index > 0 && index == legalDocuments.size - 1) strBuilder.append(" and ")
                strBuilder.append("<a href=\"${document.url}\">${document.name}</a>")
            }
            // FROM_HTML_MODE_COMPACT needs API 24. Older versions use the one-argument form.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(strBuilder.toString(), Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml(strBuilder.toString())
        }
    }
}
