/*
 * Exercises the nomad dashboard: its membership card, upcoming visits, check-in, the credit grant
 * dialog, and the edit and cancel sheets for a visit. openDashboard signs in and selects the nomad
 * context. visitAction opens the actions sheet for the visit row that has a given space name. The
 * tests then confirm each change both on screen and in Room.
 */
package space.proximity.app.jobs

import android.view.View
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import space.proximity.app.AppTestSupport
import space.proximity.app.R
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardFragment
import space.proximity.app.ui.main.nomad.visits.edit.CancelNomadVisitDialog
import space.proximity.app.ui.main.nomad.visits.edit.EditNomadVisitDialog
import space.proximity.app.ui.main.nomadcontext.visits.UpcomingVisitActionsDialogFragment
import space.proximity.app.ui.main.shared.spaces.map.SpacesMapFragment
import space.proximity.app.ui.main.space.UserSpaceContextFragment
import space.proximity.app.ui.startup.StartUpActivity

@RunWith(RobolectricTestRunner::class)
class NomadDashboardJobsTest : AppTestSupport() {

    /** Signs in and picks the nomad context (the first spinner entry, space -1). */
    private fun openDashboard(): AppMainActivity {
        launch()
        val main = signIn(AppMainActivity::class.java)
        val spinner = main.findViewById<Spinner>(R.id.spacesMenuSpinner)
        // The selection only waits for an adapter to exist and takes index 0 as the nomad context;
        // the settings flow instead looks that entry up by id.
        waitFor("the space list") { spinner.adapter != null }
        spinner.setSelection(0)
        return main
    }

    private fun visitRows(main: AppMainActivity): RecyclerView = main.findViewById(R.id.upcoming_visit_list)

    private fun text(main: AppMainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun memberSeesDashboardAndPlansAVisit() {
        val main = openDashboard()
        main.fragment<NomadDashboardFragment>()
        waitFor("the membership card") { text(main, R.id.nomad_membership_label) == "Explorer" }
        // A substring check, so other words in the label do not matter.
        assertTrue(text(main, R.id.nomad_current_membership_credits_status).contains("6 credits"))
        waitFor("the upcoming visits") { visitRows(main).childCount == 2 }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.next_visit_card).visibility)
        val names = (0 until 2).map { visitRows(main).getChildAt(it).findViewById<TextView>(R.id.visit_space_name).text.toString() }
        // Order matters: Riverside Loft is expected in the first row and Elm Street Studio in the
        // second.
        assertEquals(listOf("Riverside Loft", "Elm Street Studio"), names)
        // Visit 1102 must also be stored with its space attached; the edit and cancel tests read
        // that same visit from Room.
        waitFor("the visits in Room") { room { it.nomadSpaceVisitDao.getSpaceVisitWithSpace(1102) }?.spaces?.firstOrNull()?.name == "Elm Street Studio" }

