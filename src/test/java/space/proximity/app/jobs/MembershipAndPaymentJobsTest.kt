/*
 * Drives the nomad membership purchase and payment screens end to end under Robolectric, against
 * the test server and Room database that AppTestSupport provides. Private helpers search the live
 * view tree for visible text, hand a finished activity's result back to its caller, force
 * RecyclerView layout so rows exist, and read stored cards straight from SQLite. Each test signs
 * in, moves through the app by clicking real views, and then waits on visible text or app state.
 * Purchases that are meant to succeed first call setCardChargesPaid(true) on the server.
 */
package space.proximity.app.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import space.proximity.app.App
import space.proximity.app.AppTestSupport
import space.proximity.app.R
import space.proximity.app.data.models.MembershipClass
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.data.models.SpaceMembership
import space.proximity.app.data.models.UserNomadCredits
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.main.AppMainActivity
import space.proximity.app.ui.main.nomad.account.NomadAccountOverviewFragment
import space.proximity.app.ui.main.nomad.dashboard.NomadDashboardFragment
import space.proximity.app.ui.main.nomad.shared.memberships.EnterPromoCodeFragment
import space.proximity.app.ui.main.nomad.shared.memberships.NomadMembershipsFragment
import space.proximity.app.ui.main.nomadcontext.UserNomadContextFragment
import space.proximity.app.ui.main.nomadcontext.visits.UpcomingVisitActionsDialogFragment
import space.proximity.app.ui.main.payments.AddCreditCardFragment
import space.proximity.app.ui.main.payments.PaymentSourcesFragment
import space.proximity.app.ui.main.payments.PaymentsActivity
import space.proximity.app.ui.main.settings.SettingsActivity
import space.proximity.app.ui.main.settings.UserSettingsFragment

/** Issue 14: buy a nomad membership, promo code, payment sources, account overview, cancel membership. */
@RunWith(RobolectricTestRunner::class)
class MembershipAndPaymentJobsTest : AppTestSupport() {

    /** True when a shown view of the activity's window reads [text]. */
    private fun shows(activity: Activity, text: String): Boolean {
        // Because && binds tighter than ||, a view matches when it is shown and its text equals
        // [text] exactly; otherwise the search goes on into its children, depth first. isShown is
        // false under any hidden ancestor, so text in invisible or gone containers never matches.
        // A substring such as "4242" alone does not match "Visa ending in 4242".
        fun search(v: View): Boolean = v.isShown && (v as? TextView)?.text?.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { search(v.getChildAt(it)) }
        return search(activity.window.decorView)
    }

    /** Hands the result the finished [from] set back to [to], as the system does. */
    private fun deliverResult(from: Activity, to: Activity) {
        // Waiting for finish means the result code and data read next are the ones the activity
        // settled on.
        waitFor("${from.javaClass.simpleName} to finish") { from.isFinishing }
        // Passing the intent that started [from] lets Robolectric match the pending request and
        // call onActivityResult on [to] with the code and data that [from] set.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        // Later lookups in the support class then no longer see the finished activity.
        activities.remove(from)
    }

    /** The list's row at [position], once laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView only creates row views during layout, and nothing here lays it out on its
        // own. Each check therefore measures the list and lays it out in a 1000 by 2000 box before
        // counting its children, and rows that fall outside that box never appear.
        waitFor("row $position") { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > position }
        return list.getChildAt(position)
    }

    /** The first RecyclerView below [view] (the payment source list has no id). */
    private fun recycler(view: View): RecyclerView =
        if (view is RecyclerView) view else (0 until (view as ViewGroup).childCount).mapNotNull { i ->
            (view.getChildAt(i) as? ViewGroup)?.let { runCatching { recycler(it) }.getOrNull() } }.first()

