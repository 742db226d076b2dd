/*
 * Lets the user enter a promo code to buy a nomad membership. It shares a view model with the host
 * activity, so user, loading and error state are common to other screens. Clicking validate passes
 * the typed code to the view model. After that, the fragment reacts only through observers
 * registered in onCreate: legal text, navigation to the dashboard when the user's membership id
 * changes, error snackbars, and a progress dialog with the button disabled while loading.
 */
package space.proximity.app.ui.main.nomad.shared.memberships

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment

class EnterPromoCodeFragment : Fragment() {

    private lateinit var viewModel: NomadMembershipsViewModel

    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Renders the legal documents as HTML links after a fixed lead-in sentence. The link movement
     * method makes the links tappable. Does nothing if the view does not exist yet.
     */
    private fun showLegalText(legalDocuments: List<LegalDocument>) {
        val tvLegal = view?.findViewById<TextView>(R.id.fragment_enter_promo_code_tv_legal)
        tvLegal?.movementMethod = LinkMovementMethod.getInstance()

        val text = LegalDocument.getSpannableHtmlString(legalDocuments, "By signing up you agree to ")

        tvLegal?.text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_enter_promo_code, container, false)

        val validateButton = root.findViewById<Button>(R.id.fragment_enter_promo_code_btn_validate)
        // The code is read at click time and passed as typed, including an empty string.
        validateButton.setOnClickListener {
            val btnEditText = root.findViewById<EditText>(R.id.fragment_enter_promo_code_et_code)
            viewModel.purchaseMembership(btnEditText.text.toString())
        }

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity so the purchase state outlives this fragment. Needs the fragment
        // to be attached.
        viewModel = ViewModelProviders.of(activity!!).get(NomadMembershipsViewModel::class.java)

        viewModel.legalDocumentsLiveData.observe(this, Observer {
            showLegalText(it)
        })

        // Snapshot taken before observing. Navigation happens only once the membership id differs
        // from this value, for example after a successful purchase. The stored user keeps only the
        // id; its nomadMembership is never loaded from Room.
        val currentNomadMembership = viewModel.userLiveData.value?.nomadMembershipId

        viewModel.userLiveData.observe(this, Observer {
            // Observing also delivers the current value right away. That value equals the
            // snapshot, including null against null, so no navigation happens then.
            if (it?.nomadMembershipId != currentNomadMembership) {
                findNavController().navigate(R.id.action_global_nomadDashboardFragment)
            }
        })

        viewModel.errorLiveData.observe(this, Observer {
            // The snackbar is anchored to this fragment's own view.
            Snackbar.make(view!!, it, Snackbar.LENGTH_LONG).show()
        })

        viewModel.loadingLiveData.observe(this, Observer {
            // While loading, the button is disabled to stop a second submit, and a dialog is
            // shown, or the one restored after a rotation is taken over.
            if (it) {
                view?.findViewById<Button>(ViewIds.validateButton)?.let {
                    it.isEnabled = false
                }
                // The same tag is used for lookup and show, so a dialog found under it is reused
                // instead of a new one being added.
                progressDialog = fragmentManager!!.findFragmentByTag("ProgressDialogFragment") as ProgressDialogFragment?
                    ?: ProgressDialogFragment.newInstance().also { it.show(fragmentManager!!, "ProgressDialogFragment") }
            } else {
                view?.findViewById<Button>(ViewIds.validateButton)?.let {
                    it.isEnabled = true
                }
                // Dismisses only the dialog this fragment last showed or reused. It is null if
                // loading never became true.
                progressDialog?.dismiss()
            }
        })
    }

    companion object {

    }
}
