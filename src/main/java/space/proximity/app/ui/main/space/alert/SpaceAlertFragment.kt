/*
 * Shows the first alert of a space as a colored bar that switches between hidden, a collapsed
 * one-line row and an expanded full-text view. The fragment observes mode, message and style from
 * SpaceAlertViewModel, rebuilds the layout constraints on each mode change, and copies the mode to
 * an activity-scoped TabAlertViewModel. onCreateView sets binding and onActivityCreated sets
 * viewModel, so loadSpaceAlerts may only be called after both have run. A layout-change listener
 * limits the scroll view's height so the body and the button group together fit in the height
 * AppMainActivity reports. The two buttons either toggle the mode or open the alert's link.
 */
package space.proximity.app.ui.main.space.alert

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.R
import space.proximity.app.binding.MessageBodyBinding
import space.proximity.app.data.models.ProxSpaceAlert
import space.proximity.app.ui.main.AppMainActivity

class SpaceAlertFragment : Fragment() {
    /**
     * Shared with the hosting activity so other screens can follow the alert mode; it stays null
     * if no activity is attached when onActivityCreated runs.
     */
    private var tabViewModel: TabAlertViewModel? = null
    private lateinit var binding: MessageBodyBinding
    private lateinit var viewModel: SpaceAlertViewModel

    private fun toggleAlertMode() {
        viewModel.toggleMode()
    }

