/*
 * Shows the current membership's class name, monthly price, remaining-credit progress and credit
 * status. It takes the NomadAccountOverviewViewModel held by the host activity without passing a
 * factory, so it shares that instance and its membership LiveData with the other fragments of the
 * same activity. Each emission rebinds the views through bindMembership. If the fragment has no
 * activity, no view model is fetched and the layout stays as inflated.
 */
package space.proximity.app.ui.main.nomad.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.R
import space.proximity.app.binding.MembershipBinding
import space.proximity.app.data.models.NomadMembership

class NomadAccountCurrentMembershipFragment : Fragment() {
    private var viewModel: NomadAccountOverviewViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: MembershipBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_nomad_account_current_membership,
            container,
            false
        )

        val activity = this.activity
        viewModel = if (activity != null) {
            ViewModelProviders.of(activity).get(NomadAccountOverviewViewModel::class.java)
        } else {
            null
        }

        // Observing with viewLifecycleOwner removes the observer when this view is destroyed, so
        // the captured binding is not written after that.
        this.viewModel?.observeMembership()?.observe(viewLifecycleOwner, Observer { membership ->
            this.bindMembership(binding, membership)
        })

        return binding.root
    }

    private fun bindMembership(binding: MembershipBinding, membership: NomadMembership?) {
        // A null membership leaves the previous values on screen.
        if (membership == null) {
            return
        }

        val membershipClass = membership.membershipClass
        // Without a membership class, the name and price labels keep their earlier text, while the
        // progress and status still update.
        if (membershipClass != null) {
            binding.membershipClassLabel.text = membershipClass.name ?: ""
            binding.pricePerMonthLabel.text = membershipClass.stringPriceDisplay(membershipClass.price)
        }
        binding.usedProgress.progress = membership.creditsRemainingAsPercentage()
        binding.statusTextLabel.text = membership.displayCreditStatus()
    }
}
