/*
 * Shows a scrolling list of dates, built by getDatesInRange from 90 and the current date, and
 * keeps the parent fragment's ReservationsViewModel in step with it. A tapped date, each resume
 * (which picks today) and every date the view model's navigated-date LiveData emits are all passed
 * to setDate. When scrolling stops, a label shows the month of the first visible date.
 * onCreateView must run first, because onActivityCreated and onResume use the adapter it creates.
 */
package space.proximity.app.ui.main.space.reservations.view.options.date

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.binding.CalendarSelectionBinding
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.format.getDatesInRange
import space.proximity.app.ui.main.space.calendar.CalendarDateAdapter
import space.proximity.app.ui.main.space.reservationlist.ReservationsViewModel
import java.util.Date

class ReservationsDateSelectionFragment : Fragment() {
    lateinit var binding: CalendarSelectionBinding
    lateinit var dateListView: RecyclerView
    lateinit var adapter: CalendarDateAdapter
    /**
     * Stays null when there is no parent fragment, so setDate calls then do nothing.
     */
    private var viewModel: ReservationsViewModel? = null

    companion object {
        private fun forwardDate(fragment: ReservationsDateSelectionFragment, date: Date) {
            fragment.updateSelectedDate(date)
        }

        private fun onViewModelDateChanged(
            fragment: ReservationsDateSelectionFragment,
            date: Date?
        ) {
            // A navigated date is marked in the adapter with false as the second argument and then
            // written back through setDate.
            date?.let {
                fragment.adapter.selectDate(it, false)
                fragment.updateSelectedDate(it)
            }
        }
    }

    private fun updateSelectedDate(date: Date) {
        viewModel?.setDate(date)
    }

    override fun onResume() {
        super.onResume()

        // Every resume selects today again and sends it to the view model, replacing any date
        // picked before.
        adapter.selectDate(Date(), true)
        updateSelectedDate(Date())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The instance is scoped to the parent fragment, so other fragments under that parent get
        // the same instance.
        viewModel =
            parentFragment?.let { ViewModelProvider(it).get(ReservationsViewModel::class.java) }

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, not
        // when the fragment is.
        viewModel?.getNavigatedDate()?.observe(viewLifecycleOwner, Observer {
            onViewModelDateChanged(this, it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_reservations_date_selection,
            container,
            false)

        dateListView = binding.calendarSelectionListView

        // A new adapter is built each time the view is created.
        adapter = CalendarDateAdapter(getDatesInRange(90, Date()))

        adapter.setOnDateSelected {
            forwardDate(this, it)
        }

        dateListView.adapter = adapter

        dateListView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // RecyclerView passes its own scroll states here; this AbsListView constant
                    // has the same value (0) as RecyclerView.SCROLL_STATE_IDLE.
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        Log.i("Date Scroll", "Is Idle")
                        val layoutManager: RecyclerView.LayoutManager? = this@ReservationsDateSelectionFragment.dateListView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisible =
                                layoutManager.findFirstVisibleItemPosition()
                            Log.i("first visisble", firstVisible.toString())

                            Log.i("date", this@ReservationsDateSelectionFragment.adapter.getDate(firstVisible).toString() )
                            val date = this@ReservationsDateSelectionFragment.adapter.getDate(firstVisible)

                            // Once scrolling comes to rest, the label takes its month from the
                            // date of the first visible row.
                            this@ReservationsDateSelectionFragment.binding.displayedDateHoverTextView.text = date.formatDate(DateFormatType.FORMAT_MONTH_ONLY)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        adapter.selectDate(Date(), true)

        // Before any scroll, the label shows the month of the first date in the list.
        binding.displayedDateHoverTextView.text = adapter.getDate(0).formatDate(DateFormatType.FORMAT_MONTH_ONLY)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the callback stops the adapter from holding a lambda that refers to this
        // fragment after its view is gone.
        adapter.setOnDateSelected(null)
    }
}
