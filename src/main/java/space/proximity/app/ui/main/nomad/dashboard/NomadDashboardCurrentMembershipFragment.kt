/*
 * Shows the current-membership section of the nomad dashboard. When its learn-more link is tapped,
 * it opens a custom dialog listing credits, which the dialog's own close button dismisses. The
 * view model comes from the host activity's scope, so fragments of that activity that request
 * NomadDashboardViewModel get one instance.
 */
package space.proximity.app.ui.main.nomad.dashboard

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.R
import space.proximity.app.binding.StatusBinding

class NomadDashboardCurrentMembershipFragment : Fragment() {

    private var viewModel: NomadDashboardViewModel? = null

    /**
     * Builds the dialog only while the fragment is attached to an activity. With no activity, both
     * the layout and the dialog stay null, so no listener is set and nothing is shown. The layout
     * is inflated without a parent and given to the builder as its view, so its title text is set
     * here directly.
     */
    fun showCreditsDialog() {
        val inflater = layoutInflater
        var dialog: AlertDialog? = null
        val dialogLayout = activity?.let {
            val builder = AlertDialog.Builder(it)
            val layout =
                inflater.inflate(R.layout.view_dialog_custom_nomad_credits_list, null)
            builder.setView(layout)
            layout?.findViewById<TextView>(R.id.popup_title)?.text = getString(R.string.nomad_learn_more_link)
            // The list fragment goes with the dialog, so the next inflate adds a new one.
            builder.setOnDismissListener {
                childFragmentManager.findFragmentById(R.id.fragment_nomad_credits_list_container)
                    ?.let { childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
            }
            dialog = builder.create()
            layout
        }
        // Copied into a val so the close-button lambda keeps one fixed reference rather than
        // reading the mutable var.
        val createdDialog = dialog
        dialogLayout?.findViewById<View>(R.id.close_btn)?.setOnClickListener { createdDialog?.dismiss() }
        createdDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no activity yet, so this must run while attached.
        viewModel = activity?.let {
            ViewModelProviders.of(it).get(
                NomadDashboardViewModel::class.java
            )
        } ?: throw Exception("Invalid activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<StatusBinding>(
            inflater, R.layout.fragment_nomad_dashboard_current_membership, container, false
        )
        // Tapping the learn-more link opens the credits dialog.
        binding.learnMoreLink.setOnClickListener {
            showCreditsDialog()
        }

        return binding.root
    }
}