    /** Last four digits of the cards stored in Room. */
    private fun storedCards(): List<String> {
        // Reads through Room's underlying SQLite helper with raw SQL, so the check sees what was
        // persisted rather than what a screen shows.
        val db = ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
        // The cursor starts before the first row, so each element moves it forward once before
        // reading. The result has one entry per stored card and is empty when the table is.
        db.query("select last4 from payment_sources").use { c -> return List(c.count) { c.moveToNext(); c.getString(0) } }
    }

    /** Fills the card form with [number], expiring 08/2031, and saves it. */
    private fun enterCard(activity: Activity, number: String) {
        activity.findViewById<EditText>(R.id.fragment_add_credit_card_et_number).setText(number)
        activity.findViewById<EditText>(R.id.fragment_add_credit_card_et_exp_month).setText("08")
        activity.findViewById<EditText>(R.id.fragment_add_credit_card_et_exp_year).setText("2031")
        // The save click runs the form's own validation; the account overview test shows that a
        // two-digit number is refused with a message instead of being saved.
        activity.findViewById<View>(R.id.fragment_add_credit_card_btn_save).performClick()
    }

    /** Signs the member in, switches to the nomad context and opens the account overview from settings. */
    private fun openAccountOverview(): SettingsActivity {
        launch()
        val main = signIn(AppMainActivity::class.java)
        val spinner = main.findViewById<Spinner>(R.id.spacesMenuSpinner)
        // The spinner's adapter is filled after sign-in, so the selection waits until more than
        // one space is listed.
        waitFor("the spaces in the switcher") { (spinner.adapter?.count ?: 0) > 1 }
        // The nomad context is found by its id of -1, not by position; first() throws if no such
        // entry is listed.
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as PRXSpace).id == -1 })
        waitFor("the nomad context") { find(main.supportFragmentManager, UserNomadContextFragment::class.java)?.view != null }
        main.findViewById<View>(R.id.activity_main_nav_fl_user).performClick()
        val settings = follow(SettingsActivity::class.java)
        // The user info row in settings opens the account overview inside the same
        // SettingsActivity, and the next line looks that fragment up.
        settings.fragment<UserSettingsFragment>().view!!.findViewById<View>(R.id.fragment_user_settings_ll_user_info).performClick()
        settings.fragment<NomadAccountOverviewFragment>()
        return settings
    }

    /**
     * The second membership row leads to PaymentsActivity, where a new card is added and carried
     * back. The first purchase is declined; once charges are allowed, the second purchase reaches
     * the dashboard and the reloaded user has membership class 102.
     */
    @Test
    fun nomadBuysMembershipWithNewCardAfterDecline() {
        launch()
        val main = signIn(AppMainActivity::class.java, "nomad@example.com")
        val memberships = main.fragment<NomadMembershipsFragment>()
        row(memberships.view!!.findViewById(R.id.nomad_membership_recycler), 1).performClick()

        val payments = follow(PaymentsActivity::class.java)
        payments.fragment<PaymentSourcesFragment>().view!!.findViewById<View>(R.id.add_more_payment_sources_button).performClick()
        payments.fragment<AddCreditCardFragment>()
        enterCard(payments, "4242 4242 4242 4242")
        // Until the result is handed back, the membership screen does not know which card was
        // chosen, so the payment line would not change.
        deliverResult(payments, main)
        waitFor("the new card as payment") { shows(main, "Paying with Visa ending in 4242") }

        main.findViewById<View>(R.id.nomad_membership_view_fragment_btn_purchase).performClick()
        waitFor("the decline") { shows(main, "Your card was declined.") }

        server.setCardChargesPaid(true)
        main.findViewById<View>(R.id.nomad_membership_view_fragment_btn_purchase).performClick()
        main.fragment<NomadDashboardFragment>()
        waitFor("the reloaded user") { App.currentUser?.nomadMembership?.membershipClassId == 102 }
    }

    /**
     * Leaving PaymentsActivity with back returns no card, yet a valid promo code alone still buys
     * membership class 101 and moves to the dashboard.
     */
    @Test
    fun nomadBuysMembershipWithPromoCode() {
        launch()
        val main = signIn(AppMainActivity::class.java, "nomad@example.com")
        val memberships = main.fragment<NomadMembershipsFragment>()
        row(memberships.view!!.findViewById(R.id.nomad_membership_recycler), 0).performClick()
        val payments = follow(PaymentsActivity::class.java)
        payments.onBackPressed()
        deliverResult(payments, main)

        main.findViewById<View>(R.id.nomad_membership_view_fragment_btn_promo_code).performClick()
        main.fragment<EnterPromoCodeFragment>()
        // Back here must pop only the promo fragment and leave the activity open on the membership
        // list.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.fragment<NomadMembershipsFragment>()

        main.findViewById<View>(R.id.nomad_membership_view_fragment_btn_promo_code).performClick()
        val promo = main.fragment<EnterPromoCodeFragment>().view!!
        val code = promo.findViewById<EditText>(R.id.fragment_enter_promo_code_et_code)
        code.setText("BOGUS")
        promo.findViewById<View>(R.id.fragment_enter_promo_code_btn_validate).performClick()
        waitFor("the unknown code") { shows(main, "The discount code BOGUS is invalid.") }

        code.setText("FREEPASS")
        promo.findViewById<View>(R.id.fragment_enter_promo_code_btn_validate).performClick()
        main.fragment<NomadDashboardFragment>()
        assertEquals(101, App.currentUser?.nomadMembership?.membershipClassId)
    }

    /**
     * Starts from settings instead of the main screen, picks the card already on file from the
     * list, and returns to the account overview, which then shows the new membership name.
     */
    @Test
    fun memberPicksCardOnFileAndChangesMembershipFromSettings() {
        val settings = openAccountOverview()
        settings.findViewById<View>(R.id.change_membership_button).performClick()
        val memberships = settings.fragment<NomadMembershipsFragment>()
        row(memberships.view!!.findViewById(R.id.nomad_membership_recycler), 1).performClick()

        val payments = follow(PaymentsActivity::class.java)
        val list = payments.fragment<PaymentSourcesFragment>().view!!.let { recycler(it) }
        waitFor("the card on file") { shows(payments, "Visa ending in 4242") }
        // Inside PaymentsActivity the row's options button returns that card as the result. In the
        // settings flow the same button opens a remove dialog.
        row(list, 0).findViewById<View>(R.id.payment_source_options_button).performClick()
        // The chosen card's id travels as the "payment_source_id" extra; when no id was set, the
        // fallback of -1 fails the check.
        assertEquals(801, shadowOf(payments).resultIntent.getIntExtra("payment_source_id", -1))
        deliverResult(payments, settings)
        waitFor("the chosen card as payment") { shows(settings, "Paying with Visa ending in 4242") }

        server.setCardChargesPaid(true)
        settings.findViewById<View>(R.id.nomad_membership_view_fragment_btn_purchase).performClick()
        settings.fragment<NomadAccountOverviewFragment>()
        waitFor("the new membership") { shows(settings, "Wanderer") }
    }

    @Test
    fun memberRemovesCardThenAddsOneFromAccountOverview() {
        val settings = openAccountOverview()
        waitFor("the card on file") { shows(settings, "Visa ending in 4242") }
        settings.findViewById<View>(R.id.view_all_payment_sources_button).performClick()
        val list = settings.fragment<PaymentSourcesFragment>().view!!.let { recycler(it) }
        row(list, 0).findViewById<View>(R.id.payment_source_options_button).performClick()
        // The options dialog is the latest one shown, and its remove button deletes the only card.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remove_source_btn).performClick()
        // Both the adapter count and the empty-list message are checked, so a list that empties
        // without telling the member fails.
        waitFor("the emptied list") { list.adapter!!.itemCount == 0 && shows(settings, settings.getString(R.string.no_available_payment_methods_on_file)) }

        settings.onBackPressed()
        settings.fragment<NomadAccountOverviewFragment>()
        // With no card on file, the overview offers to add one, and the same button now opens the
        // card form instead of the list.
        waitFor("add method") { shows(settings, "Add payment method") }
        settings.findViewById<View>(R.id.view_all_payment_sources_button).performClick()
        settings.fragment<AddCreditCardFragment>()
        // The two-digit number is refused and the form stays open, so the next call refills the
        // same fields.
        enterCard(settings, "12")
        waitFor("the refused number") { shows(settings, "The card number or expiry date is invalid.") }
        enterCard(settings, "4000 0566 5566 5556")
        settings.fragment<NomadAccountOverviewFragment>()
        // The expiry text comes from the month and year that enterCard always types.
        waitFor("the new card") { shows(settings, "Visa ending in 5556") && shows(settings, "Expires 08/2031") }
        assertTrue(storedCards().contains("5556"))
    }

    @Test
    fun accountOverviewShowsMembershipCardVisitsAndInvoices() {
        val settings = openAccountOverview()
        waitFor("the dashboard") { shows(settings, "Explorer") && shows(settings, "Visa ending in 4242") }
        val view = settings.fragment<NomadAccountOverviewFragment>().view!!
        assertEquals(2, view.findViewById<RecyclerView>(R.id.upcoming_visit_list).adapter!!.itemCount)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.visit_history_list_recycler_view).adapter!!.itemCount)

        row(view.findViewById(R.id.invoice_list_view), 0).findViewById<View>(R.id.view_invoice_button).performClick()
        // nextStartedActivity takes the most recent start from the application's queue, so the
        // invoice tap is checked as a view intent for an outside handler.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1/invoices/1201.pdf", opened.dataString)

        row(view.findViewById(R.id.upcoming_visit_list), 0).findViewById<View>(R.id.visit_more_options).performClick()
        waitFor("the visit actions") { settings.supportFragmentManager.findFragmentByTag("layout_upcomingvisit_actions") is UpcomingVisitActionsDialogFragment }
    }

    @Test
    fun cancelMembershipShowsEndDateAndReloadsOverview() {
        val settings = openAccountOverview()
        waitFor("the membership") { shows(settings, "Explorer") }
        settings.findViewById<View>(R.id.cancel_membership_button).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog body must name the end date twenty days after today, written as a short US
        // month name and a day. The test builds the same string from today's date.
        val endDate = LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
        assertTrue(dialog.findViewById<TextView>(R.id.popup_body).text.contains(endDate))

        // Tapping the negative button leads to the cancelled state, and the status label must then
        // mention "Cancels".
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the cancelled membership") { settings.findViewById<TextView>(R.id.membership_status_text_label).text.contains("Cancels") }
    }

    @Test
    fun membershipsReadAMissingWrapperAsEmptyAndSetTheirClassAndCredits() {
        // JSON that holds only an id and the remaining credits parses without error and gives zero
        // total credits and zero percent, even with 5 credits remaining.
        val parsed = Gson().fromJson("{\"id\":3,\"credits_remaining\":\"5\"}", NomadMembership::class.java)
        assertEquals(listOf(0, 0), listOf(parsed.totalNomadCredits(), parsed.creditsRemainingAsPercentage()))
        val mc = MembershipClass(7, 0)
        val built = NomadMembership(3).withMembershipClass(mc).withCreditsRemaining("5")
            .withUserNomadCredits(listOf(UserNomadCredits(1).apply { max = 20 }))
        assertEquals(mc, built.membershipClass)
        // 5 remaining out of a single grant with max 20 gives 5 / 20 = 25 percent.
        assertEquals(25, built.creditsRemainingAsPercentage())
        // A SpaceMembership has no class until withMembershipClass sets one.
        assertNull(SpaceMembership(4).membershipClass)
        assertEquals(mc, SpaceMembership(4).withMembershipClass(mc).membershipClass)
    }
}
