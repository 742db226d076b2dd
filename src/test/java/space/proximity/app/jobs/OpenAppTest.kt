/*
 * Checks where the app lands on start: the register screen when signed out, and the main screen
 * when a session exists, even if local user data was wiped or the server is down. count runs a raw
 * SQL count with bound arguments against the Room database.
 */
package space.proximity.app.jobs

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import space.proximity.app.App
import space.proximity.app.AppTestSupport
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.loginRegister.LoginRegisterActivity
import space.proximity.app.ui.loginRegister.RegisterFragment
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.startup.StartUpActivity

@RunWith(RobolectricTestRunner::class)
class OpenAppTest : AppTestSupport() {

    /**
     * The query must return a row; the first column of that row is read as the count.
     */
    private fun count(sql: String, vararg args: Any): Int =
        ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
            .query(sql, args).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun signedOutUserIsSentToRegister() {
        launch()
        follow(LoginRegisterActivity::class.java).fragment<RegisterFragment>()
    }

    @Test
    fun signedInUserIsLoadedAndSentToMainScreenWithCheckInSpace() {
        launch()
        signIn(AppMainActivity::class.java)
        waitFor("sign-in stored") { count("select count(*) from user") == 1 && count("select count(*) from spaces where id in (?, ?)", 1, 2) == 2 }
        idle()
        // The next start finds only the session: no user in memory or in Room.
        val db = ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.writableDatabase
        // Backticks quote the table names for SQLite. Clearing these tables and the in-memory user
        // leaves only the session, so the restart must fetch the user, spaces and membership
        // classes again.
        listOf("user", "spaces", "membershipclass").forEach { db.execSQL("delete from `$it`") }
        App.currentUser = null

        // The check-in space id given to StartUpActivity must reach the main activity's intent
        // unchanged.
        launch(Intent(RuntimeEnvironment.getApplication(), StartUpActivity::class.java).putExtra("NOMAD_DASHBOARD_CHECK_IN_SPACE_ID", 3))
        val main = follow(AppMainActivity::class.java)
        assertEquals(3, main.intent.getIntExtra("NOMAD_DASHBOARD_CHECK_IN_SPACE_ID", 0))
        assertEquals("member@example.com", App.currentUser?.email)
        waitFor("user, spaces and classes stored") {
            count("select count(*) from user where id = ?", 1) == 1 &&
                count("select count(*) from spaces where id in (?, ?)", 1, 2) == 2 &&
                count("select count(*) from membershipclass where id in (?, ?)", 11, 21) == 2
        }
    }

    @Test
    fun signedInUserStartedWithoutServerStillReachesMainScreen() {
        launch()
        signIn(AppMainActivity::class.java)
        waitFor("sign-in stored") { count("select count(*) from spaces where id = ?", 1) == 1 }
        // With the server stopped, the restart must still reach the main screen after sign-in had
        // stored its data.
        server.stop()
        launch()
        follow(AppMainActivity::class.java)
    }
}
