/*
 * Drives the reservations screen end to end under Robolectric. Each test signs in through
 * openReservations, switches to the space with id 1, opens its Reserve tab, then clicks, types and
 * swipes through real views and waits on what they show. Lookups go through row, cell and texts,
 * which match by the exact text of one shown TextView; row scrolls a RecyclerView one position at
 * a time, so rows not yet laid out are still found. Tests needing other data call reseed before
 * opening the screen. The one that changes the default time zone restores it in a finally block.
 */
package space.proximity.app.jobs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import space.proximity.app.AppTestSupport
import space.proximity.app.R
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.format.DateFormatType
import space.proximity.app.format.formatDate
import space.proximity.app.format.getDatesInRange
import space.proximity.app.format.isOnOrAfterDay
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.menu.SpacesMenuFragment
import space.proximity.app.ui.main.space.cancel.CancelNonRecurringDialogFragment
import space.proximity.app.ui.main.space.cancel.CancelRecurringDialogFragment
import space.proximity.app.ui.main.space.create.CreateReservationDialogFragment
import space.proximity.app.ui.main.space.reservationlist.ReservationsFragment
import space.proximity.app.ui.main.space.reservations.create.finish.ReservationDetailFragment
import space.proximity.app.ui.main.space.reservations.view.ReservationListFragment
import space.proximity.app.ui.main.space.reservations.view.cancel.ReservationDetailsFragment
import space.proximity.app.ui.main.space.reservations.view.options.category.ResourceCategorySelectorFragment
import space.proximity.app.ui.main.space.reservations.view.options.date.ReservationsDateSelectionFragment
import space.proximity.app.ui.main.timepicker.TimePickerDialogFragment

