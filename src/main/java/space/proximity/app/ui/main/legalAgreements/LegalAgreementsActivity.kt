/*
 * Hosts the legal-agreement screen and keeps back navigation blocked. The space id from the
 * launching intent is copied into the activity-scoped shared view model, where the hosted fragment
 * reads it. The activity watches that model's accepted flag and finishes once it becomes true.
 */
package space.proximity.app.ui.main.legalAgreements

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.FragmentContainerBinding

class LegalAgreementsActivity : AppCompatActivity() {
    private lateinit var binding: FragmentContainerBinding

    lateinit var viewModel: LegalAgreementsSharedViewModel

    private var spaceId: Int? = null

    override fun onBackPressed() {
        if (shouldAllowBack()) {
            super.onBackPressed()
        }
    }

    // Back navigation is always blocked; the activity only closes once the documents are accepted.
    private fun shouldAllowBack(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 marks a missing extra, so spaceId stays null and the documents are later requested
        // without a space id.
        val id = intent.getIntExtra("CURRENT_SPACE_ID", -1)

        if (id != -1) {
            spaceId = id
        }

        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_legal_agreements
        )

        viewModel = ViewModelProviders.of(this)
            .get(LegalAgreementsSharedViewModel::class.java)

        // The fragment copies this value once in its onActivityCreated, so it has to be set before
        // that point.
        viewModel.spaceId = spaceId

        viewModel.accepted.observe(this, Observer {
            if (it != null) {
                if (it) {
                    // Cleared, so the next main screen does not open this one again.
                    App.legalAgreementRequiredLiveData.value = false
                    finish()
                }
            }
        })

    }

}
