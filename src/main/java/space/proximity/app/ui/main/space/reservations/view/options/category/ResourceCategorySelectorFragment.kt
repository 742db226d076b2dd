/*
 * Shows the categories of the current space and passes the chosen one to the ReservationsViewModel
 * held by the parent fragment. onCreateView builds an empty adapter. onActivityCreated gets both
 * view models, gives the selector view model the space id and starts observing the categories.
 * Each onStart then asks for a fresh load, which relies on onActivityCreated having already
 * assigned viewModel. When categories arrive, the adapter is refilled and the first entry is
 * selected, and that selection reaches the shared view model through the click listener.
 */
package space.proximity.app.ui.main.space.reservations.view.options.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.binding.ListBinding
import space.proximity.app.data.models.ProxResourceCategory
import space.proximity.app.ui.main.space.reservationlist.ReservationsViewModel

class ResourceCategorySelectorFragment : Fragment() {

    companion object {
    }

    lateinit var listView: RecyclerView
    lateinit var adapter: ResourceCategoryAdapter
    lateinit var binding: ListBinding

    private lateinit var viewModel: ResourceCategorySelectorViewModel
    private var reservationsViewModel: ReservationsViewModel? = null

    /**
     * The list is requested again every time the fragment starts; the result arrives through the
     * categories observer.
     */
    override fun onStart() {
        super.onStart()
        viewModel.loadCategories()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the parent fragment, so any code that asks that parent for
        // it sees the categories selected here.
        reservationsViewModel = parentFragment?.let { ViewModelProviders.of(it).get(ReservationsViewModel::class.java) }
        activity?.application?.let { application ->
            viewModel = ViewModelProviders.of(
                this,
                ResourceCategorySelectorViewModelFactory(
                    application as App
                )
            )
                .get(ResourceCategorySelectorViewModel::class.java)

                // This must be set before onStart calls loadCategories, because with a null id no
                // request is made.
                viewModel.setSpaceId(App.currentSpace?.id)
                // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
                // the adapter and binding are not used after that point.
                viewModel.categories.observe(viewLifecycleOwner) {
                    onCategoriesLoaded(it)
                }
        }

        reservationsViewModel?.getSelectedCategory()?.observe(viewLifecycleOwner) {
            onSpaceCategoryChanged(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_resource_category_selector, container, false)
        binding.lifecycleOwner = this
        listView = binding.resourceCategorySelectorListView
        // Starts empty; rows arrive later through onCategoriesLoaded.
        adapter = ResourceCategoryAdapter(listOf())
        adapter.onItemClickListener = {
            forwardCategory(it)
        }
        listView.adapter = adapter

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener stops the adapter from calling forwardCategory after the view is
        // gone.
        adapter.onItemClickListener = null
    }

    private fun forwardCategory(reservationCategory: ProxResourceCategory?) {
        reservationsViewModel?.selectCategory(reservationCategory)
    }

    /**
     * The LiveData starts with an empty list, so the first call only clears the adapter and hides
     * the list. Later lists start with the "All" entry, so index 0 selects it.
     */
    private fun onCategoriesLoaded(categories: List<ProxResourceCategory>) {
        adapter.setItems(categories)
        if(categories.isNotEmpty()) {
            adapter.selectPosition(0)
        }

        // A loaded list holds "All" plus at least one category. Two entries means a single real
        // category, so the selector is hidden. With three or more entries it is shown.
        if(categories.size < 3) {
            binding.resourceCategorySelectorListView.visibility = View.GONE
        } else {
            binding.resourceCategorySelectorListView.visibility = View.VISIBLE
        }
    }

    private fun onSpaceCategoryChanged(category: ProxResourceCategory?) {
        reservationsViewModel?.selectCategory(category)
    }
}
