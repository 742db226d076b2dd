/*
 * Drives the account flows end to end in Robolectric against the test server of AppTestSupport:
 * registration, password help, legal agreements, logout and token refresh. Each test calls launch
 * and then follows the Activities the app starts. It asserts on visible text, on App's session and
 * prefs, and on Room tables read directly through the database's open helper. Started Activities
 * come from Robolectric's shadow application queue, and each read there consumes one Intent, so a
 * helper that drains the queue changes what later reads see.
 */
package space.proximity.app.jobs

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import space.proximity.app.data.models.PRXCurrentUser
import space.proximity.app.http.PrxApi
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment
import space.proximity.app.repository.PrefsRepository
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.loginRegister.LoginFragment
import space.proximity.app.ui.loginRegister.LoginRegisterActivity
import space.proximity.app.ui.loginRegister.RegisterFragment
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.legalAgreements.LegalAgreementsActivity
import space.proximity.app.ui.main.legalAgreements.LegalAgreementsFragment
import space.proximity.app.ui.main.settings.SettingsActivity
import space.proximity.app.ui.main.settings.UserSettingsFragment

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTestSupport() {

    /**
     * Counts rows with raw SQL through Room's open helper, bypassing the DAOs. count(*) always
     * yields one row, and use closes the cursor even when the assertion that follows fails.
     */
    private fun rows(table: String): Int {
        val db = ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
        db.query("select count(*) from `$table`").use { it.moveToFirst(); return it.getInt(0) }
    }

    /**
     * Reads the user_status row of the prefs table directly. It gives null until that row has been
     * written.
     */
    private fun userStatus(): String? {
        val db = ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
        db.query("select pref_value from prefs where identifier = ?", arrayOf("user_status")).use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
    }

    /**
     * Collects the text of every TextView beneath the view in depth-first order. Buttons and edit
     * fields are TextView subclasses, so they are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Matches by substring over the Activity's own window only. Text in a dialog, which has a
     * window of its own, is not found.
     */
    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /**
     * Pops the oldest Intent from the shadow application's started-Activity queue, or gives null
     * when the queue is empty. Each call consumes what it returns.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Lets the app settle, then the Activities it started since last looked, by class name. */
    private fun startedSince(): List<String> {
        idle()
        // generateSequence stops at the first null, so this empties the queue. An Intent without a
        // component, such as a VIEW intent, would fail the !!. Example: the component
        // space.proximity.app.ui.main.AppMainActivity has the short name .ui.main.AppMainActivity,
        // which becomes AppMainActivity.
        return generateSequence { nextStarted() }.map { it.component!!.shortClassName.substringAfterLast('.') }.toList()
    }

    /**
     * The fragment type to look up is inferred from the declared return type.
     */
    private fun openRegister(login: LoginRegisterActivity): RegisterFragment = login.fragment()

    private fun fill(view: View, vararg fields: Pair<Int, String>) {
        // Each pair is a view id and the text to enter. The id must name an EditText inside the
        // given view.
        for ((id, text) in fields) view.findViewById<EditText>(id).setText(text)
    }

    /**
     * The reset button starts an implicit VIEW intent, so it is checked by its action and data,
     * not by a component.
     */
    @Test
    fun forgotPasswordOpensResetPage() {
        launch()
        val login = openLogin()
        login.findViewById<View>(R.id.forgot_password_btn).performClick()
        val intent = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://accounts.example/password/reset", intent.dataString)
    }

    @Test
    fun newUserRegistersAndReachesMainScreen() {
        launch()
        val register = openRegister(follow(LoginRegisterActivity::class.java))
        val form = register.requireView()
        val agreement = form.findViewById<TextView>(R.id.fragment_register_txt_legal_agreement)
        // The agreement text is filled from the required documents fetched from the server.
        // Waiting for both document names makes sure the form is complete before it is submitted.
        waitFor("required documents") { agreement.text.contains("Privacy Policy") }
        assertTrue(agreement.text.contains("Terms of Service"))

        // Ten digits and matching passwords pass the form's own checks, so this submit reaches the
        // server.
        fill(form,
            R.id.fragment_register_et_input_first_name to "Robin",
            R.id.fragment_register_et_input_last_name to "Reyes",
            R.id.fragment_register_et_input_email to "robin@example.com",
            R.id.fragment_register_et_input_phone_number to "5551234567",
            R.id.fragment_register_et_input_password to "longpassword",
            R.id.fragment_register_et_input_password_confirm to "longpassword")
        form.findViewById<View>(R.id.fragment_register_btn_submit).performClick()

        follow(AppMainActivity::class.java)
        assertEquals("robin@example.com", App.currentUser?.email)
        assertTrue(App.prefs.getAccessToken()!!.startsWith("Bearer "))
        // The user row and the loaded status are written after the main screen opens, so they are
        // polled rather than asserted at once.
        waitFor("user stored") { rows("user") == 1 && userStatus() == "loaded" }
    }

    @Test
    fun registerFormChecksItsFieldsAndLinksBackToLogin() {
        launch()
        var login = follow(LoginRegisterActivity::class.java)
        var form = openRegister(login).requireView()
        // Every field is valid except the six-digit phone number, which breaks the ten-digit
        // minimum, so only the phone message is expected.
        fill(form,
            R.id.fragment_register_et_input_first_name to "Robin",
            R.id.fragment_register_et_input_last_name to "Reyes",
            R.id.fragment_register_et_input_email to "robin@example.com",
            R.id.fragment_register_et_input_phone_number to "555123",
            R.id.fragment_register_et_input_password to "longpassword",
            R.id.fragment_register_et_input_password_confirm to "longpassword")
        form.findViewById<View>(R.id.fragment_register_btn_submit).performClick()
        waitFor("phone message") { shows(login, "Phone number must be at least 10 digits.") }

        // Only the changed fields are refilled and the rest keep their earlier text, so this
        // submit fails only on the differing confirmation.
        fill(form,
            R.id.fragment_register_et_input_phone_number to "5551234567",
            R.id.fragment_register_et_input_password_confirm to "otherpassword")
        form.findViewById<View>(R.id.fragment_register_btn_submit).performClick()
        waitFor("mismatch message") { shows(login, "Passwords do not match.") }

        // Turned while the request is under way: the progress dialog still goes once it is answered.
        fill(form,
            R.id.fragment_register_et_input_email to "member@example.com",
            R.id.fragment_register_et_input_password_confirm to "longpassword")
        // rotate returns the recreated Activity, so login is reassigned here and every later
        // lookup goes through the new instance. For the same reason, the register view is fetched
        // again further down.
        server.whileHeld {
            form.findViewById<View>(R.id.fragment_register_btn_submit).performClick()
            idle()
            login = rotate(login)
        }
        waitFor("taken message") { shows(login, "The email has already been taken.") }
        idle()
        // The idle first lets pending fragment transactions run, so a progress dialog fragment
        // that stayed would be found.
        assertNull(find(login.supportFragmentManager, ProgressDialogFragment::class.java))
        form = login.fragment<RegisterFragment>().requireView()

        // The log-in link is a ClickableSpan inside the text and must be the only span there.
        // Calling its onClick directly does what a tap on it would.
        val link = form.findViewById<TextView>(R.id.fragment_register_txt_log_in)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        // The login fragment must be found at once, while the register fragment's removal is
        // polled.
        login.fragment<LoginFragment>()
        waitFor("register screen gone") { find(login.supportFragmentManager, RegisterFragment::class.java) == null }
    }

    @Test
    fun requiredLegalDocumentsAreAgreedBeforeGoingOn() {
        launch()
        // This account still has an unagreed required document, so sign-in leads to the legal
        // agreements screen instead of the main screen.
        signIn(AppMainActivity::class.java, "newcomer@example.com")
        val legal = follow(LegalAgreementsActivity::class.java)
        val list = legal.fragment<LegalAgreementsFragment>().requireView().findViewById<RecyclerView>(R.id.document_list_recyclerview)
        waitFor("the space's unagreed document") { shows(legal, "House Rules") }
        // Only the one document the user has not yet agreed to is listed.
        assertEquals(1, list.adapter!!.itemCount)

        // A tap on the row opens the document's page as a started VIEW intent.
        list.getChildAt(0).performClick()
        assertEquals("http://127.0.0.1/legal/harbor-house-rules", nextStarted()!!.dataString)
        // Back must not finish the screen, so the agreements cannot be skipped.
        legal.onBackPressed()
        assertFalse(legal.isFinishing)

        // A failed submit is shown, and the screen stays.
        server.stop()
        legal.findViewById<View>(R.id.agree_button).performClick()
        waitFor("the failure shown") { shows(legal, "Can't connect to the internet.") }
        assertFalse(legal.isFinishing)
        // The server restarts on the port of the URL in the proximity.server system property, so
        // the app reaches it at the same address.
        server.start(java.net.URI(System.getProperty("proximity.server")).port)

        legal.findViewById<View>(R.id.agree_button).performClick()
        // The screen finishes only after a successful submit. The live data then records that no
        // agreement is required, and a fresh launch goes straight to the main screen.
        waitFor("agreements accepted") { legal.isFinishing }
        assertEquals(false, App.legalAgreementRequiredLiveData.value)
        launch()
        val again = follow(AppMainActivity::class.java)
        waitFor("the space's keys") { shows(again, "Front Door") }
    }

    @Test
    fun logOutClearsSessionAndShowsLogin() {
        launch()
        val main = signIn(AppMainActivity::class.java)
        // Waiting for stored spaces makes the later zero counts mean that logout deleted them, not
        // that they were never written.
        waitFor("spaces stored") { rows("spaces") > 0 }
        main.findViewById<View>(R.id.activity_main_nav_fl_user).performClick()
        val settings = follow(SettingsActivity::class.java)
        settings.fragment<UserSettingsFragment>()
        settings.findViewById<View>(R.id.fragment_user_settings_tv_log_out).performClick()

        follow(LoginRegisterActivity::class.java)
        // The logout writes the status more than once; a later write must not open login again.
        PrefsRepository(ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).prefsDao).setUserStatus("unloaded")
        // An empty drain after the repeated write shows that no second login screen was started.
        assertEquals(listOf<String>(), startedSince())
        // Logout clears the in-memory user and the access token, resets the stored user id to 0,
        // and empties the user, spaces and membershipclass tables.
        assertNull(App.currentUser)
        assertNull(App.prefs.getAccessToken())
        assertEquals(0, App.prefs.getCurrentUserId())
        assertEquals(listOf(0, 0, 0), listOf(rows("user"), rows("spaces"), rows("membershipclass")))
        assertEquals("unloaded", userStatus())
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        launch()
        signIn(AppMainActivity::class.java)
        val oldToken = App.prefs.getAccessToken()
        // The server now refuses the current access token, so the next launch's requests meet a
        // 401.
        server.expireTokens()

        launch()
        follow(AppMainActivity::class.java)
        // Reaching the main screen with a different token shows that the refresh ran and that the
        // refused call went through with the new token.
        assertNotEquals(oldToken, App.prefs.getAccessToken())
    }

    @Test
    fun failedRefreshLogsTheUserOut() {
        launch()
        signIn(AppMainActivity::class.java)
        server.expireTokens()
        // A refresh token the server refuses makes the refresh that follows the 401 fail.
        App.prefs.setRefreshToken("revoked")
        // The request that met the 401 is answered too.
        var error: String? = null
        (RuntimeEnvironment.getApplication() as App).api.fetchCurrentUser(object : PrxApi.Callback<PRXCurrentUser> {
            override fun onSuccess(result: PRXCurrentUser) {}
            override fun onError(errorMessage: String) { error = errorMessage }
        })
        // The callback is set asynchronously, so it is polled. It must get onError, not silence.
        waitFor("the caller told") { error != null }

        launch()
        follow(LoginRegisterActivity::class.java)
        // After the failed refresh, the next launch shows login with no access token, and the
        // status returns to unloaded.
        assertNull(App.prefs.getAccessToken())
        waitFor("status unloaded") { userStatus() == "unloaded" }
    }

    @Test
    fun sessionsForgottenAtStartShowOneLogin() {
        launch()
        signIn(AppMainActivity::class.java)
        // Drains the starts from sign-in, so the final list holds only what the relaunch starts.
        startedSince()
        // The server forgets the session: the access token and then the refresh are refused.
        server.expireTokens()
        App.prefs.setRefreshToken("revoked")

        launch()
        waitFor("status unloaded") { userStatus() == "unloaded" }
        // Exactly one entry is allowed, so a second login screen started for another refused
        // request fails the test.
        assertEquals(listOf("LoginRegisterActivity"), startedSince())
    }
}
