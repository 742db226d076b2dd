/*
 * Shows a day view for booking a space: a list of dates, a column of hour slot cells built from
 * the selected resource's start and end hours, and reservation overlays placed by start minute and
 * sized by duration. newInstance sets the date and space before the fragment is attached.
 * onCreateView then builds the view model and gives it the space, and onViewCreated wires the
 * observers that rebuild slots when the resource changes and redraw overlays when reservations
 * arrive. The generated view ids are kept in two lists so old slots and overlays can be removed
 * before each rebuild. Tapping a slot passes a date and the current resource to the view model
 * shared with the parent fragment.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.ui.main.space.calendar.CalendarDateAdapter
import space.proximity.app.ui.main.space.create.CreateReservationViewModel as CreateFlowViewModel

class CreateReservationFragment : Fragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CreateReservationViewModel
    private var space: PRXSpace? = null
    /**
     * Set only through newInstance and never saved to a Bundle. When it is null, onViewCreated
     * falls back to the current date.
     */
    private var selectedDate: Date? = null
    /**
     * Scoped to the parent fragment so both share one instance. It stays null without a parent,
     * and then slot taps do nothing.
     */
    private var reservationViewModel: CreateFlowViewModel? = null
    /**
     * Kept in the same order as viewModel.timeSlots, so index i here is the cell for slot i.
     * addReservationSegment relies on that alignment.
     */
    private var timeSlotViewIds = mutableListOf<Int>()
    /**
     * Pixel height of one hour cell, read from the cells as they are laid out. Segment heights and
     * offsets scale with it, so while it is still 0 both come out 0.
     */
    private var slotHeight = 0
    private var layoutReady = false // set once the view tree has been laid out

    private lateinit var loaderView: View
    private lateinit var dateListView: RecyclerView
    private lateinit var monthTextView: TextView
    private lateinit var dateAdapter: CalendarDateAdapter

    /**
     * Ids of the drawn reservation overlays; the list is emptied each time they are removed.
     */
    private var segmentViewIds = mutableListOf<Int>()

    private var viewTreeObserver: ViewTreeObserver? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loaderView = view.findViewById(R.id.loading_overlay_view)
        monthTextView = view.findViewById(R.id.month_hover_text_view)

        reservationViewModel = parentFragment?.let {
            ViewModelProviders.of(it).get(CreateFlowViewModel::class.java)
        }

        // On a new resource, the old overlays go first because their slot positions are about to
        // change, and then the slots are rebuilt. The slot range comes from the resource's min
        // start and max end hours on the selected date, or on the current date if none is selected
        // yet.
        viewModel.selectedResourceData.observe(viewLifecycleOwner) { resource ->
            if (resource != null) {
                removeSegmentViews()
                removeTimeSlotViews()

                val date = viewModel.selectedDateData.value ?: Date()

                val minStart = viewModel.parseHour(resource.minStartTime)
                val maxEnd = viewModel.parseHour(resource.maxEndTime)

                // Stored on the view model so that addTimeSlotViews and addReservationSegment
                // index the same list.
                viewModel.timeSlots = viewModel.generateHourSlots(date, minStart, maxEnd)

                addTimeSlotViews(context, viewModel.timeSlots.size)
            }
        }

        viewTreeObserver = view.viewTreeObserver
        // Global layout callbacks fire on every layout pass. markLayoutReady only flips the flag,
        // which gates overlay drawing below.
        viewTreeObserver?.addOnGlobalLayoutListener {
            markLayoutReady()
        }

        dateListView = view.findViewById(R.id.calendar_reservation_date_selection_list_view)

        dateAdapter = CalendarDateAdapter(viewModel.availableDates)
        dateListView.adapter = dateAdapter

        dateAdapter.setOnDateSelected { date ->
            updateSelectedDate(date)
        }

        // Preselects the date without notifying the listener, as the flag requests. The next line
        // pushes the same date to the view model directly.
        dateAdapter.selectDate(selectedDate ?: Date(), notifyListener = false)
        updateSelectedDate(selectedDate ?: Date())

        viewModel.getReservations()
            .observe(viewLifecycleOwner) { reservations ->
                if (layoutReady && reservations != null) {
                    removeSegmentViews() // remove old ones first

                    for (reservation in reservations) {
                        // A missing start or end becomes the current time, so a reservation
                        // missing both draws a zero-height overlay. A missing status counts as
                        // approved.
                        val start = reservation.startTime ?: Date()
                        val end = reservation.endTime ?: Date()
                        val purpose = reservation.purpose ?: ""
                        val status = reservation.reservationStatus ?: ProxReservationItem.ReservationStatus.getApproved()

                        addReservationSegment(start, end, purpose, status)
                    }
                }
            }


        viewModel.loadingState
            .observe(viewLifecycleOwner) {
                setLoading(it)
            }

        // Attach scroll listener

        dateListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the idle state is handled. Once scrolling stops, the month label follows
                // the first visible date.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.i("Date Scroll", "Is Idle")

                        val layoutManager = dateListView.layoutManager as? LinearLayoutManager
                        if (layoutManager != null) {
                            val index = layoutManager.findFirstVisibleItemPosition()
                            Log.i("first visisble", index.toString())
                            Log.i("date", dateAdapter.getDate(index).toString())

                            val item = dateAdapter.getDate(index)
                            monthTextView.text = item.formatDate(DateFormatType.FORMAT_MONTH_ONLY)
                        }
                    }
                }
            }

        });

        // Gives the month label an initial value from the first date before any scroll happens.
        monthTextView.text = dateAdapter.getDate(0).formatDate(DateFormatType.FORMAT_MONTH_ONLY)
    }

    /**
     * Called by newInstance before the fragment is attached.
     */
    fun setSelectedDate(date: Date?) {
        this.selectedDate = date
    }

    fun setSpace(space: PRXSpace?) {
        this.space = space
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast to App supplies the view model factory. activity!! throws if the fragment is
        // not attached.
        val app = activity!!.application as App
        val factory = CreateReservationViewModelFactory(app)
        viewModel = ViewModelProviders.of(this, factory).get(CreateReservationViewModel::class.java)

        // space is set through newInstance; a fragment the system rebuilds has none, and the
        // retained view model keeps the space it already has.
        space?.let { viewModel.selectedSpace = it }

        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_create_reservation, container, false)
    }

    /**
     * Inflates one cell per entry in viewModel.timeSlots, labels it with the hour, and wires a tap
     * handler to that slot's date. The id of each cell is recorded in timeSlotViewIds.
     */
    private fun addTimeSlotViews(context: Context?, numberOfSlots: Int) {

        timeSlotViewIds.clear()

        for (i in 0 until numberOfSlots) {

            val timeSlotCell = View.inflate(context, R.layout.view_reservation_time_slot_cell, null)

            val labelTextView = timeSlotCell.findViewById<TextView>(R.id.time_slot_cell_time_label)

            val slotDate = viewModel.timeSlots[i]
            var formattedTime: String? = slotDate.formatDate(DateFormatType.FORMAT_HOUR_AMPM)

            // If the formatter yields "9:00 AM", the label becomes "9 am". Labels with nonzero
            // minutes keep them.
            formattedTime = formattedTime?.replace(":00", "")?.lowercase(Locale.getDefault())

            labelTextView.text = formattedTime

            // The generated id is unique in the process, so removeTimeSlotViews and
            // addReservationSegment can find the cell again.
            val id = View.generateViewId()

            timeSlotViewIds.add(id)

            timeSlotCell.id = id

            timeSlotCell.setOnClickListener {
                onTimeSlotSelected(slotDate)
            }

            // Looked up on each pass. If the fragment's view is gone, the cell is inflated but
            // never attached.
            val container = view?.findViewById<LinearLayout>(R.id.create_reservation_time_range_container_linear_layout)

            container?.addView(timeSlotCell)

            // A cell that was just added is usually not laid out yet. In that case a one-shot
            // listener, which removes itself, reads the height after the first layout.
            if (ViewCompat.isLaidOut(timeSlotCell) && !timeSlotCell.isLayoutRequested) {
                slotHeight = timeSlotCell.measuredHeight // safe to use
            } else {
                timeSlotCell.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        slotHeight = timeSlotCell.measuredHeight
                    }
                })
            }
        }
    }


    /**
     * Limits the search to the content container's subtree and returns null once the view is
     * destroyed.
     */
    private fun findContentViewById(id: Int): View? {
        return view?.findViewById<View>(R.id.create_reservation_content_container)?.findViewById(id)
    }

    // Calculate top offset of startTime within its hour slot
    private fun calculateTopOffset(startTime: Date, slotHeight: Int): Float {
        val minutesPerHour = 60
        // Example: with slotHeight 120, each minute is 2 pixels, so 9:30 lies 30 × 2 = 60 pixels
        // below the top of the 9:00 cell.
        val pixelsPerMinute = slotHeight / minutesPerHour.toFloat()

        val cal = Calendar.getInstance().apply {
            time = startTime
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
        }
        val firstHour = cal.time // start of the hour of startTime

        val minutesFromFirstHour = viewModel.minutesBetween(firstHour, startTime)
        return minutesFromFirstHour * pixelsPerMinute
    }

    // Calculate segment height based on duration
    private fun calculateSegmentHeight(startTime: Date, endTime: Date, slotHeight: Int): Float {
        val durationMinutes = viewModel.minutesBetween(startTime, endTime)
        val pixelsPerMinute = slotHeight / 60f
        return durationMinutes * pixelsPerMinute
    }


    /**
     * Maps the start hour to a slot index. When the view model finds no slot, the reservation is
     * not drawn. Otherwise the overlay's y is the slot cell's y, plus a fixed dimension offset,
     * plus the minutes past the hour in pixels.
     */
    private fun addReservationSegment(startTime: Date, endTime: Date, title: String?, reservationStatus: Int) {

        val calendar = Calendar.getInstance().apply { time = startTime }

        // The hour is read in the current space's time zone, or in the device default when no
        // space is set.
        calendar.timeZone = App.currentSpace?.timeZone ?: TimeZone.getDefault()

        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        val slotIndex = viewModel.findTimeSlotIndex(hour)
        if (slotIndex != null) {
            // Uses the index into timeSlotViewIds, which matches the order of timeSlots.
            val slotCell = findContentViewById(timeSlotViewIds[slotIndex])

            val segmentCell =
                View.inflate(context, R.layout.view_reservation_time_segment_cell, null)

            // The overlay fills the container's width; the height set next replaces MATCH_PARENT.
            segmentCell?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            val layoutParams = segmentCell?.layoutParams
            layoutParams?.height = calculateSegmentHeight(
                startTime,
                endTime,
                slotHeight
            ).toInt()

            segmentCell?.requestLayout()

            val ctx = context

            if (ctx != null) {
                // Approved overlays are pink and show the title. Pending ones are dark gray and
                // show a fixed pending string instead of the title. Any other status is dark gray
                // and shows the title.
                if (reservationStatus == ProxReservationItem.ReservationStatus.getApproved()) {
                    segmentCell?.findViewById<View>(R.id.time_segment_content_layout_view)
                        ?.setBackgroundColor(
                            ContextCompat.getColor(
                                ctx,
                                R.color.colorBrandPink
                            )
                        )

                    segmentCell?.findViewById<TextView>(R.id.time_segment_cell_meeting_name_label)
                        ?.setText(title)
                } else if (reservationStatus == ProxReservationItem.ReservationStatus.getPending()) {
                    segmentCell?.findViewById<View>(R.id.time_segment_content_layout_view)
                        ?.setBackgroundColor(
                            ContextCompat.getColor(
                                ctx,
                                R.color.colorDarkGray
                            )
                        )

                    segmentCell?.findViewById<TextView>(R.id.time_segment_cell_meeting_name_label)
                        ?.setText(getString(R.string.pending_reservation))
                } else {
                    segmentCell?.findViewById<View>(R.id.time_segment_content_layout_view)
                        ?.setBackgroundColor(
                            ContextCompat.getColor(
                                ctx,
                                R.color.colorDarkGray
                            )
                        )

                    segmentCell?.findViewById<TextView>(R.id.time_segment_cell_meeting_name_label)
                        ?.setText(title)
                }
            }

            // Set even when no context is available, unlike the colour and title above.
            segmentCell?.findViewById<TextView>(R.id.time_segment_cell_duration_label)?.setText(
                viewModel.formatDuration(startTime, endTime)
            )

            val topOffset = calculateTopOffset(startTime, slotHeight)
            // If the slot cell is not found, the overlay is placed from the top of the container.
            val baseY = slotCell?.y ?: 0f
            val dateCellItemTopOffset =
                resources.getDimensionPixelSize(R.dimen.fragment_create_reservation_date_cell_item_top_offset)
            segmentCell?.y = baseY + dateCellItemTopOffset + topOffset.toInt()

            val id = View.generateViewId()
            segmentCell?.id = id

            // Recorded so removeSegmentViews can detach it before the next redraw.
            segmentViewIds.add(id)

            val container = view?.findViewById<FrameLayout>(R.id.create_reservation_content_container)
            container?.addView(segmentCell)
        }
    }


    // Remove all current time slot views
    private fun removeTimeSlotViews() {
        // Looks up each id and detaches the view from its parent. Ids with no matching view are
        // skipped, and the list is cleared either way.
        for (id in timeSlotViewIds) {
            val view = this.view?.findViewById<View>(id)
            val parent = view?.parent as? ViewGroup
            if (view != null && parent != null) {
                parent.removeView(view)
            }
        }
        timeSlotViewIds.clear()
    }

    private fun removeSegmentViews() {
        for (id in segmentViewIds) {
            val segment = view?.findViewById<View>(id)
            val parent = segment?.parent as? ViewGroup
            if (segment != null && parent != null) {
                parent.removeView(segment)
            }
        }
        segmentViewIds.clear()
    }

    /**
     * Passes the date from combineDateAndTime and the current resource, which may be null, to the
     * parent's shared view model.
     */
    private fun onTimeSlotSelected(slotDate: Date) {
        reservationViewModel?.let {
            val combinedDate = viewModel.combineDateAndTime(slotDate)
            it.selectDateAndResource(
                combinedDate,
                viewModel.selectedResourceData.value
            )
        }
    }

    private fun updateSelectedDate(selectedDate: Date) {
        viewModel.setSelectedDate(selectedDate)
    }

    private fun setLoading(state: Boolean) {
        if (state) {
            loaderView.visibility = View.VISIBLE
        } else if (!state) {
            // Neither branch can be skipped because state is a non-null Boolean, so this acts as a
            // plain else.
            loaderView.visibility = View.GONE
        }
    }

    private fun markLayoutReady() {
        // Once true, the flag stays true for this fragment instance.
        if (!layoutReady) layoutReady = true
    }

    companion object {
        /**
         * Sets fields directly instead of using an arguments Bundle, so the values exist only on
         * this instance and are absent when the system recreates the fragment.
         */
        fun newInstance(date: Date?, space: PRXSpace?): CreateReservationFragment {
            return CreateReservationFragment().apply {
                setSelectedDate(date)
                setSpace(space)
            }
        }
    }
}
