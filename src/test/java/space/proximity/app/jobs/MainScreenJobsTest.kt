/*
 * Checks the main screen after sign-in in Robolectric. It covers the space switcher Spinner and
 * the context fragment it swaps, the alert banner, the space information tab, the pending
 * membership snackbar, the settings reached from the avatar, and choosing the nearest space at
 * launch. The extension helpers read the switcher's adapter, where the nomad entry has id -1, and
 * select entries the way a tap does once the spaces have loaded. Assertions read views, App's
 * prefs and Room through the room helper, with waits around each step the app finishes
 * asynchronously.
 */
package space.proximity.app.jobs

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import space.proximity.app.App
import space.proximity.app.AppTestSupport
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.nomadcontext.UserNomadContextFragment
import space.proximity.app.ui.main.settings.SettingsActivity
import space.proximity.app.ui.main.settings.UserSettingsFragment
import space.proximity.app.ui.main.space.UserSpaceContextFragment
import space.proximity.app.ui.main.space.alert.SpaceAlertFragment
import space.proximity.app.ui.main.space.info.SpaceMemberInformationFragment
import space.proximity.app.ui.main.space.membership.MembershipViewModel

@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : AppTestSupport() {

    private fun signedIn(): AppMainActivity {
        launch()
        return signIn(AppMainActivity::class.java)
    }

    private fun AppMainActivity.spinner() = findViewById<Spinner>(R.id.spacesMenuSpinner)

    /**
     * The nomad entry, whose id is -1, is reported as "-1" instead of its name. A missing Spinner
     * or adapter gives an empty list.
     */
    private fun AppMainActivity.spaceNames(): List<String?> =
        spinner()?.adapter?.let { a -> (0 until a.count).map { (a.getItem(it) as PRXSpace).let { s -> if (s.id == -1) "-1" else s.name } } } ?: listOf()

    /** Chooses [name] in the space switcher (null: the nomad entry) the way a tap on its row does. */
    private fun AppMainActivity.pickSpace(name: String?) {
        // More than one entry means stored spaces have joined the nomad entry.
        waitFor("the spaces in the switcher") { (spinner().adapter?.count ?: 0) > 1 }
        // A null name maps to "-1", so the nomad entry is picked by the same index lookup as a
        // named space.
        spinner().setSelection(spaceNames().indexOf(name ?: "-1"))
    }

    private fun AppMainActivity.contextFragment() =
        supportFragmentManager.findFragmentById(R.id.app_main_context_fragment_container)

    private fun AppMainActivity.tab(id: Int) =
        findViewById<BottomNavigationView>(R.id.user_context_navigation_bar).menu.findItem(id)

    @Test
    fun spaceSwitcherListsNomadFirstAndSwapsTheContext() {
        val main = signedIn()
        waitFor("the stored spaces") { main.spaceNames().size == 3 }
        // The nomad entry comes first, followed by the stored spaces in adapter order.
        assertEquals(listOf("-1", "Harbor Works", "Elm Street Studio"), main.spaceNames())

        main.pickSpace(null)
        waitFor("the nomad context") { (main.contextFragment() as? UserNomadContextFragment)?.view != null }
        // The nomad context shows its own navigation bar and stores -1 as the current space id.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.user_nomad_navigation_bar).visibility)
        assertEquals(-1, App.prefs.getCurrentSpaceId())

        main.pickSpace("Elm Street Studio")
        waitFor("the space context") { (main.contextFragment() as? UserSpaceContextFragment)?.view != null }
        // The second space is stored as id 2. Its tabs show information but hide keys and
        // reservable resources.
        assertEquals(2, App.prefs.getCurrentSpaceId())
        assertTrue(main.tab(R.id.navigation_space_info).isVisible)
        assertFalse(main.tab(R.id.navigation_keys).isVisible)
        assertFalse(main.tab(R.id.navigation_reservable_resources).isVisible)
        // Without keys, the space opens on its information tab.
        assertEquals(R.id.navigation_space_info, main.findViewById<BottomNavigationView>(R.id.user_context_navigation_bar).selectedItemId)
    }

    @Test
    fun alertBannerShowsTheFirstAlertCollapsesAndOpensItsLink() {
        val main = signedIn()
        val alert = main.fragment<SpaceAlertFragment>().view!!
        val message = alert.findViewById<TextView>(R.id.message_body)
        val toggle = alert.findViewById<TextView>(R.id.expand_collapse_button)
        waitFor("the first alert of Harbor Works") { message.text == "Welcome week: free coffee in the lounge." }
        // The first space's alert uses the info color and starts expanded, so the toggle offers
        // collapse.
        assertEquals(main.getColor(R.color.spaceAlertInfo), (alert.background as ColorDrawable).color)
        assertEquals(main.getString(R.string.collapse), toggle.text)

        toggle.performClick()
        waitFor("the collapsed banner") { toggle.text == main.getString(R.string.expand) }
        // Collapsed, the message is held to one line. A second tap expands it again.
        assertEquals(1, message.maxLines)
        toggle.performClick()
        waitFor("the expanded banner") { toggle.text == main.getString(R.string.collapse) }

        main.pickSpace("Elm Street Studio")
        waitFor("the alert of Elm Street Studio") { message.text == "Open studio night on Saturday from 6 pm." }
        // Switching space loads that space's first alert, with the success color and an RSVP
        // action link.
        assertEquals(main.getColor(R.color.spaceAlertSuccess), (alert.background as ColorDrawable).color)
        val link = alert.findViewById<TextView>(R.id.action_link_button)
        assertEquals("RSVP", link.text)
        link.performClick()
        // The link starts a VIEW intent from the Activity, read from the Activity's shadow.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1/elm-street/open-studio", opened.dataString)

        // On the map tab the whole banner holder is hidden.
        main.findViewById<View>(R.id.navigation_map).performClick()
        waitFor("the banner to hide on the map tab") {
            main.findViewById<View>(R.id.space_alert_fragment_holder).visibility == View.GONE
        }
    }

    @Test
    fun alertActionThatIsNoLinkOpensNothing() {
        val main = signedIn()
        val alert = main.fragment<SpaceAlertFragment>().view!!
        // Harbor Works' first alert has an empty action, which is no web URL.
        waitFor("the first alert of Harbor Works") { alert.findViewById<TextView>(R.id.message_body).text == "Welcome week: free coffee in the lounge." }
        // With checkActivities on, Robolectric throws when an Intent that no Activity resolves is
        // started. Any start from the empty action would therefore fail the test, and none may be
        // recorded either.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        alert.findViewById<View>(R.id.action_link_button).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun alertBannerHidesWhenTheServerCannotBeReached() {
        val main = signedIn()
        val alert = main.fragment<SpaceAlertFragment>().view!!
        waitFor("the first alert of Harbor Works") { alert.findViewById<TextView>(R.id.message_body).text.isNotEmpty() }
        // With the server stopped, the other space's alerts cannot load. The banner must hide and
        // the Activity must keep running.
        server.stop()
        main.pickSpace("Elm Street Studio")
        idle(2000)
        assertEquals(View.GONE, alert.visibility)
        assertFalse(main.isFinishing)
    }

    @Test
    fun spaceInfoTabShowsWelcomeAndWifi() {
        val main = signedIn()
        waitFor("the space context") { (main.contextFragment() as? UserSpaceContextFragment)?.view != null }
        main.findViewById<View>(R.id.navigation_space_info).performClick()
        val info = main.fragment<SpaceMemberInformationFragment>().view!!
        fun text(id: Int) = info.findViewById<TextView>(id).text.toString()
        // ViewIds supplies the ids of the information views. The title is polled because it fills
        // in after loading.
        waitFor("the welcome title") { text(ViewIds.welcomeTitle) == "Welcome to Harbor Works" }
        assertEquals("Welcome to Harbor Works! Coffee is on the third floor.", text(ViewIds.welcomeMessage))
        assertEquals("HarborWorks-Members", text(ViewIds.wifiSsid))
        assertEquals("anchors-away-42", text(ViewIds.wifiPassword))
    }

    @Test
    fun pendingMembershipRequestShowsAndCheckStatusRefreshesTheSpaces() {
        val main = signedIn()
        main.pickSpace("Elm Street Studio")
        var snackbarText: TextView? = null
        // The snackbar is looked up again on each poll, since it exists only once shown.
        waitFor("the pending request snackbar") {
            snackbarText = main.findViewById(com.google.android.material.R.id.snackbar_text)
            snackbarText?.text == "Pending: Studio Desk"
        }
        // Sign-in stored only the member's spaces; the spaces list also has the nomad-ready Riverside Loft.
        assertNull(room { it.spacesDao.getSpaceById(3) })

        // The snackbar action refreshes the spaces from the server, which also stores space 3,
        // absent until now.
        main.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor("the refreshed spaces") { room { it.spacesDao.getSpaceById(3) }?.name == "Riverside Loft" }
    }

    @Test
    fun pendingSnackbarShownAgainStillGoesWhenTheRequestIsGone() {
        val main = signedIn()
        main.pickSpace("Elm Street Studio")
        fun text() = main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        waitFor("the pending request snackbar") { text()?.text == "Pending: Studio Desk" }
        val first = text()
        // The pending request is taken from the Activity's MembershipViewModel so that the same
        // row can be stored again and then deleted.
        val request = ViewModelProvider(main)[MembershipViewModel::class.java].getMembership().value!!

        // Stored again, as each refresh of the spaces does: a new snackbar replaces the first.
        room { it.membershipRequestDao.insert(request) }
        // The first snackbar leaving the window shows it was replaced, not reused.
        waitFor("the snackbar shown anew") { !first.isAttachedToWindow && text()?.text == "Pending: Studio Desk" }
        room { it.membershipRequestDao.delete(request) }
        // Deleting the request must remove the snackbar, so its text view is no longer found.
        waitFor("the snackbar to go with the request") { text() == null }
    }

    @Test
    fun avatarOpensSettingsWithTheUserAndVersion() {
        val main = signedIn()
        waitFor("the space context") { (main.contextFragment() as? UserSpaceContextFragment)?.view != null }
        main.findViewById<View>(R.id.activity_main_nav_fl_user).performClick()
        val settings = follow(SettingsActivity::class.java)
        // getBooleanExtra defaults to true here, so a false result proves the extra was put and
        // set to false when leaving a space context.
        assertFalse(settings.intent.getBooleanExtra("INTENT_IS_NOMAD_SETTINGS", true))
        val view = settings.fragment<UserSettingsFragment>().view!!
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // The settings screen shows the signed-in user's name and email and the app's version
        // line.
        assertEquals("Morgan Member", text(R.id.fragment_user_settings_tv_user_name))
        assertEquals("member@example.com", text(R.id.fragment_user_settings_tv_user_email))
        assertEquals("Application Version: 2023.1.4 Build 32", text(R.id.app_version_build_number_textview))

        settings.findViewById<View>(R.id.activity_settings_tv_done).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun nearestSpaceSettingSelectsTheNearestStoredSpaceAtLaunch() {
        val main = signedIn()
        waitFor("the space context") { (main.contextFragment() as? UserSpaceContextFragment)?.view != null }
        main.findViewById<View>(R.id.activity_main_nav_fl_user).performClick()
        val settings = follow(SettingsActivity::class.java)
        settings.fragment<UserSettingsFragment>().view!!
            .findViewById<CompoundButton>(R.id.fragment_user_settings_switch_select_closest_space_on_launch).performClick()
        // The switch writes its preference at once, before Done is tapped.
        assertTrue(App.prefs.isSelectNearbySpaceOnBoot())
        settings.findViewById<View>(R.id.activity_settings_tv_done).performClick()

        // The next start of the app's process.
        App.isInitialized = true
        launch()
        val next = follow(AppMainActivity::class.java)
        // At the next launch, the main screen asks only for fine location.
        waitFor("the location permission request") { shadowOf(next).lastRequestedPermission != null }
        val request = shadowOf(next).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Robolectric does not answer permission requests, so the grant is made on the shadow
        // application and the result is delivered to the Activity by hand, with the request's own
        // code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        next.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // Where the device's location provider would report: a position in Chicago.
        next.updateCurrentLocation(Location("gps").apply { latitude = 41.8921; longitude = -87.6341 })
        // The reported position is nearest to the second stored space, so id 2 becomes current and
        // the switcher then shows that space's name.
        waitFor("the nearest space") { App.prefs.getCurrentSpaceId() == 2 }
        waitFor("the switcher to show it") { (next.spinner().selectedItem as PRXSpace).name == "Elm Street Studio" }
    }
}
