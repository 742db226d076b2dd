/*
 * Shows a list of nomad credit records in a RecyclerView, one row per record with purchase date,
 * total credits and expiry date. setItems swaps the whole list and redraws every row. Each row is
 * inflated from one layout and filled on bind.
 */
package space.proximity.app.ui.main.nomad.dashboard.credits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.data.models.UserNomadCredits
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate

class CreditsAdapter(private var items: List<UserNomadCredits>) : RecyclerView.Adapter<CreditsAdapter.ViewHolder>() {
    /**
     * Replaces the list and marks every row as changed, so there is no diffing or per-item
     * animation.
     */
    fun setItems(items: List<UserNomadCredits>) {
        this.items = items
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val credits = items[position]

        // A null date gives null text, which the TextView shows as empty.
        holder.purchaseDateText.text = credits.createdAtDate?.let { it.formatDate(DateFormatType.FORMAT_MM_DD) }
        // When max is null the row shows the text -1 instead of staying blank.
        holder.totalCreditsText.text = credits.max?.toString() ?: "-1"
        holder.expirationDateText.text = credits.expiresAtDate?.let { it.formatDate(DateFormatType.FORMAT_MM_DD) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditsAdapter.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_list_item_nomad_credit, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Looks up the three text views once per inflated row, so binding repeats no findViewById
     * calls.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val purchaseDateText: TextView = view.findViewById(R.id.purchase_date)
        val totalCreditsText: TextView = view.findViewById(R.id.total_credits)
        val expirationDateText: TextView = view.findViewById(R.id.expiration_date)
        val rootView: View = view
    }
}
