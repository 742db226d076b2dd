/*
 * Hosts the credits list. It inflates a data-bound layout, gives the binding a view model scoped
 * to this fragment, and attaches a CreditsAdapter that is refilled each time the view model's
 * credits change. Updates go through the view lifecycle owner, so they stop when the view is
 * destroyed, and each new view gets a new adapter.
 */
package space.proximity.app.ui.main.nomad.dashboard.credits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.R
import space.proximity.app.binding.CreditsFragmentBinding

/**
 * A simple [Fragment] subclass.
 *
 */
class NomadCreditsFragment : Fragment() {

    /**
     * Starts with an empty adapter so the list is attached before data arrives. A null credits
     * value is skipped, so the last shown list stays.
     */
    fun bindContent(binding: CreditsFragmentBinding, viewModel: NomadCreditsViewModel) {
        val adapter = CreditsAdapter(listOf())
        binding.creditsList.adapter = adapter

        viewModel.credits.observe(viewLifecycleOwner, Observer {
            it?.let { adapter.setItems(it) }
        })
    }

    private lateinit var viewModel: NomadCreditsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: CreditsFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_nomad_credits, container, false)

        // Returns the instance already created in onCreate, since view models are kept per
        // fragment.
        viewModel = ViewModelProviders.of(this).get(NomadCreditsViewModel::class.java)

        // Lets LiveData-backed binding expressions in the layout update only while this view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        bindContent(binding, viewModel)

        return binding.root
    }

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(NomadCreditsViewModel::class.java)
    }
}
