/*
 * Lists upcoming visits in a RecyclerView, one row per NomadSpaceVisit. Each row shows the visit
 * date as month and day, the space name, and the space's credits per visit. Tapping a row's
 * more-options button passes that row's visit to onVisitClick. setVisits swaps the whole list and
 * redraws every row.
 */
package space.proximity.app.ui.main.nomadcontext.visits

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import space.proximity.app.R
import space.proximity.app.data.models.NomadSpaceVisit

class UpcomingVisitAdapter(
    private var visits: List<NomadSpaceVisit>,
    private val onVisitClick: ((NomadSpaceVisit) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One listener object serves every row. It reads the visit from the button's tag, which is set
     * during binding.
     */
    private val moreOptionsListener: View.OnClickListener = View.OnClickListener {
        it.apply {
            val spaceVisit = it.tag as NomadSpaceVisit
            onVisitClick?.invoke(spaceVisit)
        }
    }

    override fun getItemCount(): Int = visits.size

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VisitViewHolder) {
            val visit = visits[position]
            val space = visits[position].space
            // Parses the stored string with this pattern, then reuses the same formatter with a
            // new pattern for display. A year-month-day hour:minute:second string is therefore
            // shown as month/day only.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")

            dateFormat.parse(visit.visitDateString).apply {
                dateFormat.applyPattern("MM/dd")
                holder.dateView.text = dateFormat.format(this)
            }
            holder.spaceNameView.text = space?.name ?: "No Name"
            // With no space, the safe call yields null, and toString turns that into the text
            // "null".
            holder.creditsView.text = space?.creditsPerVisit.toString()
            // This finds the same view as holder.moreButton. The tag stays, but the listener set
            // below replaces this one, and both call onVisitClick with the same visit.
            holder.mView.findViewById<ImageButton>(R.id.visit_more_options).apply {
                tag = visits[position]
                setOnClickListener(moreOptionsListener)
            }

            holder.moreButton.setOnClickListener {
                onVisitSelected(visit)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_list_item_upcoming_visit, parent, false)
        return VisitViewHolder(view)
    }

    private fun onVisitSelected(visit: NomadSpaceVisit) {
        onVisitClick?.invoke(visit)
    }

    /**
     * notifyDataSetChanged rebinds all rows with no per-item animation. The given list reference
     * is stored as is.
     */
    fun setVisits(list: List<NomadSpaceVisit>) {
        this.visits = list
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once at creation, so binding only has to set text and listeners.
     */
    inner class VisitViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        val dateView: TextView = mView.findViewById(R.id.visit_date)
        val spaceNameView: TextView = mView.findViewById(R.id.visit_space_name)
        val creditsView: TextView = mView.findViewById(R.id.visit_credits)
        val moreButton: ImageButton = mView.findViewById(R.id.visit_more_options)

        override fun toString(): String {
            return super.toString() + " '" + dateView.text + "'"
        }
    }
}
