/*
 * Checks signing in against the test server. A seeded member reaches the main screen with a Bearer
 * token, user id 1 and stored rows. A failed attempt, even across a rotation, leaves no token and
 * no progress dialog. query reads one string straight from the app's Room database with raw SQL,
 * and texts gathers TextView text under a view to find the snackbar message.
 */
package space.proximity.app.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import space.proximity.app.App
import space.proximity.app.AppTestSupport
import space.proximity.app.ViewIds
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.main.AppMainActivity

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTestSupport() {

    /**
     * Returns the first column of the first row, or null when the query has no rows; use closes
     * the cursor either way.
     */
    private fun query(sql: String, vararg args: Any): String? =
        ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
            .query(sql, args).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * Unlike the texts helper in the reservation tests, this one includes hidden TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun seededUserSignsInAndReachesMainScreen() {
        launch()
        signIn(AppMainActivity::class.java)
        assertEquals("member@example.com", App.currentUser?.email)
        assertTrue(App.prefs.getAccessToken()!!.startsWith("Bearer "))
        assertEquals(1, App.prefs.getCurrentUserId())
        waitFor("user stored") { query("select email from user where id = ?", 1) == "member@example.com" }
        // user_status is read once, and only after the user row has been seen.
        assertEquals("loaded", query("select pref_value from prefs where identifier = ?", "user_status"))
    }

    @Test
    fun wrongPasswordShowsServerMessageAndEmptyFieldIsIgnored() {
        launch()
        val login = openLogin()
        login.findViewById<EditText>(ViewIds.emailOrUsernameInput).setText("member@example.com")
        login.findViewById<View>(ViewIds.loginButton).performClick()
        idle()
        // With the password empty the click is ignored, so no ProgressDialogFragment is added.
        assertNull(find(login.supportFragmentManager, ProgressDialogFragment::class.java))

        login.findViewById<EditText>(ViewIds.passwordInput).setText("wrong-password")
        login.findViewById<View>(ViewIds.loginButton).performClick()
        waitFor("error snackbar") { "The user credentials were incorrect." in texts(login.window.decorView) }
        assertNull(App.prefs.getAccessToken())

        // Turned while the request is under way: the progress dialog still goes once it is answered.
        var turned = login
        server.whileHeld {
            login.findViewById<View>(ViewIds.loginButton).performClick()
            idle()
            turned = rotate(login)
        }
        // From here on the checks use turned, the activity rotate returned, since login is the
        // instance that was replaced.
        waitFor("error snackbar after turning") { "The user credentials were incorrect." in texts(turned.window.decorView) }
        idle()
        assertNull(find(turned.supportFragmentManager, ProgressDialogFragment::class.java))
        // The failed sign-in leaves the stored current user id at 0.
        assertEquals(0, App.prefs.getCurrentUserId())
    }
}
