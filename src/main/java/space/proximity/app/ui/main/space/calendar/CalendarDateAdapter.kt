/*
 * Shows a fixed list of dates as selectable RecyclerView cells, each with a one-letter weekday and
 * the day of the month, and tracks one selected position. A selection comes either from a tap
 * through onItemClick or from selectDate, which matches by calendar day. Both paths go through
 * selectPosition, which stores the new position, asks the old and new cells to redraw and can call
 * the listener. onBindViewHolder then reads selectedPosition to set each cell's selected state.
 */
package space.proximity.app.ui.main.space.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.format.getDayOfMonth
import space.proximity.app.format.isSameDay
import java.util.Calendar
import java.util.Date

class CalendarDateAdapter(private var dates: List<Date>) :
    RecyclerView.Adapter<CalendarDateAdapter.DateViewHolder>()
{

    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val view: View = itemView
        val dayLabel: TextView = itemView.findViewById(ViewIds.calendar_item_day_label)
        val dayNumberLabel: TextView = itemView.findViewById(ViewIds.calendar_item_day_number_label)

    }

    /**
     * -1 means no date is selected yet. On the first selection, this -1 is also what gets passed
     * to notifyItemChanged.
     */
    private var selectedPosition = -1
    private var onDateSelected: ((Date) -> Unit)? = null

    private fun selectPosition(position: Int, date: Date, notifyListener: Boolean)
    {
        // The old cell is redrawn so it loses isSelected, and the new cell so it gains it.
        // selectedPosition must change before these redraws bind.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
        if (notifyListener)
        {
            onDateSelected?.invoke(date)
        }
    }


    fun setOnDateSelected(listener: ((Date) -> Unit)?)
    {
        onDateSelected = listener
    }


    /**
     * Compares each date by calendar day and ignores the time. For example, Wednesday 15:30
     * against a Monday–Sunday list selects position 2. No match leaves the selection unchanged.
     * Duplicate days are each selected in turn, so the last match wins and the listener fires once
     * per match.
     */
    fun selectDate(date: Date, notifyListener: Boolean)
    {
        val calendar = Calendar.getInstance()
        calendar.time = date

        dates.forEachIndexed { position, compareToDate ->
            val calendarCompare = Calendar.getInstance()
            calendarCompare.time = compareToDate
            if (calendar.isSameDay(calendarCompare))
            {
                selectPosition(position, compareToDate, notifyListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    fun getDate(position: Int): Date
    {
        return dates[position]
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int)
    {
        val date = dates[position]

        // Keeps only the first character of the short weekday name, so "Wed" would show as "W". It
        // throws if formatDate returns null or an empty string.
        holder.dayLabel.text = date.formatDate(DateFormatType.FORMAT_DAY_OF_WEEK_VERY_SHORT)!!.toCharArray().first().toString()
        holder.dayNumberLabel.text = Calendar.getInstance().getDayOfMonth(date).toString()

        holder.view.isSelected = (selectedPosition == position)

        // Taps always notify the listener, unlike selectDate, which can be told not to.
        holder.view.setOnClickListener { onItemClick(position, date, it) }
    }

    private fun onItemClick(position: Int, date: Date, view: View)
    {
        selectPosition(position, date, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder
    {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.view_list_item_reservation_calendar_date, parent, false)

        return DateViewHolder(view)
    }
}
