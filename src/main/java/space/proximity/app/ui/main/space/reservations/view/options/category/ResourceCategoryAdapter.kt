/*
 * Shows resource categories as single-line rows and tracks one selected row. A selection, whether
 * from a tap or from a call to selectPosition, redraws the old row and the new row so that
 * onBindViewHolder updates their selected state. It then hands the chosen category to
 * onItemClickListener. setItems replaces the whole list and clears the selection.
 */
package space.proximity.app.ui.main.space.reservations.view.options.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.data.models.ProxResourceCategory

class ResourceCategoryAdapter(dataset: List<ProxResourceCategory>) :
    RecyclerView.Adapter<ResourceCategoryAdapter.ResourceCategoryViewHolder>() {

    /**
     * -1 means no row is selected, so onBindViewHolder marks no row.
     */
    private var selectedPosition: Int = -1

    var onItemClickListener: ((ProxResourceCategory) -> Unit)? = null

    private var items = dataset

    /**
     * The old selection is dropped because its index could point at a different category, or past
     * the end, in the new list.
     */
    fun setItems(items: List<ProxResourceCategory>) {
        this.items = items
        selectedPosition = -1
        notifyDataSetChanged()
    }

    class ResourceCategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.resource_item_textview)
    }

    /**
     * The old row is redrawn first so it loses its selected state, then the new row gains it.
     * position must be inside items, or the lookup for the listener throws.
     */
    fun selectPosition(position: Int) {
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        onItemClickListener?.invoke(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ResourceCategoryViewHolder, position: Int) {
        val category = items[position]
        holder.titleView.text = category.title
        holder.view.isSelected = selectedPosition == position
        // The position is captured when the row is bound and passed to selectPosition when the row
        // is tapped.
        holder.view.setOnClickListener { onItemClick(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceCategoryViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_list_item_reservation_category, parent, false)

        return ResourceCategoryViewHolder(itemView)
    }

    private fun onItemClick(v: View, position: Int) {
        selectPosition(position)
    }
}
