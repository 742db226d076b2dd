/*
 * Shows the nomad membership screen. onCreateView inflates a fixed layout and binds nothing to it.
 * Once the host activity exists, onActivityCreated obtains a fragment-scoped
 * NomadMembershipViewModel and the activity-scoped AppMainActivityViewModel that sibling fragments
 * share.
 */
package space.proximity.app.ui.main.nomadcontext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory

class NomadMembershipViewFragment : Fragment() {

    private lateinit var viewModel: NomadMembershipViewModel
    private var sharedViewModel: AppMainActivityViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(NomadMembershipViewModel::class.java)
        // Returns before the shared model is fetched if the fragment has no activity, which leaves
        // sharedViewModel null.
        val activity = activity ?: return
        // Scoping to the activity yields the same instance that other fragments of that activity
        // get, and the factory needs the App instance.
        sharedViewModel = ViewModelProvider(
            activity,
            AppMainActivityViewModelFactory(activity.application as App)
        ).get(AppMainActivityViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(
                R.layout.fragment_nomad_membership_view_manager,
                container,
                false
            )

        return view
    }

}
