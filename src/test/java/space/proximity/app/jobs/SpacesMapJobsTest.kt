/*
 * Covers the map tab and the space details. Each test signs in, opens the map and hands
 * SpacesMapFragment a map from MapStandIn through onMapReady, then reads the visible markers back
 * by title. From a marker the flow goes from marker click to preview card to SpaceDetailsFragment,
 * whose buttons start intents or open the visit planner. After going back from the details, the
 * tests call readyMap again and work with the fragment and map it returns.
 */
package space.proximity.app.jobs

import android.app.AlertDialog
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import space.proximity.app.AppTestSupport
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardFragment
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardViewModel
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitDialog
import space.proximity.app.ui.main.shared.spaces.SpaceDetailsFragment
import space.proximity.app.ui.main.shared.spaces.map.SpacesMapFragment
import space.proximity.stub.MapStandIn

@RunWith(RobolectricTestRunner::class)
class SpacesMapJobsTest : AppTestSupport() {

    /**
     * Only visible markers count, and their titles are sorted, so comparisons do not depend on the
     * order the markers were added in.
     */
    private fun titles(map: GoogleMap) = MapStandIn.markers(map).filter { it.isVisible }.map { it.title }.sorted()

    /**
     * Hands the shown map fragment a map where Play services would call back (SupportMapFragment
     * never does here), and waits for its markers.
     */
    private fun readyMap(main: FragmentActivity, markers: Int): Pair<SpacesMapFragment, GoogleMap> {
        val fragment = main.fragment<SpacesMapFragment>()
        val map = MapStandIn.newMap()
        fragment.onMapReady(map)
        // idleCamera is called on every poll, before the titles are counted.
        waitFor("$markers markers") { MapStandIn.idleCamera(map); titles(map).size == markers }
        return fragment to map
    }

    /** Signs the member in and taps the map tab once the space's tabs show. */
    private fun openMapTab(): AppMainActivity {
        launch()
        val main = signIn(AppMainActivity::class.java)
        // The view navigation_map is null until the space's tabs exist, hence the wait before the
        // click.
        waitFor("the space's tabs") { main.findViewById<View>(R.id.navigation_map) != null }
        main.findViewById<View>(R.id.navigation_map).performClick()
        return main
    }

    /** Taps the space's marker, then its preview card, and waits for its details. */
    private fun openDetails(main: FragmentActivity, fragment: SpacesMapFragment, map: GoogleMap, name: String): SpaceDetailsFragment {
        MapStandIn.clickMarker(map, name)
        val card = fragment.requireView().findViewById<View>(R.id.fragment_spaces_map_cv_space_preview)
        // The preview must be visible and show this name before it is clicked, so a preview still
        // showing another space is never clicked.
        waitFor("preview of $name") {
            card.visibility == View.VISIBLE && card.findViewById<TextView>(R.id.fragment_space_preview_txt_name).text == name
        }
        card.performClick()
        val details = main.fragment<SpaceDetailsFragment>()
        waitFor("details of $name") { details.view?.findViewById<TextView>(R.id.fragment_space_details_tv_name)?.text == name }
        return details
    }

    @Test
    fun mapShowsSpacesFiltersAndPreviewsTheTappedOne() {
        val main = openMapTab()
        val (fragment, map) = readyMap(main, 4)
        assertEquals(listOf("Canal Yard", "Elm Street Studio", "Harbor Works", "Riverside Loft"), titles(map))
        // Fetched spaces are stored, the nomad-ready ones the member has no membership of too.
        waitFor("spaces stored") { room { it.spacesDao.getSpaceByRemoteId(3) }?.name == "Riverside Loft" }

        // The search "elm" matches "Elm Street Studio" regardless of case and hides the other
        // three markers.
        fragment.requireView().findViewById<EditText>(R.id.search_field).setText("elm")
        waitFor("filtered markers") { MapStandIn.idleCamera(map); titles(map) == listOf("Elm Street Studio") }

        val card = fragment.requireView().findViewById<View>(R.id.fragment_spaces_map_cv_space_preview)
        MapStandIn.clickMarker(map, "Elm Street Studio")
        waitFor("preview") {
            card.visibility == View.VISIBLE &&
                card.findViewById<TextView>(R.id.fragment_space_preview_txt_name).text == "Elm Street Studio"
        }
        // A tap on the map itself hides the preview, as GONE and not INVISIBLE.
        MapStandIn.clickMap(map)
        waitFor("preview hidden") { card.visibility == View.GONE }

        openDetails(main, fragment, map, "Elm Street Studio")
    }

    @Test
    fun moreThanTenSpacesTogetherShowAsOneCluster() {
        reseed { seed ->
            val spaces = seed.getAsJsonArray("spaces")
            val riverside = spaces.map { it.asJsonObject }.first { it["id"].asInt == 3 }
            // Ten deep copies of space 3 get ids 101 to 110 and names "Loft 1" to "Loft 10".
            // deepCopy leaves the original object unchanged.
            for (i in 1..10) spaces.add(riverside.deepCopy().apply { addProperty("id", 100 + i); addProperty("name", "Loft $i") })
        }
        val main = openMapTab()
        val map = MapStandIn.newMap()
        main.fragment<SpacesMapFragment>().onMapReady(map)
        // Eleven spaces in one city: one cluster marker (no title) in place of their own markers.
        waitFor("the cluster") {
            MapStandIn.idleCamera(map)
            val shown = MapStandIn.markers(map).filter { it.isVisible }.map { it.title }
            // The test passes only when a marker without a title shows, Harbor Works keeps its own
            // marker, and neither Riverside Loft nor any Loft copy shows by name.
            null in shown && "Harbor Works" in shown && shown.none { it == "Riverside Loft" || it?.startsWith("Loft") == true }
        }
    }

