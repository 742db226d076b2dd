/*
 * Punch pass model whose description combines the membership name, the optional team and the
 * remaining count.
 */
package space.proximity.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PunchPass(
    val id: Int,

    @SerializedName("space_id")
    val spaceId: Int,

    @SerializedName("membership_name")
    val membershipName: String,

    private val remaining: Int,

    @SerializedName("individual_punches_remaining")
    private val individualRemaining: Int?,

    private val team : PRXData<Team>?
) {
    /**
     * Null when there is no team wrapper or when its data is null.
     */
    val teamName: String?
    get() {
        return if(team != null) team.data?.name else null
    }

    /**
     * Example: membershipName "Desk", team "Team A" and individualRemaining 3 give "Desk through
     * Team A (3 remaining)", and without a team, "Desk (3 remaining)".
     */
    val description: String
    get() {
        var label = membershipName

        teamName?.let {teamName ->
            label += " through $teamName"
        }

        label += " (${getRemaining()} remaining)"
        return label
    }

    // The individual count takes precedence over the shared pass count when present
    fun getRemaining(): Int {
        return individualRemaining ?: remaining
    }
}