/**
 * Robolectric runs these on the JVM, and posted main-thread work runs only when the main looper is
 * idled, which row and the rotation test do explicitly.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationJobsTest : AppTestSupport() {

    @Test
    fun browseADayFilterByCategoryAndSwipeToTheNext() {
        val main = openReservations()
        val list = reservationList(main)
        waitFor("today's reservation") { row(list, "Weekly Sync") != null }
        // The Weekly Sync row carries its hour range, its resource and the recurrence label
        // "Weekly" as separate shown texts, so containsAll checks each one on its own.
        assertTrue(texts(row(list, "Weekly Sync")!!).containsAll(listOf("10 am - 11 am", "Boardroom", "Weekly")))

        // The selector holds four chips with "All" first; choosing "Studios" leaves the day with
        // no rows, so the empty-day text shows in place of the list.
        val chips = main.fragment<ResourceCategorySelectorFragment>().view!!.findViewById<RecyclerView>(R.id.resource_category_selector_list_view)
        waitFor("category chips") { chips.isShown && chips.childCount == 4 }
        assertEquals(listOf("All", "Meeting Rooms", "Studios", "Desks"), texts(chips))
        row(chips, "Studios")!!.performClick()
        waitFor("the empty-day text") { list.childCount == 0 && emptyText(main).isShown }

        // Going back to "All" restores the day, and a leftward swipe on the list moves to the next
        // day, whose list has "Interview" and no longer "Weekly Sync".
        row(chips, "All")!!.performClick()
        waitFor("the day's list again") { row(list, "Weekly Sync") != null }
        swipeLeft(list)
        waitFor("tomorrow's reservation") { row(list, "Interview") != null }
        assertTrue(texts(row(list, "Interview")!!).containsAll(listOf("2 pm - 3 pm", "Focus Room")))
        assertEquals(null, row(list, "Weekly Sync"))
    }

    @Test
    fun aRefusedDayLoadStillHidesTheLoadingOverlay() {
        val main = openReservations()
        val list = reservationList(main)
        waitFor("today's reservation") { row(list, "Weekly Sync") != null }
        val overlay = main.fragment<ReservationsFragment>().view!!.findViewById<View>(R.id.loading_overlay_view)
        server.expireTokens() // the next day's call is answered 401, with no body
        // The swipe asks for the next day while the tokens are expired, so that load fails; the
        // overlay must still hide afterwards.
        swipeLeft(list)
        idle(1000)
        waitFor("the overlay to hide") { !overlay.isShown }
    }

    @Test
    fun inventoryOptInSpaceShowsItsWebsiteSignedIn() {
        // Only space 1 is changed: its seed object gets inventory_opt_in set to true, so the
        // Reserve tab loads the space's workspace page in the web view and hides the inline view.
        reseed { seed -> seed.getAsJsonArray("spaces").map { it.asJsonObject }.first { it["id"].asInt == 1 }.addProperty("inventory_opt_in", true) }
        val main = openReservations()
        val web = main.fragment<ReservationsFragment>().view!!.findViewById<WebView>(R.id.webview)
        waitFor("the signed-in workspace page") { shadowOf(web).lastLoadedUrl != null }
        // The loaded URL must start with the space's workspace path and carry a magic_token query
        // parameter; the URL itself is the assertion message when it does not.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http://127.0.0.1/harbor-works/workspace?ui=minimal&magic_token="))
        assertTrue(web.isShown)
        assertFalse(main.findViewById<View>(R.id.inlineview).isShown)
    }

    @Test
    fun createAReservationInAFreeSlot() {
        val main = openReservations()
        val list = reservationList(main)
        waitFor("today's reservation") { row(list, "Weekly Sync") != null }
        // Starting at 1 pm on Hot Desk 7 makes a one-hour booking, so the summary shows $10.00 and
        // "1:00 pm till 2:00 pm".
        val (dialog, details) = startBooking(main, "Hot Desk 7", "1 pm")
        val summary = details.view!!.findViewById<TextView>(R.id.dynamic_text_view)
        waitFor("the cost of one hour") { "\$10.00" in summary.text }
        assertTrue(summary.text.toString(), "Hot Desk 7" in summary.text && "1:00 pm till 2:00 pm" in summary.text)

        // The desk books by the hour, so its picker offers whole hours only.
        val picker = openEndPicker(dialog, details)
        assertEquals(listOf("00"), picker.findViewById<NumberPicker>(R.id.time_picker_minute).displayedValues.toList())
        // Typing "3" into the hour column moves the end to 3 pm, which makes two hours at $10.00
        // each, the $20.00 waited for next.
        pick(picker.findViewById(R.id.time_picker_hour), "3")
        picker.findViewById<View>(R.id.set_time_button).performClick()
        waitFor("the cost of two hours") { "\$20.00" in summary.text && "1:00 pm till 3:00 pm" in summary.text }

        // The purpose typed in lower case is listed as "Design Review", so the later row lookup
        // uses the capitalised form.
        details.view!!.findViewById<EditText>(R.id.create_reservation_detail_purpose_field).setText("design review")
        // The private toggle must be shown before it is clicked; the let asserts that first, then
        // clicks it.
        details.view!!.findViewById<View>(R.id.private_reservation_toggle).let { assertTrue(it.isShown); it.performClick() }
        val confirm = dialog.view!!.findViewById<View>(R.id.create_reservation_confirm_button)
        assertTrue(confirm.isShown)
        confirm.performClick()
        // One wait holds both conditions, so the new row is looked for only once the dialog has
        // been removed and the day reloaded.
        waitFor("the dialog to close and the day to reload") { !dialog.isAdded && row(list, "Design Review") != null }
        assertTrue(texts(row(list, "Design Review")!!).containsAll(listOf("1 pm - 3 pm", "Hot Desk 7")))
    }

    @Test
    fun costRequestTimesAndDayRangeRules() {
        // Worked: Date(0) is midnight UTC at the epoch, which in Asia/Kolkata (UTC+5:30) formats
        // as 05:30 with a +05:30 offset, while in UTC it formats with a Z suffix.
        assertEquals("1970-01-01T05:30:00.000+05:30", Date(0).formatDate(DateFormatType.FORMAT_ISO_8601, TimeZone.getTimeZone("Asia/Kolkata")))
        assertEquals("1970-01-01T00:00:00.000Z", Date(0).formatDate(DateFormatType.FORMAT_ISO_8601, TimeZone.getTimeZone("UTC")))
        // The last afternoon of the year, at 15:30: getDatesInRange(1, ...) gives that same day at
        // hour 0, so the first date is the 31st at midnight.
        val afternoon = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 31, 15, 30) }
        val firstDay = Calendar.getInstance().apply { time = getDatesInRange(1, afternoon.time).first() }
        assertEquals(listOf(31, 0), listOf(firstDay[Calendar.DAY_OF_MONTH], firstDay[Calendar.HOUR_OF_DAY]))
        // 2 January of the next year counts as on or after the last afternoon of the year across
        // the year change, and not the other way round.
        val nextYear = Calendar.getInstance().apply { set(2027, Calendar.JANUARY, 2) }
        assertTrue(nextYear isOnOrAfterDay afternoon)
        assertFalse(afternoon isOnOrAfterDay nextYear)
    }

    @Test
    fun freeTimeIsShownToTheMinute() {
        // Resource 204 gets monthly_free_time 130 in the seed, which the summary counts in
        // minutes. A 1 pm to 2 pm booking uses 1 hour of it. 1 pm to 4 pm is three hours, more
        // than the 130 minutes, so all of it is used and shown as 2 hours and 10 minutes.
        reseed { seed -> seed.getAsJsonArray("resources").map { it.asJsonObject }.first { it["id"].asInt == 204 }.addProperty("monthly_free_time", 130) }
        val main = openReservations()
        val (dialog, details) = startBooking(main, "Hot Desk 7", "1 pm")
        val summary = details.view!!.findViewById<TextView>(R.id.dynamic_text_view)
        waitFor("one free hour") { "use 1 hour of free time" in summary.text }
        val picker = openEndPicker(dialog, details)
        pick(picker.findViewById(R.id.time_picker_hour), "4")
        picker.findViewById<View>(R.id.set_time_button).performClick()
        waitFor("three hours") { "1:00 pm till 4:00 pm" in summary.text }
        assertTrue(summary.text.toString(), "use 2 hours and 10 minutes of free time" in summary.text)
    }

    @Test
    fun bookedSlotAndEndBeforeStartAreRefused() {
        val main = openReservations()
        // Boardroom at 10 am overlaps the day's Weekly Sync (10 am - 11 am), so confirming gets
        // the "no longer available" toast and the dialog stays added.
        val (dialog, details) = startBooking(main, "Boardroom", "10 am")
        val confirm = dialog.view!!.findViewById<View>(R.id.create_reservation_confirm_button)
        confirm.performClick()
        waitFor("the taken slot refused") { ShadowToast.getTextOfLatestToast() == "That time is no longer available." }
        assertTrue(dialog.isAdded)

        val picker = openEndPicker(dialog, details)
        // An end hour of 9 is before the 10 am start, which gives a different toast and hides the
        // confirm button.
        pick(picker.findViewById(R.id.time_picker_hour), "9")
        picker.findViewById<View>(R.id.set_time_button).performClick()
        waitFor("an end before the start refused") { ShadowToast.getTextOfLatestToast() == "The end time must be after the start time." }
        assertFalse(confirm.isShown)

        // Turned while the picker shows: the system makes the picker again, without a crash.
        openEndPicker(dialog, details)
        assertFalse(rotate(main).isFinishing)
    }

    @Test
    fun discountCodeRecostsTheReservation() {
        val main = openReservations()
        val (_, details) = startBooking(main, "Hot Desk 7", "1 pm")
        val view = details.view!!
        val summary = view.findViewById<TextView>(R.id.dynamic_text_view)
        waitFor("the full cost") { "\$10.00" in summary.text }
        val field = view.findViewById<EditText>(R.id.create_reservation_detail_discount_field)
        val mark = view.findViewById<ImageView>(R.id.discount_code_image_indicator)
        val error = view.findViewById<View>(R.id.discount_code_error_hint_label)

        // A code cleared before its check is due is dropped with it.
        field.setText("HALFOFF")
        field.setText("")
        // Two seconds pass with the field empty, and still no mark shows and the cost stays at the
        // full $10.00.
        idle(2000)
        assertFalse(mark.isShown)
        assertTrue(summary.text.toString(), "\$10.00" in summary.text)

        // Lower-case input is turned to upper case in the field itself; HALFOFF halves the
        // one-hour $10.00 to $5.00, with the checkmark icon and no error hint.
        field.setText("halfoff")
        assertEquals("HALFOFF", field.text.toString())
        waitFor("the code accepted at half the cost") { mark.isShown && "\$5.00" in summary.text }
        assertEquals(R.drawable.ic_checkmark, shadowOf(mark.drawable).createdFromResId)
        assertFalse(error.isShown)

        // An unknown code switches the icon to the x mark, shows the error hint and puts the cost
        // back to $10.00.
        field.setText("BOGUS")
        waitFor("the code refused") { error.isShown && "\$10.00" in summary.text }
        assertEquals(R.drawable.ic_x_mark, shadowOf(mark.drawable).createdFromResId)
    }

    @Test
    fun reservationDetailsOfferCancelOnlyToItsOwner() {
        val main = openReservations()
        val list = reservationList(main)
        waitFor("today's reservation") { row(list, "Weekly Sync") != null }
        // Weekly Sync's details show its purpose as "Weekly sync", its resource and "Weekly", but
        // their cancel button is not shown.
        row(list, "Weekly Sync")!!.performClick()
        val others = main.fragment<ReservationDetailsFragment>()
        assertTrue(texts(others.view!!).containsAll(listOf("Weekly sync", "Boardroom", "Weekly")))
        assertFalse(others.view!!.findViewById<View>(R.id.fragment_reservation_cancel_reservation_button).isShown)
        others.view!!.findViewById<View>(R.id.fragment_reservation_dialog_back_button).performClick()
        waitFor("the details to close") { !others.isAdded }

        swipeLeft(list)
        waitFor("tomorrow's reservation") { row(list, "Interview") != null }
        // Interview's details end a line with "from 2 pm to 3 pm" and show the cancel button,
        // which opens the non-recurring cancel prompt.
        row(list, "Interview")!!.performClick()
        val own = main.fragment<ReservationDetailsFragment>()
        assertTrue(texts(own.view!!).containsAll(listOf("Interview", "Focus Room")))
        assertTrue(texts(own.view!!).any { it.endsWith("from 2 pm to 3 pm") })
        own.view!!.findViewById<View>(R.id.fragment_reservation_cancel_reservation_button).performClick()
        waitFor("the cancel prompt") { find(main.supportFragmentManager, CancelNonRecurringDialogFragment::class.java)?.dialog?.isShowing == true }
        find(main.supportFragmentManager, CancelNonRecurringDialogFragment::class.java)!!.dialog!!
            .findViewById<View>(R.id.cancel_non_recurring_cancel_button).performClick()
        // Cancelling closes the details and leaves tomorrow with only the empty-day text, and no
        // Interview row.
        waitFor("the details to close and tomorrow to be empty") { !own.isAdded && emptyText(main).isShown }
        assertEquals(null, row(list, "Interview"))
    }

    @Test
    fun aRotationWithTheDetailsShownKeepsTheAppRunning() {
        val main = openReservations()
        val list = reservationList(main)
        waitFor("today's reservation") { row(list, "Weekly Sync") != null }
        row(list, "Weekly Sync")!!.performClick()
        main.fragment<ReservationDetailsFragment>()
        // recreate rebuilds the activity as a configuration change does; only the new instance is
        // checked afterwards.
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle() // the system rebuilds the shown details dialog
        // single throws unless exactly one resumed AppMainActivity exists, so a crash during the
        // rebuild or a leftover instance fails the test.
        val rotated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is AppMainActivity }
        assertTrue(rotated !== main)
    }

    @Test
    fun ongoingReservationIsEndedEarly() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) // the phone in the space's own zone
        try {
            // Reservation 906 runs from 00:00 to 23:59:59 for user 1, the id the default sign-in
            // yields, so it is under way during the test and its details offer "End Early" in
            // place of cancel.
            reseed { seed ->
                seed.getAsJsonArray("reservations").add(JsonParser.parseString(
                    """{"id": 906, "resource_id": 203, "user_id": 1, "date": "{+0d}", "start": "00:00", "end": "23:59:59", "purpose": "Recording", "private": false, "status": 1}"""))
            }
            val main = openReservations()
            val list = reservationList(main)
            waitFor("the ongoing recording") { row(list, "Recording") != null }
            // The end of 23:59:59 is listed to the minute, as 11:59 pm.
            assertTrue(texts(row(list, "Recording")!!).contains("12 am - 11:59 pm"))
            row(list, "Recording")!!.performClick()
            val details = main.fragment<ReservationDetailsFragment>()
            val button = details.view!!.findViewById<TextView>(R.id.fragment_reservation_cancel_reservation_button)
            assertEquals("End Early", button.text.toString())
            button.performClick()
            waitFor("the end-early prompt") { find(main.supportFragmentManager, CancelNonRecurringDialogFragment::class.java)?.dialog?.isShowing == true }
            val prompt = find(main.supportFragmentManager, CancelNonRecurringDialogFragment::class.java)!!.dialog!!
            assertTrue(prompt.findViewById<View>(R.id.cancel_non_recurring_cancelling_early_text_view).isShown)
            prompt.findViewById<TextView>(R.id.cancel_non_recurring_cancel_button).let { assertEquals("End Early", it.text.toString()); it.performClick() }
            // Ending early moves the end to the current time, so the row no longer has a text
            // ending in 11:59 pm.
            waitFor("the details to close and the recording to end now") {
                !details.isAdded && row(list, "Recording")?.let { r -> texts(r).none { it.endsWith("11:59 pm") } } == true
            }
        } finally {
            // Restored even when an assertion fails, so later tests do not run in New York time.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun recurringReservationCancelsAllFutureOccurrences() {
        val main = openReservations()
        val list = reservationList(main)
        waitFor("today's reservation") { row(list, "Weekly Sync") != null }
        // Day 2 holds a weekly "Planning" reservation; the recurring prompt's "all" button cancels
        // this occurrence and the later ones.
        pickDay(main, 2)
        waitFor("the weekly planning in two days") { row(list, "Planning") != null }
        row(list, "Planning")!!.performClick()
        val details = main.fragment<ReservationDetailsFragment>()
        details.view!!.findViewById<View>(R.id.fragment_reservation_cancel_reservation_button).performClick()
        waitFor("the recurring cancel prompt") { find(main.supportFragmentManager, CancelRecurringDialogFragment::class.java)?.dialog?.isShowing == true }
        find(main.supportFragmentManager, CancelRecurringDialogFragment::class.java)!!.dialog!!
            .findViewById<View>(R.id.cancel_recurring_all_cancel_button).performClick()
        waitFor("the details to close and the day to be empty") { !details.isAdded && emptyText(main).isShown }

        // The next week's occurrence went with it.
        val label = pickDay(main, 9)
        // Day 9 is a week after day 2. The empty text must end with the "MMM d" label pickDay
        // returned, which shows the list really moved to that day and is empty there, rather than
        // still showing day 2.
        waitFor("the next week's day to be empty") { emptyText(main).let { it.isShown && it.text.endsWith(label) } }
    }

    // ---- helpers

    /** Signs in, picks Harbor Works in the space switcher and opens its Reserve tab. */
    private fun openReservations(email: String = "member@example.com"): AppMainActivity {
        launch()
        val main = signIn(AppMainActivity::class.java, email)
        val spinner = main.fragment<SpacesMenuFragment>().view!!.findViewById<Spinner>(R.id.spacesMenuSpinner)
        // The spinner is filled only once it has more than one space. The selected position is the
        // one whose PRXSpace has id 1, and first throws if no such item exists.
        waitFor("spaces in the switcher") { spinner.adapter != null && spinner.adapter.count > 1 }
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as PRXSpace).id == 1 })
        // The tab view may not exist yet, hence the safe call inside the wait before the click.
        waitFor("the Reserve tab") { main.findViewById<View>(R.id.navigation_reservable_resources)?.isShown == true }
        main.findViewById<View>(R.id.navigation_reservable_resources).performClick()
        return main
    }

    private fun reservationList(main: AppMainActivity): RecyclerView =
        main.fragment<ReservationListFragment>().view!!.findViewById(R.id.reservation_list_fragment_recycler_view)

    private fun emptyText(main: AppMainActivity): TextView =
        main.fragment<ReservationListFragment>().view!!.findViewById(R.id.reservation_list_empty_textview_verbiage)

    /** Taps the day [days] from today in the date strip; returns its "MMM d" label. */
    private fun pickDay(main: AppMainActivity, days: Int): String {
        // Calendar.add rolls over month and year ends, so 9 days from the 28th of a 31-day month
        // is the 6th of the next. The strip is matched by the day-of-month number alone.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
        val strip = main.fragment<ReservationsDateSelectionFragment>().view!!.findViewById<RecyclerView>(R.id.calendar_selection_list_view)
        waitFor("day $days in the date strip") { row(strip, day.get(Calendar.DAY_OF_MONTH).toString()) != null }
        row(strip, day.get(Calendar.DAY_OF_MONTH).toString())!!.performClick()
        // The label uses the default locale, the same one the recurring test compares against the
        // empty-day text.
        return SimpleDateFormat("MMM d", Locale.getDefault()).format(day.time)
    }

    /** Opens "Create reservation", picks [resource] and taps its [slot] hour: the details step. */
    private fun startBooking(main: AppMainActivity, resource: String, slot: String): Pair<CreateReservationDialogFragment, ReservationDetailFragment> {
        main.fragment<ReservationsFragment>().view!!.findViewById<View>(R.id.reservations_fragment_create_reservation_button).performClick()
        val dialog = main.fragment<CreateReservationDialogFragment>()
        // The resource list and the hour slots are looked up from the dialog window's decorView.
        val window = dialog.dialog!!.window!!.decorView
        val resources = window.findViewById<RecyclerView>(R.id.create_reservation_fragment_resource_selector_listview)
        waitFor("the space's resources") { row(resources, resource) != null }
        row(resources, resource)!!.performClick()
        val slots = window.findViewById<ViewGroup>(R.id.create_reservation_time_range_container_linear_layout)
        waitFor("$resource's hour slots") { slots.childCount > 0 }
        // cell picks the first direct child of the slot row whose shown texts include the exact
        // hour label, such as "1 pm"; !! throws if none does.
        cell(slots, slot)!!.performClick()
        // child waits for the ReservationDetailFragment inside the dialog to have a view; that
        // details step is what the tests fill in.
        return dialog to dialog.child()
    }

    /** Taps the end time field and returns the picker's dialog. */
    private fun openEndPicker(dialog: CreateReservationDialogFragment, details: ReservationDetailFragment): android.app.Dialog {
        tap(details.view!!.findViewById(R.id.create_reservation_detail_end_time_field))
        // The picker is added to the dialog's child fragment manager, so it is looked up there and
        // not in the activity's.
        waitFor("the time picker") { find(dialog.childFragmentManager, TimePickerDialogFragment::class.java)?.dialog?.isShowing == true }
        return find(dialog.childFragmentManager, TimePickerDialogFragment::class.java)!!.dialog!!
    }

    /** Types [text] into a NumberPicker's own field and leaves it, as a user picking by keyboard does. */
    private fun pick(picker: NumberPicker, text: String) {
        // NumberPicker takes a typed value when its field loses focus, so clearFocus after setText
        // is what commits the hour. first throws if the picker has no EditText child.
        val input = (0 until picker.childCount).map { picker.getChildAt(it) }.first { it is EditText } as EditText
        input.requestFocus()
        input.setText(text)
        input.clearFocus()
    }

    /**
     * The lambda stores each lookup in found and succeeds only once that fragment has a view, so
     * found is non-null when waitFor returns.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T {
        var found: T? = null
        waitFor("${T::class.java.simpleName} to show") {
            found = find(childFragmentManager, T::class.java)
            found?.view != null
        }
        return found!!
    }

    /**
     * Walks depth first in child order and keeps text only from shown TextViews; hidden views,
     * other views and empty groups add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** The child of [group] that shows [text]. */
    private fun cell(group: ViewGroup, text: String): View? =
        (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { text in texts(it) }

    /** Scrolls [list] row by row, as a user looking for it, to the row that shows [text]. */
    private fun row(list: RecyclerView, text: String): View? {
        // Positions are visited in order. Scrolling, then idling the main looper, lays out that
        // holder so findViewHolderForAdapterPosition can return it; a position still without a
        // holder is skipped. With no adapter or no items, the loop does nothing and the result is
        // null. The in check is list membership, so one TextView's text must equal text exactly.
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val v = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (text in texts(v)) return v
        }
        return null
    }

    private fun tap(v: View) {
        // The down and up events fall at (5, 5) in the view's coordinates, 10 ms apart and sharing
        // one downTime, so the view sees them as a short press.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    private fun swipeLeft(v: View) {
        // Worked: x goes from 600 to 400 to 200 at y 300 over 40 ms, a 400 px leftward drag that
        // the reservation list answers by moving to the next day.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 300f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400f, 300f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200f, 300f, 0))
    }
}
