/*
 * Lets the user pick one of a space's punch passes and confirm using it, with dialogs driven by a
 * PunchPassViewModel. The view model gets the current space from the activity's
 * AppMainActivityViewModel and the membership request from the activity's MembershipViewModel, and
 * its own membership class starts the loading of punch passes. When the view model signals the
 * picker, a list dialog offers the loaded passes. Picking one selects it, which leads to a
 * confirmation dialog whose positive button confirms the punch and whose cancel clears the
 * selection. Progress is shown through a progress dialog fragment, errors go to the attached
 * PunchPassUseListener, and view models are set up in onActivityCreated, after onCreateView has
 * built the binding.
 */
package space.proximity.app.ui.main.space.punch

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.PunchBinding
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.MembershipRequest
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.PunchPass
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory
import space.proximity.app.ui.main.space.membership.MembershipViewModel

class UsePunchPassFragment : Fragment() {

    companion object {
    }

    /**
     * Implemented by the hosting activity or the parent fragment; onAttach finds it and error
     * messages are sent to it.
     */
    interface PunchPassUseListener {
        fun showError(error: String)
    }

    private lateinit var binding: PunchBinding
    /**
     * Kept only so that a false punching value can dismiss the dialog this fragment showed or took
     * over.
     */
    private var progressDialog: ProgressDialogFragment? = null

    private lateinit var viewModel: PunchPassViewModel
    /**
     * Both are nullable because they are created only when the fragment has an activity.
     */
    private var mainViewModel: AppMainActivityViewModel? = null
    private var requestViewModel: MembershipViewModel? = null

    /**
     * Set in onAttach, so it exists before any observer can fire.
     */
    private lateinit var listener: PunchPassUseListener

    ///////////////////////////////////////////////////////////////////////////
    //  View Model Observers
    ///////////////////////////////////////////////////////////////////////////
    private val spaceObserver = Observer { space: PRXSpace ->
        viewModel.setSpace(space)
    }

    /**
     * Passes the class on, null included, to start loading the passes for it.
     */
    private val classObserver = Observer { membershipClass: MembershipClass? ->
        viewModel.loadPunchPasses(membershipClass)
    }

    private val requestObserver = Observer { request: MembershipRequest? ->
        viewModel.setMembershipRequest(request)
    }

    private val showListObserver = Observer { showList: Boolean ->
        if (showList) {
            // Uses whatever list is current; if the passes have not loaded yet, this signal shows
            // nothing.
            viewModel.punchPassesLive.value?.let { punchPasses ->
                showPunchPassDialog(punchPasses)
            }
        }
    }

    private val waitingObserver = Observer { waiting: Boolean ->
        if (waiting) {
            // Only true acts, so clearing the selection neither opens nor closes a dialog here.
            showConfirmationDialog()
        }
    }

    /**
     * true shows a dialog, or takes over the one restored after a rotation. False dismisses it.
     */
    private val progressObserver = Observer { punching: Boolean ->
        if (punching) {
            // Looking up the tag first keeps a second dialog from being stacked on top of one that
            // already exists.
            progressDialog = parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as ProgressDialogFragment?
                ?: ProgressDialogFragment.newInstance().also { it.show(parentFragmentManager, "ProgressDialogFragment") }
        } else {
            // Null when no dialog was ever shown or taken over, and then nothing happens.
            progressDialog?.dismiss()
        }
    }

    private val errorObserver = Observer { errorMessage: String ->
        listener.showError(errorMessage)
    }

    private fun bindViewModel() {
        // Uses the view's lifecycle, so LiveData in the layout stops updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }

    private fun observeViewModel() {
        // Every observer is tied to the view lifecycle, so observers are removed with the view and
        // added again when onActivityCreated runs for a new view.
        viewModel.membershipClassLive.observe(viewLifecycleOwner, classObserver)
        viewModel.showPickerLive.observe(viewLifecycleOwner, showListObserver)
        viewModel.punchPassSelectedLive.observe(viewLifecycleOwner, waitingObserver)
        viewModel.punchingLive.observe(viewLifecycleOwner, progressObserver)
        viewModel.errorLive.observe(viewLifecycleOwner, errorObserver)

        mainViewModel?.let {
            // If currentSpace or getMembership() is null, that input is never passed to the view
            // model.
            it.currentSpace?.observe(viewLifecycleOwner, spaceObserver)
        }
        requestViewModel?.let {
            it.getMembership()?.observe(viewLifecycleOwner, requestObserver)
        }
    }

    private fun initViewModels() {
        // Scoped to this fragment, so the punch state lasts as long as the fragment. The other two
        // are scoped to the activity, so any owner that asks that activity for them gets the same
        // instances.
        viewModel = ViewModelProvider(this)[PunchPassViewModel::class.java]

        mainViewModel = activity?.let {
            ViewModelProvider(
                it,
                AppMainActivityViewModelFactory(it.application as App)
            )[AppMainActivityViewModel::class.java]
        }
        requestViewModel = activity?.let {
            ViewModelProvider(it)[MembershipViewModel::class.java]
        }
    }

    private fun showPunchPassDialog(punchPasses: List<PunchPass>) {
        // The index the dialog reports maps straight back into punchPasses, because the names keep
        // the list's order.
        val passNames = punchPasses.map { it.description }.toTypedArray()

        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(passNames) { _, which ->
            viewModel.selectPunchPass(punchPasses[which])
        }
        builder.create().show()
    }

    private fun showConfirmationDialog() {
        // Does nothing if no pass is selected by the time the signal arrives.
        viewModel.selectedPunchPass?.let { punchPass ->
            val message = getString(
                R.string.fragment_use_punch_pass_dialog_confirmation_message,
                punchPass.membershipName
            )

            val builder = AlertDialog.Builder(requireContext())
            // The negative button cancels rather than dismisses, so it goes through the cancel
            // listener and clears the selection, the same as back or a tap outside.
            builder.setMessage(message)
                .setPositiveButton(R.string.fragment_use_punch_pass_dialog_confirmation_button_text) { _, _ ->
                    viewModel.confirmPunch()
                }
                .setNegativeButton(R.string.fragment_use_punch_pass_dialog_cancel_button_text) { dialog, _ ->
                    dialog.cancel()
                }
                .setOnCancelListener {
                    viewModel.clearPunchPassSelection()
                }
                .create()
                .show()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Lifecycle Callbacks
    ///////////////////////////////////////////////////////////////////////////

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: view models must exist before they are observed and bound, and
        // bindViewModel relies on the binding created in onCreateView.
        initViewModels()
        observeViewModel()
        bindViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_use_punch_pass,
            container, false
        )
        return binding.root
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Plumbing between the parent Activity and this Fragment
    ///////////////////////////////////////////////////////////////////////////
    override fun onAttach(context: Context) {
        // The activity is checked before the parent fragment, so if both implement the listener
        // the activity is used.
        super.onAttach(context)
        // This makes sure that the container activity or parent fragment has implemented
        // the callback interface. If not, it throws an exception
        listener = if (context is PunchPassUseListener) context
        else if (parentFragment is PunchPassUseListener) parentFragment as PunchPassUseListener
        else throw RuntimeException("Parent of ${UsePunchPassFragment::class.simpleName} must implement ${PunchPassUseListener::class.simpleName}")
    }
}
