/*
 * Shows a compact preview card of a space: image, distance, name, short address and summary. The
 * data comes from the activity-scoped SpaceDetailsViewModel, not the fragment-scoped one
 * SpaceDetailsFragment creates, so only loads started on the activity's instance show here. Views
 * are looked up once in onCreateView and kept in fields. They are filled either there, when the
 * view model is already set, or by the observer added in onActivityCreated.
 */
package space.proximity.app.ui.main.shared.spaces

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

import space.proximity.app.R
import space.proximity.app.data.models.PRXSpace

class SpacePreviewFragment : Fragment() {

    companion object

    private lateinit var viewModel: SpaceDetailsViewModel

    private var featuredImageView: ImageView? = null
    private var distanceTextView: TextView? = null
    private var nameTextView: TextView? = null
    private var addressTextView: TextView? = null
    private var summaryTextView: TextView? = null

    /**
     * A null space leaves the views unchanged. A space without a featured image gets the fixed
     * placeholder directly, while a failed Picasso load falls back to the same drawable.
     */
    private fun bindSpace(space: PRXSpace?) {
        if (space == null) {
            return
        }

        // TODO Bind additional properties
        if (space.featuredImage != null) {
            Picasso.get()
                .load(space.featuredImage)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.ic_create)
                .error(R.drawable.ic_create)
                .into(featuredImageView)
        } else {
            featuredImageView?.setImageResource(R.drawable.ic_create)
        }

        distanceTextView?.text = space.distanceText
        nameTextView?.text = space.name
        addressTextView?.text = space.location?.addressShort
        summaryTextView?.text = space.summaryText
    }

    /**
     * Runs after onCreateView, so the views exist before the observer can fire; the !! throws if
     * the fragment has no activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // TODO See if viewModel would get new space every time the SpaceDetailsFragment is tapped
        viewModel = ViewModelProviders
                .of(activity!!)
                .get(SpaceDetailsViewModel::class.java)
        viewModel.selectedSpace.observe(this, Observer { space -> bindSpace(space) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_space_preview, container, false)

        // Register view attachments.
        featuredImageView = fragmentView.findViewById(R.id.fragment_space_preview_img_featured)
        distanceTextView = fragmentView.findViewById(R.id.fragment_space_preview_txt_distance)
        nameTextView = fragmentView.findViewById(R.id.fragment_space_preview_txt_name)
        addressTextView = fragmentView.findViewById(R.id.fragment_space_preview_txt_address)
        summaryTextView = fragmentView.findViewById(R.id.fragment_space_preview_txt_summary)

        // Bind the current space.
        // TODO See if viewModel.selectedSpace.value is the most current space
        // The view model is only set up in onActivityCreated, which runs after this on first creation.
        if (this::viewModel.isInitialized) {
            // On a view rebuilt later, for example from the back stack, the current value binds at
            // once instead of waiting for the next change.
            val space = viewModel.selectedSpace.value
            bindSpace(space)
        }

        return fragmentView
    }
}