        main.findViewById<View>(R.id.nomad_plan_button).performClick()
        main.fragment<SpacesMapFragment>()
        // The plan button changes both the shown fragment and the bottom bar's selected tab.
        assertEquals(R.id.nomad_navigation_spaces_map, main.findViewById<BottomNavigationView>(R.id.user_nomad_navigation_bar).selectedItemId)
    }

    @Test
    fun memberChecksInToTodaysVisit() {
        val main = openDashboard()
        main.fragment<NomadDashboardFragment>()
        val bar = main.findViewById<View>(R.id.space_visit_checkin_bar)
        waitFor("the check-in bar") { bar.visibility == View.VISIBLE }
        bar.performClick()
        // Checking in restarts the app through StartUpActivity. The new main activity must arrive
        // with the checked-in space selected and its space context shown.
        follow(StartUpActivity::class.java)
        val restarted = follow(AppMainActivity::class.java)
        val spinner = restarted.findViewById<Spinner>(R.id.spacesMenuSpinner)
        waitFor("the checked-in space selected") { (spinner.selectedItem as? PRXSpace)?.name == "Riverside Loft" }
        restarted.fragment<UserSpaceContextFragment>()
    }

    @Test
    fun memberReadsCreditGrants() {
        val main = openDashboard()
        main.fragment<NomadDashboardFragment>()
        // Opened, closed and opened again: each opening lists the grants.
        repeat(2) {
            main.findViewById<View>(R.id.learn_more).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // rows stays null if the dialog has no such list, and then the wait condition can
            // never become true.
            val rows: RecyclerView? = dialog.findViewById(R.id.line_item_recycler_view)
            waitFor("the credit grants") { rows?.childCount == 1 }
            assertEquals("8", rows!!.getChildAt(0).findViewById<TextView>(R.id.total_credits).text.toString())
            dialog.findViewById<View>(R.id.close_btn).performClick()
            // Closing is allowed to settle before the second opening, so the latest dialog found
            // is the new one.
            idle()
        }
    }

    /** Taps "more" on the dashboard row of [space] and picks [action] in the actions sheet. */
    private fun visitAction(main: AppMainActivity, space: String, action: Int) {
        main.fragment<NomadDashboardFragment>()
        waitFor("the upcoming visits") { visitRows(main).childCount == 2 }
        // Rows are matched by space name, not by index, so the action does not depend on the visit
        // order.
        val row = (0 until 2).map { visitRows(main).getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.visit_space_name).text.toString() == space }
        row.findViewById<View>(R.id.visit_more_options).performClick()
        val sheet = main.fragment<UpcomingVisitActionsDialogFragment>()
        // [action] is the id of a button in the sheet, such as change or cancel.
        sheet.view!!.findViewById<View>(action).performClick()
    }

    @Test
    fun memberMovesAVisitToAnotherDay() {
        // The phone is west of the space (Chicago): the picked day is still sent and shown as that day.
        val phoneZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        // finally restores the zone even when the steps fail, because the default time zone is
        // shared by the whole JVM and other tests expect the original.
        try { movesAVisit() } finally { TimeZone.setDefault(phoneZone) }
    }

    private fun movesAVisit() {
        val main = openDashboard()
        visitAction(main, "Elm Street Studio", R.id.upcoming_actions_change)
        val edit = main.fragment<EditNomadVisitDialog>()
        val picker = edit.view!!.findViewById<DatePicker>(R.id.datePicker)
        waitFor("the visit in the picker") { edit.view!!.findViewById<TextView>(R.id.spaceNameText).text.toString() == "Elm Street Studio" }
        val day = LocalDate.now().plusDays(5)
        // DatePicker months count from 0, so the month value is lowered by one.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        edit.view!!.findViewById<View>(R.id.saveButton).performClick()
        // LocalDate.toString gives yyyy-MM-dd, so the stored date string must begin with the
        // picked calendar day. A time zone shift across midnight would change that prefix and fail
        // the check.
        waitFor("the new date in Room") { room { it.nomadSpaceVisitDao.getSpaceVisitWithSpace(1102) }?.spaceVisit?.visitDateString?.startsWith(day.toString()) == true }
        // The dashboard shows dates as month/day; for example, the 7th of March reads "03/07".
        val shown = day.format(DateTimeFormatter.ofPattern("MM/dd"))
        waitFor("the new date on the dashboard") {
            (0 until visitRows(main).childCount).any { visitRows(main).getChildAt(it).findViewById<TextView>(R.id.visit_date).text.toString() == shown }
        }
    }

    @Test
    fun memberCancelsAVisit() {
        val main = openDashboard()
        visitAction(main, "Elm Street Studio", R.id.upcoming_actions_cancel)
        val cancel = main.fragment<CancelNomadVisitDialog>()
        cancel.view!!.findViewById<View>(R.id.space_visit_cancel_continue).performClick()
        // The cancelled visit stays in Room with its status changed, while the dashboard drops it
        // from the two rows.
        waitFor("the cancellation in Room") { room { it.nomadSpaceVisitDao.getSpaceVisitWithSpace(1102) }?.spaceVisit?.getStatus() == "Cancelled" }
        waitFor("the dashboard without the visit") { visitRows(main).childCount == 1 }
    }

    @Test
    fun failedCancellationIsShown() {
        val main = openDashboard()
        visitAction(main, "Elm Street Studio", R.id.upcoming_actions_cancel)
        val cancel = main.fragment<CancelNomadVisitDialog>()
        // Stopping the server before the tap makes the cancel request fail, and the failure
        // appears as a toast.
        server.stop()
        cancel.view!!.findViewById<View>(R.id.space_visit_cancel_continue).performClick()
        waitFor("the failure shown") { ShadowToast.getTextOfLatestToast() == "Error cancelling visit." }
    }
}
