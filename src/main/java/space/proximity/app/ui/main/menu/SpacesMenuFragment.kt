/*
 * Shows the user's spaces in a spinner and keeps the choice in step with two activity-wide view
 * models. onCreate gets a fragment-owned SpacesMenuViewModel and observes three streams.
 * Current-space and visit-space changes both call setSelectedSpace, which reloads the list. Each
 * published list rebuilds the adapter and restores a selection. When the user picks an entry,
 * onItemSelected saves it to preferences and forwards it to the main activity view model. The
 * observers are tied to the fragment's lifecycle, so lists arrive only once it is started, after
 * onCreateView has set the binding.
 */
package space.proximity.app.ui.main.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.SpinnerBinding
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivityViewModel
import space.proximity.app.ui.main.AppMainActivityViewModelFactory
import space.proximity.app.ui.main.timepicker.AppMainViewModel
import space.proximity.app.ui.main.timepicker.AppMainViewModelFactory

class SpacesMenuFragment : Fragment(), AdapterView.OnItemSelectedListener {

    private lateinit var binding: SpinnerBinding
    private var spacesViewModel: SpacesMenuViewModel? = null
    private var currentSpaceViewModel: AppMainViewModel? = null
    private var mainViewModel: AppMainActivityViewModel? = null

    /**
     * Builds a new adapter each time a list is published, then restores the selection. The saved
     * selection is applied first. A matching check-in space id then overrides it.
     */
    private fun updateSpinnerSpaces(spaces: List<PRXSpace>?) {
        if(spaces != null && context != null) {
            val adapter = SpaceSpinnerAdapter(
                context!!,
                android.R.layout.simple_spinner_item,
                spaces
            )

            adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter

            // With no remembered space, getSelectedPosition gives 1 (the first real space after
            // the placeholder), or 0 when only the placeholder exists.
            spacesViewModel?.let{
                selectSpinnerPosition(it.getSelectedPosition())
            }

            // The check-in space id is looked up in the list. If no space has that id, the earlier
            // selection stands.
            mainViewModel?.checkInSpaceId?.value?.apply {
                spacesViewModel?.findSpacePosition(this)?.apply {
                    selectSpinnerPosition(this)
                }
            }
        }
    }

    /**
     * Any change, null included, resets the remembered space and reloads the list, so the spinner
     * re-selects once the reload publishes.
     */
    private fun onCurrentSpaceChanged(space: PRXSpace?) {
        spacesViewModel?.setSelectedSpace(space)
    }

    /**
     * Unlike the current-space path, a null visit space is ignored and the remembered space stays
     * as it was.
     */
    private fun onMainSpaceChanged(space: PRXSpace?) {
        space?.apply {
            spacesViewModel?.setSelectedSpace(this)
        }
    }

    /**
     * -1 is the no-selection result of getSelectedPosition, so it leaves the spinner's selection
     * unchanged.
     */
    private fun selectSpinnerPosition(position: Int) {
        if (position != -1) {
            binding.spinner.setSelection(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = activity?.application as? App
        app?.apply {
            spacesViewModel = ViewModelProvider(
                this@SpacesMenuFragment,
                SpacesMenuViewModelFactory(this)
                ).get(
                SpacesMenuViewModel::class.java)
        }

        // These two view models come from the activity's store, so they are shared with anything
        // else in that activity asking for the same classes. The spaces view model above belongs
        // to this fragment alone.
        currentSpaceViewModel = (activity?.run {
            ViewModelProvider(
                this, AppMainViewModelFactory(application as App)).get(
                AppMainViewModel::class.java
            )
        })
        mainViewModel = (activity?.run {
            ViewModelProviders.of(
                this, AppMainActivityViewModelFactory(application as App)).get(
                AppMainActivityViewModel::class.java
            )
        })

        this.currentSpaceViewModel?.currentSpace?.observe(
            this,
            { onCurrentSpaceChanged(it) }
        )

        this.mainViewModel?.visitSpace?.observe(
            this,
            { onMainSpaceChanged(it) }
        )

        spacesViewModel?.spaces?.observe(
            this,
            { updateSpinnerSpaces(it) }
        )
    }

    /**
     * position indexes the latest published list, the same list the adapter was built from. Index
     * 0 is the -1 placeholder, so choosing it saves id -1 and passes the placeholder on.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        spacesViewModel?.spaces?.value?.let {
            val space = it[position]
            spacesViewModel?.saveSelectedSpace(space)
            mainViewModel?.selectSpace(space)

        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        System.out.print("nothing selected")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spaces_menu, container, false)
        this.binding.lifecycleOwner = this
        // Because this fragment is the listener, setSelection calls from updateSpinnerSpaces also
        // end in onItemSelected once the spinner reports them.
        this.binding.spinner.onItemSelectedListener = this

        return binding.root
    }
}
