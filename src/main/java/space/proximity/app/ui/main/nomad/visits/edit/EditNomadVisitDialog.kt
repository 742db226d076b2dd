/*
 * Shows the date-picking dialog for creating or rescheduling a visit, driven by the
 * activity-scoped EditNomadVisitViewModel. The caller loads a visit into that model first.
 * onActivityCreated observes the model, and bindSpaceVisit fills in the picker, space name and
 * credits and wires the buttons. Picking a date writes into the model, and Save asks the model to
 * send the request. The model's loading, saveFinished and errorMessage values then drive the
 * spinner, the closing of the dialog and the snackbar.
 */
package space.proximity.app.ui.main.nomad.visits.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel
import java.util.Calendar

class EditNomadVisitDialog : DialogFragment()  {
    private lateinit var viewModel: EditNomadVisitViewModel
    private var dashboardViewModel : NomadDashboardViewModel? = null
    private var loadingView : View? = null
    /**
     * Set by the caller. It runs after a successful save, once the dialog is dismissed and the
     * dashboard refresh has been requested.
     */
    var onVisitSaved : (() -> Unit)? = null

    companion object {
        fun newInstance() = EditNomadVisitDialog()
    }

    private fun bindSpaceVisit(spaceVisitWithSpace: NomadSpaceVisitWithSpace) {
        val spaceVisit = spaceVisitWithSpace.spaceVisit
        val space = spaceVisitWithSpace.spaces?.firstOrNull()

        if(spaceVisit != null) {
            // The picker shows the date as seen in the space's time zone, so the day matches the
            // space's own calendar.
            val calendar = Calendar.getInstance(space?.timeZone)
            calendar.time = spaceVisit.visitDate

            (view?.findViewById<DatePicker>(ViewIds.datePicker) as DatePicker).init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ) { view, year, month, day ->
                viewModel.updateVisitDate(year, month, day)
            }
        }

        if(space != null) {
            view?.findViewById<TextView>(ViewIds.spaceNameText)?.text = space.name
            // For a space with 3 credits per visit, this reads "(3 credits per visit)".
            view?.findViewById<TextView>(ViewIds.creditsText)?.text =
                String.format(
                    "(%d credits per visit)",
                    space.creditsPerVisit
                )
        }

        view?.findViewById<Button>(ViewIds.saveButton)?.setOnClickListener {
            viewModel.saveVisit()
        }
        view?.findViewById<ImageButton>(ViewIds.cancelButton)?.setOnClickListener {
            dismiss()
        }

        viewModel.bindingComplete = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Activity scope makes this the same model instance that the caller filled through
        // setSpaceVisit or setNewSpaceVisit.
        viewModel =
            ViewModelProviders.of(activity!!).get(EditNomadVisitViewModel::class.java)

        dashboardViewModel = activity?.let { ViewModelProviders.of(it).get(NomadDashboardViewModel::class.java) }

        val spaceVisitLiveData = viewModel.spaceVisitWithSpace

        spaceVisitLiveData.observe(this, Observer {spaceVisitWithSpace ->
            bindSpaceVisit(spaceVisitWithSpace)
        })

        // If the model already holds a visit, this binds it at once, in addition to the binding
        // done by the observer.
        val spaceVisitWithSpace = spaceVisitLiveData.value

        if(spaceVisitWithSpace != null) {
            bindSpaceVisit(spaceVisitWithSpace)
        }

        // The model posts false on success, so false here means the save worked and the dialog
        // closes.
        viewModel.saveFinished.observe(this, Observer { failure ->
            if (!failure) {
                dismiss()

                dashboardViewModel?.refresh()

                if (onVisitSaved != null) {
                    onVisitSaved?.invoke()
                }
            }
        })

        viewModel.loading.observe(this, Observer { loading ->
            when (loading) {
                true -> {
                    view?.findViewById<Button>(ViewIds.saveButton)?.isEnabled = false
                    loadingView?.visibility = View.VISIBLE
                }
                false -> {
                    view?.findViewById<Button>(ViewIds.saveButton)?.isEnabled = true
                    loadingView?.visibility = View.GONE
                }
            }
        })

        viewModel.errorMessage.observe(this, Observer {
            if (it != null) {
                Snackbar.make(view!!, it, Snackbar.LENGTH_SHORT).show()
                // Clearing the value makes each message show only once. The null that this posts
                // back is skipped by the check above.
                viewModel.errorMessage.value = null
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_dialog_edit_nomad_visit, container, false)
        loadingView = view.findViewById(R.id.fragment_edit_space_visit_cv_loading)

        return view
    }
}
