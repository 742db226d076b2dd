/*
 * Shows one day's reservations in a list, backed by a ReservationsViewModel scoped to the parent
 * fragment. onCreateView inflates the binding, creates the adapter and attaches a horizontal swipe
 * listener to the list. onActivityCreated, which runs later and relies on that adapter, then
 * observes both the full and the filtered reservation lists. Either list replaces the adapter's
 * items and toggles the empty message. Tapping a row selects it in the view model, and swiping
 * shifts the date.
 */
package space.proximity.app.ui.main.space.reservations.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.ReservationListBinding
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.ui.main.space.reservationlist.ReservationsViewModel

class ReservationListFragment : Fragment() {
    private lateinit var binding: ReservationListBinding
    private lateinit var adapter: ReservationListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeListener: HorizontalSwipe

    /**
     * Null when there is no parent fragment; every use goes through a safe call, so selection,
     * observing and date shifts are then skipped.
     */
    private var viewModel: ReservationsViewModel? = null

    private fun selectReservation(reservationItem: ProxReservationItem) {
        viewModel?.selectItem(reservationItem)
    }

    /**
     * The message text is always rebuilt from the date, but the container is shown only when
     * isEmpty is true.
     */
    private fun updateEmptyMessage(date: Date, isEmpty: Boolean) {
        App.currentSpace?.timeZone

        binding.emptyListVerbiage.text =
            getString(R.string.no_reservations_scheduled, date.formatDate(DateFormatType.FORMAT_SHORT_DATE_DD))
        binding.emptyListContainer.visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the parent fragment means fragments under the same parent receive the same
        // view model instance.
        viewModel = parentFragment?.let {
            ViewModelProviders.of(it).get(ReservationsViewModel::class.java)
        }

        viewModel?.getAllReservations()?.observe(viewLifecycleOwner, Observer {
            adapter.setItems(it)

            if (it.isEmpty()) {
                // The empty message names the view model's current date, or the present moment if
                // that date has no value.
                updateEmptyMessage(viewModel?.getDate()?.value ?: Date(), true)
            } else {
                // The current time is passed here only to satisfy the parameter, since the
                // container is hidden.
                updateEmptyMessage(Date(), false)
            }
        })

        viewModel?.getFilteredReservations()?.observe(viewLifecycleOwner, Observer {
            // A null filtered list is ignored, leaving whatever items the adapter already shows.
            it?.let {
                adapter.setItems(it)

                if (it.isEmpty()) {
                    updateEmptyMessage(viewModel?.getDate()?.value ?: Date(), true)
                } else {
                    updateEmptyMessage(Date(), false)
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        DataBindingUtil.inflate<ReservationListBinding>(
            inflater,
            R.layout.fragment_reservation_list,
            container,
            false
        ).apply {
            binding = this

            recyclerView = reservationListFragmentRecyclerView
            adapter = ReservationListAdapter(listOf())
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener {
                selectReservation(it)
            }

            // Without a context, no swipe listener is created or attached.
            context?.let {
                swipeListener = HorizontalSwipe(it)

                // A left swipe moves the date forward and a right swipe moves it backward.
                swipeListener.handleSwipeLeft = {
                    viewModel?.shiftDate(ReservationsViewModel.Direction.forward)
                }

                swipeListener.handleSwipeRight = {
                    viewModel?.shiftDate(ReservationsViewModel.Direction.backward)
                }

                // The swipe listener receives the list's touch events directly.
                binding.reservationListFragmentRecyclerView.setOnTouchListener(swipeListener)
            }
        }.root

    companion object
}
