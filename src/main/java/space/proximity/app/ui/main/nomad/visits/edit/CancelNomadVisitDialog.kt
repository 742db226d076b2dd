/*
 * Shows a confirmation dialog for cancelling one scheduled visit and sends the cancel request once
 * the user confirms. newInstance packs the visit's space name, credits, id and date into the
 * fragment arguments. onCreateView reads them back and wires the continue button to cancelVisit.
 * cancelVisit calls the API, closes the dialog, runs onCancelled and refreshes the activity-scoped
 * dashboard model.
 */
package space.proximity.app.ui.main.nomad.visits.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.http.PrxApi
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel

class CancelNomadVisitDialog : DialogFragment() {

    private var spaceName : String? = null
    private var visitCredits : Int? = null
    private var visitId : Int? = null
    private var visitDate : String? = null
    /**
     * Set by the caller. It runs right after the cancel request is sent, not after the server
     * answers.
     */
    var onCancelled : (() -> Unit)? = null
    private var dashboardViewModel : NomadDashboardViewModel? = null

    companion object {
        fun newInstance(visit : NomadSpaceVisitWithSpace) : CancelNomadVisitDialog {
            val fragment = CancelNomadVisitDialog()
            val args = Bundle()

            // Only the first space is used. If the list is empty, no arguments are stored, so the
            // dialog later reads visitId as 0 and both strings as null.
            val space = visit.spaces!!.firstOrNull()

            space?.let {
                args.putString("spaceName", it.name)
                args.putInt("visitCredits", it.creditsPerVisit!!)
                args.putInt("visitId", visit.spaceVisit!!.id)
                args.putString("visitDate", visit.spaceVisit!!.visitDateString)
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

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

        val view = inflater.inflate(R.layout.fragment_dialog_cancel_nomad_visit, container)

        // This model is scoped to the activity, so it is the same dashboard model the host screen
        // uses, and refresh reloads that screen's data.
        dashboardViewModel = activity?.let { ViewModelProviders.of(it).get(NomadDashboardViewModel::class.java) }


        // Arguments must be set, as newInstance does; the !! throws if they are not.
        arguments.let {
            spaceName = it!!.getString("spaceName")
            visitCredits = it.getInt("visitCredits")
            visitId = it.getInt("visitId")
            visitDate = it.getString("visitDate")

            view.findViewById<TextView>(R.id.space_visit_cancel_continue).setOnClickListener {view ->

                cancelVisit(it, view)
            }
        }

        return view
    }

    private fun cancelVisit(bundle: Bundle, view: View) {

        val api = (requireActivity().application as App).api
        val accessToken = App.prefs.getAccessToken()!!
        val visitId = bundle.getInt("visitId")
        val context = requireContext().applicationContext
        // The request is asynchronous, and a successful result is ignored here.
        api.cancelSpaceVisit(accessToken, visitId, object : PrxApi.Callback<NomadSpaceVisit> {
            override fun onSuccess(result: NomadSpaceVisit) {}

            // The dialog is gone by then, so the failure shows as a toast.
            override fun onError(errorMessage: String) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        })

        // Dismissing, the callback and the refresh all run straight after the request is started,
        // not inside onSuccess.
        dismiss()
        onCancelled?.invoke()

        dashboardViewModel?.refresh()
    }

}
