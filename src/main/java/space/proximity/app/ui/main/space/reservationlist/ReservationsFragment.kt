/*
 * Shows one day of a space's reservations, either as a web page in a WebView or as an inline view,
 * depending on whether App.currentSpace has inventoryOptIn. onCreateView sets up the WebView, and
 * onViewCreated gets the ViewModel and observes its date, loading, URL, selection and error
 * LiveData. onResume posts today's date, and the date observer then calls loadReservations. The
 * create and details dialogs call reapplyDate when they close, so the same day is fetched again.
 */
package space.proximity.app.ui.main.space.reservationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import space.proximity.app.App
import space.proximity.app.R
import space.proximity.app.data.models.ProxReservationItem
import space.proximity.app.ui.main.timepicker.AppMainViewModel
import space.proximity.app.ui.main.timepicker.AppMainViewModelFactory
import space.proximity.app.ui.main.space.create.CreateReservationDialogFragment
import space.proximity.app.ui.main.space.reservations.view.cancel.ReservationDetailsFragment
import java.util.Date

/**
 * A simple [Fragment] subclass.
 * Use the [ReservationsFragment.create] factory method to
 * create an instance of this fragment.
 */
class ReservationsFragment : Fragment() {
    private var mainViewModel: AppMainViewModel? = null
    private lateinit var viewModel: ReservationsViewModel

    // Re-posts the current date so the reservations are reloaded
    private fun reapplyDate() {
        // Setting the same Date again still notifies the date observer, and that notification is
        // what triggers the reload; nothing happens when no date is held.
        viewModel.getDate().value?.let { viewModel.setDate(it) }
    }

    private fun onDateChanged(currentDate: Date) {
        // Start and end are the same date, so a single day's reservations are requested.
        viewModel.loadReservations(currentDate, currentDate)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // view is null once the view is destroyed, and in that case the overlay lookup and
        // visibility change are skipped.
        val loadingView = view?.findViewById<View>(R.id.loading_overlay_view)
        loadingView?.visibility = if (isLoading) View.VISIBLE else View.GONE

    }

    private fun onUrlChanged(url: String) {
        // webView is assigned in onCreateView, which runs before onViewCreated registers the
        // observer that calls this.
        webView.loadUrl(url)
    }

    /**
     * The ViewModel's selected item starts as null and is delivered when observing begins, so null
     * is ignored to avoid opening a dialog on its own.
     */
    private fun onItemSelected(selectedItem: ProxReservationItem?) {
        selectedItem?.let {
            showReservationDetails(it)
        }
    }

    private fun onToastMessage(message: String?) {
        message?.let { showToast(it) }
    }

////// ONCLICKS
    private fun onCreateClicked(view: View) {
        showCreateReservation()
    }

    private fun showCreateReservation() {
        // Returns without showing anything when the fragment has no FragmentManager.
        val fm = fragmentManager ?: return

        val dialog = CreateReservationDialogFragment()
        dialog.reservationDate = viewModel.getDate().value
        dialog.selectedSpace = App.currentSpace
        // When the dialog closes, the shown day is reloaded so the list picks up any reservation
        // made in it.
        dialog.closeCallback = {
            reapplyDate()
        }
        dialog.show(fm, "createReservationDetails")
    }

    private fun showReservationDetails(reservation: ProxReservationItem) {
        val fm = fragmentManager ?: return
        val frag = ReservationDetailsFragment(reservation)
        frag.dismissCallback = {
            reapplyDate()
        }
        frag.show(fm, "reservationDetails")
    }

    private lateinit var webView: WebView
    private lateinit var inlineView: View

    /**
     * Opted-in spaces show only the WebView, and every other case, including no current space,
     * shows only the inline view.
     */
    private fun updateInlineVisibility() {
        val selectedSpace = App.currentSpace
        if(selectedSpace?.inventoryOptIn == true) {
            webView.visibility = View.VISIBLE
            inlineView.visibility = View.GONE
        } else {
            webView.visibility = View.GONE
            inlineView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the shown day to now, and through the date observer this fetches
        // reservations again.
        viewModel.setDate(Date())
        updateInlineVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = activity?.run {
            ViewModelProviders.of(this, AppMainViewModelFactory(application as App)).get(AppMainViewModel::class.java)
        }
        updateInlineVisibility()
        activity?.application?.let {
            viewModel =
                ViewModelProviders.of(this@ReservationsFragment, ReservationsViewModelFactory(it as App)).get(ReservationsViewModel::class.java)
            // The space id must be set before the date observer is attached, because
            // loadReservations returns early without it.
            viewModel.setSpaceId(App.currentSpace?.id)
            // The redirect URL is requested only for opted-in spaces; the result arrives through
            // the getWebUrl observer below and is loaded by onUrlChanged.
            if (App.currentSpace?.inventoryOptIn == true) {
                viewModel.loadWebView()
            }
            // Observers are tied to viewLifecycleOwner, so they stop with the view and are added
            // again on the next onViewCreated; the current date is delivered right away, which
            // starts the first load.
            viewModel.getDate().observe(viewLifecycleOwner, { date: Date ->
                onDateChanged(date)
            })
            viewModel.getLoading().observe(viewLifecycleOwner, { loading: Boolean ->
                onLoadingChanged(loading)
            })
            viewModel.getWebUrl().observe(viewLifecycleOwner, { url: String ->
                onUrlChanged(url)
            })
            viewModel.getSelectedItem().observe(viewLifecycleOwner, { item: ProxReservationItem? ->
                onItemSelected(item)
            })
            viewModel.getErrorMessage().observe(viewLifecycleOwner, { message: String? ->
                onToastMessage(message)
            })
        }

        // Here view is the non-null parameter; the button opens the create-reservation dialog.
        view?.findViewById<Button>(R.id.reservations_fragment_create_reservation_button)?.setOnClickListener {
            onCreateClicked(it)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }



    companion object {
        fun create(): ReservationsFragment {
            return ReservationsFragment()
        }
    }

    /**
     * Inflates the layout and sets up the WebView with JavaScript and DOM storage enabled; with a
     * plain WebViewClient set, followed links load inside the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_reservations, container, false)
        webView = view.findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        inlineView = view.findViewById(R.id.inlineview)
        return view
    }
}
