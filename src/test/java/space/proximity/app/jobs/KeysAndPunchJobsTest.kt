/*
 * Exercises a space's keys tab and its punch-pass button in Robolectric, with the test server's
 * data edited per test through reseed before sign-in. openSpace signs in and picks the space in
 * the space menu's Spinner. openKeys then waits until the doors are stored in Room. The
 * RecyclerView extensions find a key row by door name to tap it or to read its lock icon and error
 * text. Dialogs and view Intents come from Robolectric shadows by polling, because the app shows
 * them only after asynchronous work.
 */
package space.proximity.app.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import space.proximity.app.App
import space.proximity.app.AppTestSupport
import space.proximity.app.R
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.menu.SpacesMenuFragment
import space.proximity.app.ui.main.space.keys.DoorListFragment
import space.proximity.app.ui.main.space.punch.UsePunchPassFragment

@RunWith(RobolectricTestRunner::class)
class KeysAndPunchJobsTest : AppTestSupport() {

    @Test
    fun adminUnlocksAKeyThatRelocksAndOpensKeysOnTheWeb() {
        // The keys tab lists both doors of the space once this account's data has loaded.
        val keys = openKeys("alex@example.com")
        waitFor("both doors of the space") { keys.row("Front Door") != null && keys.row("Studio B") != null }

        // One tap must leave exactly one grant, in the server's own format, for this user. The
        // lock icon then goes to unlocked and back to locked. The waits run in that order, so the
        // relock only counts after the unlock was seen.
        keys.tap("Front Door")
        waitFor("the grant") { server.doorGrants() == listOf("301/1001 alex@example.com") }
        waitFor("the key to show unlocked") { keys.lockOf("Front Door") == R.drawable.icon_unlocked }
        waitFor("the key to relock") { keys.lockOf("Front Door") == R.drawable.icon_locked }

        // The view-on-web row opens the space's keys page. nextView discards any non-VIEW Intents
        // started before it.
        keys.findViewById<View>(R.id.view_list_item_door_key_view_on_web_btn).performClick()
        assertEquals("http://127.0.0.1/harbor-works/letmein", nextView()?.dataString)
    }

    @Test
    fun failedUnlockShowsItsErrorOnTheKeyUntilCleared() {
        val keys = openKeys("alex@example.com")
        waitFor("the door") { keys.row("Front Door") != null }

        // With the server stopped, the unlock request fails. The error shows on that key's row and
        // later hides itself with no further action.
        server.stop()
        keys.tap("Front Door")
        waitFor("the error on the key") { keys.errorOf("Front Door")?.let { it.visibility == View.VISIBLE && it.text == "Door Unavailable" } == true }
        waitFor("the error to clear") { keys.errorOf("Front Door")?.visibility == View.GONE }
    }

    @Test
    fun missingKeyRowExplainsHowToGetMoreKeys() {
        // Pending door access on space 1 adds the missing-key row to the list.
        reseed { it.space(1).addProperty("has_pending_door_access", true) }
        val keys = openKeys("alex@example.com")
        waitFor("the missing key row") { keys.findViewById<View>(R.id.missing_key_text_view) != null }

        keys.findViewById<View>(R.id.missing_key_text_view).performClick()
        val dialog = latestDialog()
        // The dialog's message is compared with the string resource, and its positive button must
        // close the dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.access_additional_keys_alert_dialog_body), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the dialog to close") { !dialog.isShowing }
    }

    /** A member sees only doors whose membership class schedule is open now, and of those only the ones in reach. */
    @Test
    fun memberSeesOnlyScheduledKeysWithinTheirFence() {
        // Only the first door gets an all-week schedule, for membership class 11. The second door
        // has no class schedule, so the member must never see it.
        reseed { it.door(0).getAsJsonObject("membership_class_schedule").add("data", allWeek(1001, 11)) }
        val keys = openKeys("member@example.com")
        val main = activities.last() as AppMainActivity
        // The empty-state text sits outside the list's rows, so it is found from the list's root
        // view.
        val empty = keys.rootView.findViewById<TextView>(R.id.fragment_door_list_tv_no_keys)

        // Locations are handed straight to the Activity. This first point must lie within the
        // fence, so the scheduled door shows and the empty text is gone.
        main.updateCurrentLocation(at(40.7033, -74.0170))
        waitFor("only the scheduled door") { keys.row("Front Door") != null && empty.visibility == View.GONE }
        assertEquals(null, keys.row("Studio B"))
        // This point is 0.01 degrees of latitude further north, about 1.1 km. It must fall outside
        // the fence, so the too-far message replaces the list.
        main.updateCurrentLocation(at(40.7133, -74.0170))
        waitFor("the too-far message") { empty.text == main.getString(R.string.fragment_door_list_too_far_from_keys) && empty.visibility == View.VISIBLE }
    }

