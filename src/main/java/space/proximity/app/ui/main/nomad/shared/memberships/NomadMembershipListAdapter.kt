/*
 * Shows membership classes as selectable cards in a RecyclerView and reports every selection
 * change to a MembershipSelectionListener. Binding reads the list and a single selectedPosition.
 * Row clicks and setSelectedPosition both update that position and then ask the RecyclerView to
 * rebind the affected rows, while setItems swaps the whole list.
 */
package space.proximity.app.ui.main.nomad.shared.memberships

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.MembershipClass
import java.util.Locale

class NomadMembershipListAdapter(membershipClasses: List<MembershipClass>,
                                 private val mListener: MembershipSelectionListener) : RecyclerView.Adapter<NomadMembershipListAdapter.MembershipViewHolder>() {
    /**
     * Index into items of the highlighted card, or null for none. It is kept by position, so
     * setItems does not clear it, and afterwards it points at whatever item sits at that index.
     */
    private var selectedPosition: Int? = null

    /** Items, never null */
    private var items: List<MembershipClass> = membershipClasses

    /**
     * One listener is shared by every row; the row's position travels in the view's tag, which
     * onBindViewHolder sets.
     */
    private val itemClickListener = View.OnClickListener { view -> handleItemClick(view) }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MembershipViewHolder, position: Int) {
        val membershipClass = items[position]

        holder.creditsText.text = membershipClass.maxPunches.toString()
        holder.classNameText.text = membershipClass.name
        // The price is divided by 100 and printed with %d and a dollar sign, so 2599 shows as $25
        // and a null price shows as $0.
        holder.priceText.text = String.format("$%d", membershipClass.price?.div(100) ?: 0, Locale.US)

        val context = holder.root.context
        // Rows are recycled, so both branches set the colour and the icon visibility; otherwise a
        // reused view would keep the highlight of a row it showed before.
        if (selectedPosition == null || position != selectedPosition) {
            holder.highlightView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAlmostBlack))
            holder.iconView.visibility = View.GONE
        } else {
            holder.highlightView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBrandPink))
            holder.iconView.visibility = View.VISIBLE
        }

        holder.run {
            // The tag is rewritten on every bind, so the click handler reads the position from the
            // latest binding, not an earlier one.
            root.tag = position
            root.setOnClickListener(itemClickListener)
        }
    }

    /**
     * Toggles selection: tapping the selected card clears it and reports null, and tapping any
     * other card selects it and reports that item. Example: with card 2 selected, tapping card 4
     * reports item 4 and rebinds rows 4 and 2, so row 2 loses its highlight.
     */
    private fun handleItemClick(view: View) {
        val position = view.tag as Int
        val membership = items[position]
        val previousPosition = selectedPosition

        if (selectedPosition != null && selectedPosition!! == position) {
            // Discharge
            selectedPosition = null
            mListener.onMembershipSelected(null)
        } else {
            selectedPosition = position
            mListener.onMembershipSelected(membership)
        }

        notifyItemChanged(position)
        // Refresh the previously selected item so it loses its highlight
        if (previousPosition != null && previousPosition != position) {
            notifyItemChanged(previousPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipViewHolder {
        // Create a new view.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_list_item_nomad_membership_card, parent, false)
        return MembershipViewHolder(view)
    }

    /**
     * Unlike a click, this neither calls the listener nor rebinds the row that was selected
     * before.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyItemChanged(selectedPosition)
    }

    /**
     * Replaces the list and rebinds every visible row, which also refreshes each row's position
     * tag.
     */
    fun setItems(items: List<MembershipClass>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    inner class MembershipViewHolder constructor(mView: View) :
            RecyclerView.ViewHolder(mView) {
        val root: View = mView
        val creditsText: TextView = mView.findViewById(ViewIds.nomad_membership_number_credits)
        val classNameText: TextView = mView.findViewById(ViewIds.nomad_membership_class_name)
        val priceText: TextView = mView.findViewById(ViewIds.nomad_membership_price)
        val highlightView: View = mView.findViewById(ViewIds.nomad_membership_background)
        val iconView: ImageView = mView.findViewById(ViewIds.nomad_membership_selected_icon)

        override fun toString(): String {
            return super.toString() + " '" + creditsText.text + "'"
        }
    }

    interface MembershipSelectionListener {
        /** Called when a membership is selected. Null if one was de-selected */
        fun onMembershipSelected(membership: MembershipClass?)
    }
}
