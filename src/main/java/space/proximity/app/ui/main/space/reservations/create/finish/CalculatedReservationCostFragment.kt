/*
 * Shows a reservation's calculated cost as text. displayCost hands values from a cost calculation
 * response to ReservationSummaryViewModel, and the summary string it publishes is written into the
 * inflated text view. onCreateView must run first to set dynamicTextView, and displayCost can only
 * be called after onActivityCreated has created the view model.
 */
package space.proximity.app.ui.main.space.reservations.create.finish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.DynamicTextBinding
import space.proximity.app.data.models.responses.ProxBookingCostCalculationResponse
import java.util.Date

class CalculatedReservationCostFragment : Fragment() {

    private lateinit var viewModel: ReservationSummaryViewModel

    private lateinit var binding: DynamicTextBinding

    private lateinit var dynamicTextView: TextView

    fun displayCost(
        summary: ProxBookingCostCalculationResponse?,
        startTime: Date,
        endTime: Date,
        resourceName: String
    ) {
        // A null summary leaves the shown text unchanged. Only the first payment source total is
        // used, and missing cost, free time or credits become 0.0; with no current space, free
        // reservation counts as false.
        if (summary != null) {
            viewModel.updateSummary(
                App.currentSpace?.canReserveFreely() == true,
                startTime,
                endTime,
                summary.totalCostByPaymentSourceType?.firstOrNull()?.total ?: 0.0,
                resourceName,
                summary.getDefaultPaymentMethodType()?.freeTimeDuration ?: 0.0,
                summary.getDefaultPaymentMethodType()?.totalCreditsUsed ?: 0.0,
                summary.shouldDisplaySharedMembershipInfo(),
                summary.getParentMembershipUsername(),
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, so each instance keeps its own summary.
        viewModel = ViewModelProviders.of(this).get(ReservationSummaryViewModel::class.java)

        // Setup LiveData observers
        viewModel.getSummary().observe(viewLifecycleOwner, Observer { dynamicTextView.text = it })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calculated_reservation_cost, container, false)

        dynamicTextView = binding.dynamicTextView

        return binding.root
    }

    companion object
}