    /** Pending access lists the missing-key row with the doors; once none is in reach, the view-on-web row stays. */
    @Test
    fun outOfReachWithPendingAccessStillOffersKeysOnTheWeb() {
        // Pending access adds the missing-key row, and the class schedule makes the first door
        // visible to the member.
        reseed {
            it.space(1).addProperty("has_pending_door_access", true)
            it.door(0).getAsJsonObject("membership_class_schedule").add("data", allWeek(1001, 11))
        }
        val keys = openKeys("member@example.com")
        val main = activities.last() as AppMainActivity

        main.updateCurrentLocation(at(40.7033, -74.0170))
        waitFor("the door and the missing key row") { keys.row("Front Door") != null && keys.findViewById<View>(R.id.missing_key_text_view) != null }
        // Out of reach, the door and the missing-key row both go, but the view-on-web row stays.
        main.updateCurrentLocation(at(40.7133, -74.0170))
        waitFor("the view-on-web row alone") {
            keys.findViewById<View>(R.id.view_list_item_door_key_view_on_web_btn) != null && keys.findViewById<View>(R.id.missing_key_text_view) == null
        }
    }

    /** An exception for today replaces the door's week schedule, whichever door comes first. */
    @Test
    fun exceptionForTodayUnlocksTheSecondDoor() {
        reseed {
            // The exception's date is read in the phone's zone and compared in the space's.
            it.space(1).addProperty("timezone", TimeZone.getDefault().id)
            // The first door opens by its own all-week schedule. The second keeps an empty week
            // schedule, so only today's exception, 00:00:00 to 23:59:59, can show it unlocked.
            it.door(0).getAsJsonObject("door_schedule").add("data", allWeek(1001))
            it.door(1).getAsJsonObject("door_schedule").add("data", JsonArray())
            // LocalDate.now() is today in the device's zone, which the timezone line above also
            // makes the space's zone.
            it.door(1).getAsJsonObject("exceptions").add("data", JsonParser.parseString(
                """[{"door_id": 1002, "date": "${LocalDate.now()}", "times": {"open": "00:00:00", "close": "23:59:59"}}]"""))
        }
        val keys = openKeys("alex@example.com")
        waitFor("both doors unlocked by their schedules") {
            keys.lockOf("Front Door") == R.drawable.icon_unlocked && keys.lockOf("Studio B") == R.drawable.icon_unlocked
        }
    }

