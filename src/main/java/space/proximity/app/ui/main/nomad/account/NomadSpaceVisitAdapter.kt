/*
 * Shows nomad space visits as RecyclerView rows of date, space name and credits per visit. The
 * list is swapped in whole through setVisits, and every row is then rebound.
 */
package space.proximity.app.ui.main.nomad.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.NomadSpaceVisit

class NomadSpaceVisitAdapter(visits: List<NomadSpaceVisit>) : RecyclerView.Adapter<NomadSpaceVisitAdapter.VisitViewHolder>() {

    private var visits: List<NomadSpaceVisit>

    init {
        this.visits = visits
    }

    override fun getItemCount(): Int = visits.size

    /**
     * A visit without a space shows an empty name and empty credits, because the text is set to
     * null.
     */
    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        val visit = visits[position]

        holder.dateText.text = visit.shortDateDisplay
        holder.nameText.text = visit.space?.name
        holder.creditsText.text = visit.space?.creditsPerVisit?.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_list_item_nomad_visit, parent, false)
        return VisitViewHolder(itemView)
    }

    /**
     * Replaces the list reference and redraws every row, with no item-level diffing.
     */
    fun setVisits(visits: List<NomadSpaceVisit>) {
        this.visits = visits
        notifyDataSetChanged()
    }

    /**
     * The three TextViews are looked up once when the holder is created and reused on each bind.
     */
    inner class VisitViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val dateText = view.findViewById<TextView>(ViewIds.spaceVisitDate)
        val nameText = view.findViewById<TextView>(ViewIds.spaceVisitName)
        val creditsText = view.findViewById<TextView>(ViewIds.spaceVisitCredits)
    }
}