    /**
     * getActionUri gives null when the action is not a web URL; then nothing is opened, as an
     * intent without data finds no activity.
     */
    private fun openAlertLink() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = viewModel.getActionUri() ?: return
        startActivity(intent)
    }

    /**
     * True when the scroll view's measured height exceeds the space left after the button group.
     * For example, a context height of 600 and a button group of 80 leave 520, so a body of 540 is
     * too tall. Any host other than AppMainActivity gives false.
     */
    private fun isBodyTooTall(): Boolean {
        val mainActivity = activity
        if (mainActivity is AppMainActivity) {
            val contextHeight = mainActivity.calculateContextHeight()
            if (binding.messageBodyContainerScrollView.measuredHeight > contextHeight - binding.expandCollapseButtonGroup.measuredHeight) {
                return true
            }
        }
        return false
    }

    /**
     * Shrinks the body to exactly the remaining height (520 in the example above), so its content
     * scrolls instead of pushing the buttons off screen; a body that already fits is left as it
     * is.
     */
    private fun fitBodyHeight() {
        if (isBodyTooTall()) {
            val mainActivity = activity
            if (mainActivity is AppMainActivity) {
                val contextHeight = mainActivity.calculateContextHeight()
                val bodyView = binding.messageBodyContainerScrollView
                val bodyLayout = bodyView.layoutParams
                bodyLayout.height = contextHeight - binding.expandCollapseButtonGroup.measuredHeight
                bodyView.layoutParams = bodyLayout
            }
        }
    }

    /**
     * The background follows the first alert's style, and each StyleType value maps to its own
     * color resource.
     */
    private fun applyStyle(styleType: ProxSpaceAlert.StyleType) {
        val rootView = binding.root

        when (styleType) {
            ProxSpaceAlert.StyleType.INFO ->
                rootView.setBackgroundResource(R.color.spaceAlertInfo)
            ProxSpaceAlert.StyleType.SUCCESS ->
                rootView.setBackgroundResource(R.color.spaceAlertSuccess)
            ProxSpaceAlert.StyleType.WARNING ->
                rootView.setBackgroundResource(R.color.spaceAlertWarning)
            ProxSpaceAlert.StyleType.ERROR ->
                rootView.setBackgroundResource(R.color.spaceAlertError)
        }
    }

    /**
     * Each branch clones the current constraints before changing them, so any link not reset here
     * carries over from the previous mode.
     */
    private fun applyMode(mode: SpaceAlertViewModel.SpaceAlertMode, animate: Boolean) {
        when (mode) {
            SpaceAlertViewModel.SpaceAlertMode.HIDDEN -> {
                binding.root.visibility = View.GONE
            }

            SpaceAlertViewModel.SpaceAlertMode.COLLAPSED -> {
                binding.root.visibility = View.VISIBLE

                binding.messageBody.maxLines = 1
                binding.messageBody.ellipsize = TextUtils.TruncateAt.END

                binding.expandCollapseButton.setText(R.string.expand)
                binding.chevronImage.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
                binding.actionLinkButton.visibility = View.GONE


                // Collapsed layout: the body's end meets the button group's start and its bottom
                // meets the parent, while the button group is pinned to the top, which puts both
                // on one row.
                val messageBody = binding.messageBodyContainerScrollView
                val constraints = ConstraintSet()

                constraints.clone(binding.rootLayout)
                constraints.connect(
                    messageBody.id,
                    ConstraintSet.END,
                    binding.expandCollapseButtonGroup.id,
                    ConstraintSet.START
                )
                constraints.connect(
                    messageBody.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                constraints.connect(
                    binding.expandCollapseButtonGroup.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )

                constraints.applyTo(binding.rootLayout)

                // The fixed collapsed height is applied at once, without animation.
                animateBodyHeight(
                    resources.getDimensionPixelSize(R.dimen.fragment_space_alert_collapsed_height),
                    false
                )
            }


            SpaceAlertViewModel.SpaceAlertMode.EXPANDED -> {
                binding.root.visibility = View.VISIBLE

                binding.messageBody.maxLines = Integer.MAX_VALUE
                binding.messageBody.ellipsize = null

                binding.expandCollapseButton.setText(R.string.collapse)
                binding.chevronImage.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)

                val messageBody = binding.messageBodyContainerScrollView
                val layoutParam = messageBody.layoutParams

                // WRAP_CONTENT followed by measure(0, 0), which uses UNSPECIFIED specs, gives the
                // body its full natural height, and isBodyTooTall compares that height on the next
                // layout pass.
                layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                messageBody.layoutParams = layoutParam
                binding.messageBodyContainerScrollView.measure(0, 0)

                // Expanded layout: the body spans the full width and ends above the button group.
                val constraints = ConstraintSet()

                constraints.clone(binding.rootLayout)
                constraints.connect(
                    binding.messageBodyContainerScrollView.id,
                    ConstraintSet.BOTTOM,
                    binding.expandCollapseButtonGroup.id,
                    ConstraintSet.TOP
                )
                constraints.connect(
                    binding.messageBodyContainerScrollView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                // Clearing the button group's top link lets it drop below the body instead of
                // staying pinned to the parent's top, as it was in collapsed mode.
                constraints.clear(binding.expandCollapseButtonGroup.id, ConstraintSet.TOP)

                constraints.applyTo(binding.rootLayout)


                // The button shows whenever an action string exists, even one that getActionUri
                // rejects; a tap on it then opens nothing.
                if (viewModel.hasAction()) {
                    binding.actionLinkButton.visibility = View.VISIBLE
                    binding.actionLinkButton.text = viewModel.getActionTitle()
                } else {
                    binding.actionLinkButton.visibility = View.GONE
                }

            }
        }
    }

    /**
     * When animate is true, the height steps from the current measured height to the target over
     * 250 ms, and each frame writes the value back through layoutParams; otherwise the target is
     * set at once.
     */
    private fun animateBodyHeight(targetHeight: Int, animate: Boolean) {
        val bodyView = binding.messageBodyContainerScrollView

        if (animate) {
            val animation = ValueAnimator.ofInt(bodyView.measuredHeight, targetHeight)
            animation.duration = 250
            animation.addUpdateListener {
                val animatedValue = animation.animatedValue as Int
                val layoutParams = bodyView.layoutParams
                layoutParams.height = animatedValue
                bodyView.layoutParams = layoutParams
            }
            animation.start()
        } else {
            val layoutParams = bodyView.layoutParams
            layoutParams.height = targetHeight
            bodyView.layoutParams = layoutParams
        }
    }


    /**
     * Fetches alerts for the given space; an id of -1 only hides the alert.
     */
    fun loadSpaceAlerts(spaceId: Int) {
        viewModel.loadAlerts(spaceId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            tabViewModel = ViewModelProviders.of(it).get(TabAlertViewModel::class.java)
        }

        // Scoped to this fragment, so the alert state survives this fragment's configuration
        // changes but is not shared with other screens.
        viewModel = ViewModelProviders.of(this).get(SpaceAlertViewModel::class.java)

        // Each mode change is applied to the views first and then mirrored to the tab model; the
        // pair's Boolean is the animate flag.
        viewModel.modeState.observe(viewLifecycleOwner) { state ->
            applyMode(state.first, state.second)
            tabViewModel?.setMode(state.first)
        }

        viewModel.message.observe(viewLifecycleOwner) { message ->
            binding.messageBody.text = message
        }

        viewModel.styleType.observe(viewLifecycleOwner) { style ->
            applyStyle(style)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here, before onActivityCreated, so the observers registered there
        // can already use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_space_alert, container, false)

        binding.expandCollapseButton.setOnClickListener({ toggleAlertMode() })
        binding.actionLinkButton.setOnClickListener({ openAlertLink() })

        // Runs after every layout of the root, so the height check sees the latest measured sizes,
        // including the natural height measured in expanded mode.
        binding.root.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            Log.i("view_height", view.measuredHeight.toString())
            fitBodyHeight()
        }

        return binding.root
    }


    companion object
}