    @Test
    fun memberPicksAPunchPassAndUsesOnePunch() {
        val main = openSpace("member@example.com")
        // The punch button is the first child of the fragment's root ViewGroup.
        val fab = (main.fragment<UsePunchPassFragment>().view as ViewGroup).getChildAt(0)
        waitFor("the punch button") { fab.visibility == View.VISIBLE }
        // Kept so the test can check by identity that the user object is replaced after the punch.
        val user = App.currentUser

        fab.performClick()
        val picker = latestDialog()
        // The picker lists each pass with its remaining punches. Item 1 is the second entry, the
        // team pass.
        assertEquals(listOf("Day Pass 10-Pack (4 remaining)", "Team Day Passes through Design Team (3 remaining)"), passes(picker))
        shadowOf(picker).clickOnItem(1)
        val confirm = latestDialog { it !== picker }
        assertEquals("Use one punch from Team Day Passes?", shadowOf(confirm).message)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Using a punch reloads the current user, which shows up as a new non-null object. The
        // button comes back once the passes are loaded again.
        waitFor("the user to be reloaded") { App.currentUser !== user && App.currentUser != null }
        waitFor("the passes to be reloaded") { fab.visibility == View.VISIBLE }
        fab.performClick()
        // The filter skips the two earlier dialogs. The team pass now shows 2 remaining, down from
        // 3.
        val again = latestDialog { it !== picker && it !== confirm }
        assertEquals("Team Day Passes through Design Team (2 remaining)", passes(again)[1])

        // A new view of the fragment, as after turning the phone, shows no picker unasked.
        again.dismiss()
        val punch = main.fragment<UsePunchPassFragment>()
        // Detach and attach with commitNow recreate the fragment's view synchronously. The latest
        // dialog must still be the dismissed one, which proves the new view opened no picker.
        punch.parentFragmentManager.beginTransaction().detach(punch).commitNow()
        punch.parentFragmentManager.beginTransaction().attach(punch).commitNow()
        idle()
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog())
    }

    // ---- helpers

    private fun JsonObject.space(id: Int): JsonObject =
        getAsJsonArray("spaces").map { it.asJsonObject }.first { it["id"].asInt == id }

    /** A door of Harbor Works. */
    private fun JsonObject.door(index: Int): JsonObject = space(1).getAsJsonObject("doors").getAsJsonArray("data")[index].asJsonObject

    /** Open all day on every day of the week, for members of [membershipClass] or (null) as the door's own schedule. */
    private fun allWeek(door: Int, membershipClass: Int? = null) = JsonArray().apply {
        // Builds seven entries, days 0 to 6. A null class comes out of the string template as the
        // JSON literal null; for example, allWeek(1001) writes "membership_class_id": null.
        for (day in 0..6) add(JsonParser.parseString("""{"door_id": $door, "day_of_week": $day, "membership_class_id": $membershipClass, "times": {"open": "00:00:00", "close": "00:00:00"}}"""))
    }

    /** Signs in and picks the space in the spinner of the space menu, as the user does. */
    private fun openSpace(email: String, name: String = "Harbor Works"): AppMainActivity {
        launch()
        val main = signIn(AppMainActivity::class.java, email)
        val spinner = main.fragment<SpacesMenuFragment>().view!!.findViewById<Spinner>(R.id.spacesMenuSpinner)!!
        // position() stays null while the adapter is missing or lacks the named space, so the wait
        // below retries until the menu is filled.
        fun position() = (0 until (spinner.adapter?.count ?: 0)).firstOrNull { (spinner.adapter.getItem(it) as PRXSpace).name == name }
        waitFor("$name in the space menu") { position() != null }
        spinner.setSelection(position()!!)
        return main
    }

    /** The key list of the space's keys tab (the default tab of a space with keys), once its doors are stored. */
    private fun openKeys(email: String): RecyclerView {
        val main = openSpace(email)
        // The list view is taken before the doors arrive, and its rows are read later.
        val keys = main.fragment<DoorListFragment>().view!!.findViewById<RecyclerView>(R.id.fragment_door_list_rv_keys)
        // The list is shown from the response, then again from Room: tap only once both are in.
        waitFor("the doors to be stored") { storedDoors() > 0 }
        idle()
        return keys
    }

    /**
     * Counts stored doors through the open helper, giving 0 when the cursor has no row.
     */
    private fun storedDoors(): Int = room {
        it.openHelper.readableDatabase.query("select count(*) from doors").use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
    }

    /**
     * Only rows currently attached as children are searched, so a row that is scrolled away or not
     * yet bound gives null.
     */
    private fun RecyclerView.row(name: String): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.view_door_key_txt_name)?.text == name }

    /**
     * Throws when the row is missing. The click goes to the row's touchable area, not to the row
     * itself.
     */
    private fun RecyclerView.tap(name: String) = row(name)!!.findViewById<View>(R.id.view_door_key_fl_touchable_area).performClick()

    /**
     * The shadow drawable records the resource id it was loaded from, which is compared with
     * R.drawable ids. The result is null when the row or its drawable is absent.
     */
    private fun RecyclerView.lockOf(name: String) =
        row(name)?.findViewById<ImageView>(R.id.view_door_key_img_lock)?.drawable?.let { shadowOf(it).createdFromResId }

    private fun RecyclerView.errorOf(name: String) = row(name)?.findViewById<TextView>(R.id.view_door_key_txt_error)

    /**
     * A Location from provider gps with 10 m accuracy, and no time or altitude set.
     */
    private fun at(latitude: Double, longitude: Double) = Location("gps").apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 10f
    }

    /**
     * Polls until the latest AlertDialog is showing and passes accept. accept lets a caller skip
     * dialogs it has already handled, because the latest one may still be an old dialog.
     */
    private fun latestDialog(accept: (AlertDialog) -> Boolean = { true }): AlertDialog {
        var dialog: AlertDialog? = null
        waitFor("a dialog") {
            dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog?.let { it.isShowing && accept(it) } ?: false
        }
        return dialog!!
    }

    /**
     * Gives the item texts by toString, in adapter order.
     */
    private fun passes(dialog: AlertDialog) = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }

    private fun nextView(): Intent? {
        var intent: Intent? = null
        // Every non-VIEW Intent read on the way is consumed and discarded.
        waitFor("a view intent") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent?.action == Intent.ACTION_VIEW
        }
        return intent
    }
}