    @Test
    fun spaceDetailsShowTheSpaceOpenItsLinksAndGoBackToTheMap() {
        val main = openMapTab()
        val (fragment, map) = readyMap(main, 4)
        val view = openDetails(main, fragment, map, "Riverside Loft").requireView()

        assertEquals("San Francisco, CA", view.findViewById<TextView>(R.id.fragment_space_details_tv_city_state).text)
        assertEquals("88 River Walk, San Francisco, CA", view.findViewById<TextView>(R.id.fragment_space_details_tv_address).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fragment_space_details_tv_accepts_nomads).visibility)
        assertNotNull(view.findViewById<ImageView>(R.id.fragment_space_details_img_featured).drawable)
        assertNotNull(view.findViewById<ImageView>(R.id.fragment_space_details_img_logo_dark).drawable)

        view.findViewById<View>(R.id.fragment_space_details_btn_directions).performClick()
        // The directions intent carries the space's latitude and longitude as its destination.
        // Each nextStartedActivity call takes the next started intent, so the two checks read the
        // two clicks in order.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=37.7793,-122.3893",
            shadowOf(main).nextStartedActivity.data.toString())
        view.findViewById<View>(R.id.fragment_space_details_btn_visit_website).performClick()
        assertEquals("http://127.0.0.1/riverside", shadowOf(main).nextStartedActivity.data.toString())

        main.onBackPressed()
        waitFor("details gone") { find(main.supportFragmentManager, SpaceDetailsFragment::class.java) == null }
        // Back on the map, which comes back with a new map and its markers.
        val (again, map2) = readyMap(main, 4)

        // Away from the details to the info tab: their Back handling goes with their view.
        openDetails(main, again, map2, "Riverside Loft")
        main.findViewById<View>(R.id.navigation_space_info).performClick()
        waitFor("details view gone") { find(main.supportFragmentManager, SpaceDetailsFragment::class.java)?.view == null }
        // hasEnabledCallbacks covers every callback on the dispatcher, so this also shows that no
        // other screen left one enabled.
        assertFalse(main.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun nomadPlansAVisitFromASpacesDetails() {
        launch()
        val main = signIn(AppMainActivity::class.java)
        val spinner = main.findViewById<Spinner>(R.id.spacesMenuSpinner)
        waitFor("the spaces in the switcher") { (spinner.adapter?.count ?: 0) > 1 }
        // Position 0 of the switcher leads to the nomad dashboard, whose map item is
        // nomad_navigation_spaces_map rather than navigation_map.
        spinner.setSelection(0)
        main.fragment<NomadDashboardFragment>()
        main.findViewById<View>(R.id.nomad_navigation_spaces_map).performClick()
        var (fragment, map) = readyMap(main, 4)

        // A coming-soon space can't be planned yet.
        openDetails(main, fragment, map, "Canal Yard").requireView()
            .findViewById<View>(R.id.fragment_space_details_btn_plan_visit).performClick()
        // Canal Yard's plan button shows an AlertDialog and adds no EditNomadVisitDialog. The
        // dialog is dismissed, and Back returns to the map, which then needs readyMap again.
        val comingSoon = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(comingSoon.isShowing)
        assertNull(find(main.supportFragmentManager, EditNomadVisitDialog::class.java))
        comingSoon.dismiss()
        main.onBackPressed()
        readyMap(main, 4).let { fragment = it.first; map = it.second }

        val details = openDetails(main, fragment, map, "Riverside Loft").requireView()
        details.findViewById<View>(R.id.fragment_space_details_btn_plan_visit).performClick()
        val dialog = main.fragment<EditNomadVisitDialog>()
        waitFor("the planner") { dialog.requireView().findViewById<TextView>(ViewIds.spaceNameText).text == "Riverside Loft" }
        val day = LocalDate.now().plusDays(5)
        // DatePicker months start at 0 while java.time months start at 1, so a monthValue of 6 is
        // passed as 5.
        dialog.requireView().findViewById<DatePicker>(ViewIds.datePicker).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)

        val dashboard = ViewModelProvider(main).get(NomadDashboardViewModel::class.java)
        var visits: List<NomadSpaceVisit>? = null
        // The observer is added before saving, so the dashboard's reload after the save is
        // captured; observeForever needs no lifecycle owner.
        dashboard.spaceVisits.observeForever { visits = it }
        dialog.requireView().findViewById<View>(ViewIds.saveButton).performClick()
        waitFor("the planner to close") { !dialog.isAdded }
        // The dashboard reloads and lists the new visit, which is stored.
        var planned: NomadSpaceVisit? = null
        waitFor("the refreshed dashboard") {
            // visitDateString starts with the yyyy-MM-dd form that LocalDate.toString gives, so
            // both the prefix match here and substring(0, 10) below compare just the day.
            planned = visits?.firstOrNull { it.spaceId == 3 && it.visitDateString!!.startsWith(day.toString()) }
            planned != null
        }
        // The stored visit is read back by the id the dashboard reported, and it names the
        // membership "Explorer".
        val visit = room { it.nomadSpaceVisitDao.getSpaceVisitWithSpace(planned!!.id) }!!.spaceVisit!!
        assertEquals(day.toString(), visit.visitDateString!!.substring(0, 10))
        assertEquals("Explorer", visit.membershipName)

        // A second visit can be planned: the planner stays open.
        details.findViewById<View>(R.id.fragment_space_details_btn_plan_visit).performClick()
        val again = main.fragment<EditNomadVisitDialog>()
        idle()
        // isAdded together with a showing dialog shows the planner opened a second time.
        assertTrue(again.isAdded && (again as DialogFragment).dialog!!.isShowing)
    }
}
