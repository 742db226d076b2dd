/*
 * Lists the reservable resources for the space held by the parent's CreateReservationViewModel and
 * sends the chosen resource back to it. onActivityCreated builds the adapter, gets this fragment's
 * view model through a factory given App, and passes in the selected space. It then observes
 * resources; every non-empty list preselects its first item and records it in the shared view
 * model. onResume asks for the list again each time the fragment resumes.
 */
package space.proximity.app.ui.main.space.reservations.create.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.App
import space.proximity.app.R

class ResourceSelectorFragment : Fragment() {
    private var resourceSelectorViewModel: ResourceSelectorViewModel? = null
    private var sharedViewModel: CreateReservationViewModel? = null

    private lateinit var adapter: ResourceAdapter

    private var resourceListView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_resource_selector, container, false)
    }

    override fun onResume() {
        super.onResume()
        // onActivityCreated runs before the first onResume, so the view model is set by then. Each
        // reload here replaces the list.
        resourceSelectorViewModel?.loadReservableResources()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = ResourceAdapter(emptyList())

        resourceListView = view?.findViewById(R.id.create_reservation_fragment_resource_selector_listview)
        resourceListView?.adapter = adapter

        activity?.let {
            val application = it.application as App
            resourceSelectorViewModel = ViewModelProviders
                .of(this, ResourceSelectorViewModelFactory(application))
                .get(ResourceSelectorViewModel::class.java)
        }

        // Scoped to the parent fragment, so the same instance is shared with the parent and its
        // other children. It is null when there is no parent.
        sharedViewModel = parentFragment?.let { ViewModelProviders.of(it).get(CreateReservationViewModel::class.java) }

        resourceSelectorViewModel?.setSelectedSpace(sharedViewModel?.selectedSpace)

        resourceSelectorViewModel?.resources?.observe(this, Observer {
            if (it != null) {
                adapter.setResources(it)
                // Each emission resets the selection to the first item, so a reload on resume
                // replaces a choice the user made earlier.
                if (it.isNotEmpty()) {
                    adapter.selectResource(it.first(), false)
                    sharedViewModel?.setSelectedResource(it.first())
                }
            }
        })

        // A user's pick goes to the shared view model, the same place the automatic first-item
        // selection writes to.
        adapter.setOnItemSelectedListener {
            sharedViewModel?.setSelectedResource(it)
        }
    }
}
