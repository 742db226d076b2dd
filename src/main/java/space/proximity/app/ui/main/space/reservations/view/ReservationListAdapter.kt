/*
 * Binds reservation items to list rows, each row showing the room name with an optional tint,
 * either the purpose or a pending label, a recurring-pattern line, and a lowercased start-to-end
 * time range. setItems replaces the whole list and redraws every row. Row clicks go to one
 * optional listener set through setOnItemClickListener. Times pass through the private formatTime
 * extension, which formats in the current space's time zone.
 */
package space.proximity.app.ui.main.space.reservations.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.Locale
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.capitalizeWords
import space.proximity.app.format.formatDate

class ReservationListAdapter(items: List<ProxReservationItem>) :
    RecyclerView.Adapter<ReservationListAdapter.ReservationViewHolder>() {

    /**
     * setItems replaces this list as a whole; the adapter never edits it in place.
     */
    private var items: List<ProxReservationItem> = items
    /**
     * Stays null until setOnItemClickListener is called, and row clicks do nothing while it is
     * null.
     */
    private var itemClickListener: ((ProxReservationItem) -> Unit)? = null

    /**
     * Formats in the current space's time zone and removes every ":00", so "9:00 PM" becomes "9
     * PM". A null date gives an empty string.
     */
    private fun Date?.formatTime(): String =
        this?.formatDate(DateFormatType.FORMAT_HOUR_AMPM, App.currentSpace?.timeZone)?.replace(
            ":00", ""
        ) ?: ""

    private fun dispatchItemClick(reservationItem: ProxReservationItem) {
        itemClickListener?.invoke(reservationItem)
    }

    fun setOnItemClickListener(listener: ((ProxReservationItem) -> Unit)?) {
        itemClickListener = listener
    }

    fun setItems(items: List<ProxReservationItem>) {
        this.items = items
        // No diff is computed, so every visible row is rebound after each replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReservationListAdapter.ReservationViewHolder, position: Int) {
        val reservationItem = items[position]

        holder.run {
            resourceNameLabel.text = reservationItem.conferenceRoom
            // The color string is handed to Color.parseColor, so it must be a form that method
            // accepts, such as "#3366FF", or the call throws IllegalArgumentException.
            reservationItem.displayColor?.let { color ->
                resourceNameLabel.background.setTint(Color.parseColor(color))
            }
        }

        // A null status skips this whole block, so neither the event name text nor the label
        // colors are set here.
        reservationItem.reservationStatus?.let { reservationStatus ->
            when (reservationStatus) {
                // Pending rows show dark gray text and a fixed label instead of the purpose.
                ProxReservationItem.ReservationStatus.getPending() -> {
                    holder.run {
                        eventNameLabel.setTextColor(
                            ResourcesCompat.getColor(itemView.context.resources, R.color.colorDarkGray, null)
                        )

                        eventTimeLabel.setTextColor(
                            ResourcesCompat.getColor(itemView.context.resources, R.color.colorDarkGray, null)
                        )

                        eventNameLabel.text = "Pending Reservation"
                    }
                }

                else -> {
                    holder.run {
                        eventNameLabel.text = reservationItem.purpose?.capitalizeWords()

                        eventNameLabel.setTextColor(
                            ResourcesCompat.getColor(itemView.context.resources, R.color.colorAlmostBlack, null)
                        )

                        eventTimeLabel.setTextColor(
                            ResourcesCompat.getColor(itemView.context.resources, R.color.colorAlmostBlack, null)
                        )
                    }
                }
            }
        }

        reservationItem.recurringPattern?.let { recurringPattern ->
            holder.recurringPatternLabel.text = recurringPattern.shortDescription?.capitalize()
        }

        // Visibility follows isRecurring alone, whether or not recurringPattern was set.
        holder.recurringContainer.visibility = if (reservationItem.isRecurring) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Both ends are formatted, then lowercased. For example, "9:00 AM" and "10:30 AM" give "9
        // am - 10:30 am", because only ":00" is removed. A null start or end becomes an empty side
        // of the dash.
        holder.eventTimeLabel.text = "${reservationItem.startTime.formatTime().lowercase(Locale.getDefault())} - ${reservationItem.endTime.formatTime().lowercase(Locale.getDefault())}"

        // The position is captured when the row is bound, and the click reads whatever item sits
        // at that index in the current list.
        holder.itemView.setOnClickListener {
            dispatchItemClick(items[position])
        }
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_list_item_reservation, parent, false)

        return ReservationViewHolder(itemView)
    }

    /**
     * Looks each label up once per holder, so binding a row does not search the view tree again.
     */
    inner class ReservationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val eventNameLabel: TextView = itemView.findViewById(R.id.reservation_list_item_event_name_label)
        val eventTimeLabel: TextView = itemView.findViewById(R.id.reservation_list_item_event_time_label)
        val resourceNameLabel: TextView = itemView.findViewById(R.id.reservation_list_item_resource_name_label)
        val recurringPatternLabel: TextView = itemView.findViewById(R.id.reservation_list_item_recurring_pattern_label)
        val recurringContainer: View = itemView.findViewById<LinearLayout>(R.id.reservation_list_item_recurring_pattern_container)
    }
}
