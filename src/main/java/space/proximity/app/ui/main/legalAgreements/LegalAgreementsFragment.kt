/*
 * Lists the legal documents for the chosen space, opens a document's URL on tap and submits
 * agreement to all loaded documents with one button. Its own view model does the network work and
 * exposes message, documents, accepted, error and loading, and this fragment mirrors each of them
 * into the view. The space id comes from the activity's shared view model. A successful agreement
 * is passed back by marking that shared model accepted, which lets the activity close.
 */
package space.proximity.app.ui.main.legalAgreements

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.AgreeDocumentsBinding
import space.proximity.app.data.models.LegalDocument

class LegalAgreementsFragment : Fragment() {

    private lateinit var viewModel: LegalAgreementsViewModel

    private lateinit var binding: AgreeDocumentsBinding

    private lateinit var documentAdapter: LegalDocumentAdapter

    private var sharedViewModel: LegalAgreementsSharedViewModel? = null


    private fun submitAgreements() {
        viewModel.submitAgreements()
    }

    /**
     * A document with no URL does nothing on tap; otherwise a VIEW intent hands the link to
     * another app.
     */
    private fun openDocumentUrl(document: LegalDocument) {
        val url = document.url

        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }


    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the fragment reloads the list. The space id used is
        // the one copied in onActivityCreated, which has already run by this point.
        viewModel.loadDocuments()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sharedViewModel = activity?.run {
            ViewModelProviders.of(this)
                .get(LegalAgreementsSharedViewModel::class.java)
        }

        // The factory needs App so the view model can reach the app's api object.
        val app = activity!!.application as App

        viewModel = ViewModelProviders.of(
            this,
            LegalAgreementsViewModelFactory(
                app
            )
        ).get(LegalAgreementsViewModel::class.java)

        // Copied once, so a later change to the shared spaceId is not seen by this view model.
        viewModel.spaceId = sharedViewModel?.spaceId

        viewModel.message.observe(viewLifecycleOwner, Observer {
            binding.documentDescription.text = it
        })

        viewModel.documents.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                documentAdapter.documents = it
            }
        })

        viewModel.accepted.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it) {
                    sharedViewModel?.markAccepted()
                }
            }
        })

        // A failed load or submit is shown; null is the initial value.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            it?.let { Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show() }
        })

        // Null is the initial value and leaves the overlay as the layout declares it until the
        // first load starts.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it) {
                    binding.loadingOverlay.visibility = View.VISIBLE
                } else {
                    binding.loadingOverlay.visibility = View.GONE
                }
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_legal_agreements, container, false
        )

        documentAdapter = LegalDocumentAdapter()

        documentAdapter.onDocumentClickListener = {
            openDocumentUrl(it)
        }

        binding.documentList.adapter = documentAdapter

        binding.agreeButton.setOnClickListener {
            submitAgreements()
        }

        return binding.root
    }

}
