/*
 * Presents a bottom sheet of actions for one upcoming visit, which the caller assigns to visit
 * before showing the sheet. Change loads the visit's id into an activity-scoped
 * EditNomadVisitViewModel, opens the edit dialog and closes the sheet. Cancel opens a confirmation
 * dialog. The third row just closes the sheet and asks the dashboard model to refresh. Successful
 * edits or cancellations are reported through onVisitSaved.
 */
package space.proximity.app.ui.main.nomadcontext.visits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import space.proximity.app.R
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel
import space.proximity.app.ui.main.nomad.visits.edit.CancelNomadVisitDialog
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitDialog
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitViewModel

class UpcomingVisitActionsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Must be set before Change is tapped, because onEditClick dereferences it and its spaceVisit
     * with !!. Cancel does nothing while it is null.
     */
    var visit: NomadSpaceVisitWithSpace? = null

    /**
     * Invoked after the edit dialog saves or the cancel dialog confirms. If it is null, nobody is
     * told.
     */
    var onVisitSaved: (() -> Unit)? = null

    private lateinit var viewModel: EditNomadVisitViewModel

    private var dashboardViewModel: NomadDashboardViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so any other fragment of the activity that requests this model
        // gets the same instance holding the chosen visit id.
        viewModel = ViewModelProvider(activity!!).get(EditNomadVisitViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_dialog_upcoming_visit_actions, container, false)
        val change = view.findViewById<TableRow>(R.id.upcoming_actions_change)
        val cancel = view.findViewById<TextView>(R.id.upcoming_actions_cancel)
        val nothing = view.findViewById<TextView>(R.id.upcoming_actions_nothing)
        dashboardViewModel = activity?.let {
            ViewModelProvider(it).get(NomadDashboardViewModel::class.java)
        }
        change.setOnClickListener { onEditClick(it) }
        cancel.setOnClickListener { onCancelClick(it) }
        nothing.setOnClickListener { onNothingClick(it) }
        return view
    }

    private fun onEditClick(view: View) {
        val spaceVisit = visit!!.spaceVisit!!
        // The id is set before the dialog is created, so the shared model already holds it when
        // the dialog shows.
        viewModel.setSpaceVisit(spaceVisit.id)
        viewModel.updateSaveFinished(true)
        EditNomadVisitDialog.newInstance()
            .also {
                // Forwards the edit dialog's save callback to this sheet's caller, since the sheet
                // itself has been dismissed by then.
                it.onVisitSaved = {
                    onVisitSaved?.invoke()
                }
            }
            .show(
                activity!!.supportFragmentManager,
                "EditNomadVisitDialogFragment"
            )
        dismiss()
    }

    private fun onCancelClick(view: View) {
        visit?.let { showCancelDialog(it) }
    }

    /**
     * Closes without touching the visit. Refresh is skipped if the sheet had no activity when its
     * view was created.
     */
    private fun onNothingClick(view: View) {
        dismiss()
        dashboardViewModel?.refresh()
    }

    private fun showCancelDialog(visit: NomadSpaceVisitWithSpace) {
        activity?.let {
            CancelNomadVisitDialog.newInstance(visit)
                .also {
                    // Unlike the edit path, the sheet stays open until the cancellation is
                    // confirmed, then reports it and dismisses itself.
                    it.onCancelled = {
                        onVisitSaved?.invoke()
                        dismiss()
                    }
                }
                .show(it.supportFragmentManager, "cancelVisitDialog")
        }
    }

    companion object {
        fun newInstance(): UpcomingVisitActionsDialogFragment {
            return UpcomingVisitActionsDialogFragment()
        }
    }
}
