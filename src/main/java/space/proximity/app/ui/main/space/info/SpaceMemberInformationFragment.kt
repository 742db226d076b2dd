/*
 * Fills the member welcome screen from the current space: featured image, dark logo, welcome title
 * and message, and Wi-Fi details. In onCreateView it gets the activity-scoped
 * AppMainActivityViewModel and observes its currentSpace with viewLifecycleOwner. Each new space
 * value therefore rebinds the views through onSpaceLoaded and bindSpace, and observation ends with
 * the view. Sharing the activity's view model gives this fragment the same space the activity
 * holds.
 */
package space.proximity.app.ui.main.space.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.squareup.picasso.Picasso
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory

class SpaceMemberInformationFragment : Fragment() {

    private lateinit var viewModel: SpaceMemberInformationViewModel
    /**
     * Stays null if the fragment has no activity when onCreateView runs; then nothing is observed
     * or bound.
     */
    private var spaceViewModel: AppMainActivityViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(
            SpaceMemberInformationViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_space_member_information, container, false)

        App.applyGradientBackground(
            view.findViewById<View>(R.id.fragment_space_information_img_featured)
        )

        // Scoping to the activity returns the instance shared with the activity and any other
        // fragment that uses the same scope.
        spaceViewModel = activity?.let { activity ->
            ViewModelProviders.of(activity, AppMainActivityViewModelFactory(activity.application as App))
                .get(AppMainActivityViewModel::class.java)
        }

        spaceViewModel?.currentSpace?.observe(viewLifecycleOwner, Observer { this.onSpaceLoaded(it) })

        return view
    }

    private fun onSpaceLoaded(space: PRXSpace?)
    {
        // A null space is ignored, so the previous binding stays on screen.
        space?.let { this.bindSpace(it) }
    }

    private fun bindSpace(space: PRXSpace)
    {
        Picasso.get()
            .load(space.featuredImage)
            .centerCrop()
            .fit()
            .into(view?.findViewById<ImageView>(ViewIds.featuredImage))

        // Shows ic_create while the logo loads and if loading fails.
        Picasso.get()
            .load(space.darkLogo)
            .centerInside()
            .fit()
            .placeholder(R.drawable.ic_create)
            .error(R.drawable.ic_create)
            .into(view?.findViewById<ImageView>(ViewIds.darkLogo))

        // Builds the title with a fixed English pattern, so a space named "Loft" shows "Welcome to
        // Loft".
        view?.findViewById<TextView>(ViewIds.welcomeTitle)?.setText(
            String.format("Welcome to %s", space.name))

        val spaceInfo = space.spaceInfo

        view?.findViewById<TextView>(ViewIds.welcomeMessage)?.setText(
            spaceInfo?.welcomeMessage)


        val wifiSSID = spaceInfo?.wifiSSID
        // A null or empty SSID shows the no-network text and hides the password and its label.
        // Both branches set visibility because a later space may switch the state.
        if (wifiSSID.isNullOrEmpty())
        {
            view?.findViewById<TextView>(ViewIds.wifiSsid)
                ?.setText(getString(R.string.fragment_space_information_no_network_information_available))

            view?.findViewById<TextView>(ViewIds.wifiPassword)?.visibility = View.GONE

            view?.findViewById<TextView>(ViewIds.wifiPasswordLabel)?.visibility = View.GONE
        } else
        {
            view?.findViewById<TextView>(ViewIds.wifiSsid)?.setText(
                spaceInfo?.wifiSSID)

            // For example, SSID "Guest" with an empty password shows the no-password text in the
            // password field.
            view?.findViewById<TextView>(ViewIds.wifiPassword)?.setText(
                if (spaceInfo?.wifiPassword.isNullOrEmpty()) getString(R.string.fragment_space_information_no_network_password) else spaceInfo?.wifiPassword)

            view?.findViewById<TextView>(ViewIds.wifiPassword)?.visibility = View.VISIBLE

            view?.findViewById<TextView>(ViewIds.wifiPasswordLabel)?.visibility = View.VISIBLE
        }
    }
}
