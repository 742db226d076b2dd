/*
 * Shows reservable resources in a RecyclerView, each row with its name and a seat-count label, and
 * tracks one selected row. A tap, or selectResource with notify true, moves the selection. The old
 * and new rows are redrawn so their selected state updates, and the listener set through
 * setOnItemSelectedListener receives the resource. setResources swaps the whole list and redraws
 * every row.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.data.models.ProxReservableResource

class ResourceAdapter(private var resources: List<ProxReservableResource>) :
    RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder>() {
    private var itemSelectedListener: ((ProxReservableResource) -> Unit)? = null
    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int = resources.size

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        val resource = resources[position]
        holder.resourceNameLabel.text = resource.name
        holder.seatCountLabel.text = formatSeats(resource.seats)
        // The selected state comes from selectedPosition on every bind, so a recycled view does
        // not keep the highlight of the row it showed before.
        holder.view.isSelected = selectedPosition == position
        holder.view.setOnClickListener {
            // Uses the position captured when this row was bound.
            selectPosition(position, resource, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ResourceViewHolder = ResourceViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.view_list_item_reservable_resource, parent, false)
    )

    /**
     * Redraws the previous row before selectedPosition moves, then the new row, so one loses the
     * highlight and the other gains it.
     */
    private fun selectPosition(position: Int, resource: ProxReservableResource, notify: Boolean) {
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        if (notify) {
            itemSelectedListener?.invoke(resource)
        }
    }

    /**
     * Matches by id rather than by identity, so a resource object from elsewhere still selects its
     * row. With notify false the row is selected without calling the listener.
     */
    fun selectResource(resource: ProxReservableResource, notify: Boolean) {
        resources.forEachIndexed { index, candidate ->
            if (resource.id == candidate.id) {
                selectPosition(index, candidate, notify)
            }
        }
    }
    fun setResources(newResources: List<ProxReservableResource>) {
        resources = newResources
        notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(listener: ((ProxReservableResource) -> Unit)?) {
        itemSelectedListener = listener
    }

    /**
     * 1 gives "1 Seat", 4 gives "4 Seats", and null gives "0 Seats".
     */
    private fun formatSeats(seatCount: Int?):String {
        return seatCount?.run {
            if (this > 1) {
                "$this Seats"
            } else {
                "$this Seat"
            }
        } ?: "0 Seats"
    }

    inner class ResourceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val resourceNameLabel: TextView =
            view.findViewById(R.id.reservable_resource_item_resource_name_label)

        val seatCountLabel: TextView =
            view.findViewById(R.id.reservable_resource_item_seat_count_label)
    }
}
