/*
 * Base for Robolectric tests that drive the real app against a local stub server. Before each test
 * it starts a new server and puts the server's URL in the proximity.server property. After each
 * test it fails on any uncaught exception, stops the server and clears process-wide state.
 * Activities are built through controllers; follow drains the started-activity queue, and
 * openLogin and signIn build on it. waitFor and idle step the main looper while real time passes
 * for background threads.
 */
package space.proximity.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.squareup.picasso.PicassoProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import space.proximity.app.room_models.ProximityMobileDatabase
import space.proximity.app.ui.loginRegister.LoginRegisterActivity
import space.proximity.app.ui.loginRegister.RegisterFragment
import space.proximity.app.ui.startup.StartUpActivity
import space.proximity.stub.StubServer

/**
 * Runs each test against a fresh stub server and a fresh app: the app is started the way the
 * launcher starts it (StartUpActivity from the manifest), and every Activity it starts is followed.
 */
abstract class AppTestSupport {
    lateinit var server: StubServer
    /**
     * Every activity built here, in build order, including the new ones from rotate; replaced ones
     * are not removed.
     */
    val activities = mutableListOf<Activity>()
    /**
     * Written from any thread by the default handler, hence a thread-safe list.
     */
    private val uncaught = CopyOnWriteArrayList<Throwable>()

    @Before
    fun startServer() {
        // As on a device: Retrofit then hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        // A crash on any thread of the app fails the test, as it would end the app on a device.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        // Robolectric creates no provider of the manifest: Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Robolectric's clock starts near 1970; the stub dates things by the real clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()))
        server = StubServer(File("stubs/data/seed.json"))
        // start(0) returns the bound port, which goes into the base URL set here.
        System.setProperty("proximity.server", "http://127.0.0.1:${server.start(0)}/")
    }

    @After
    fun stopServer() {
        // Checked before the teardown, which cuts short whatever the app still has under way.
        try {
            // The message is every collected stack trace, so a failure shows what crashed.
            assertTrue(uncaught.joinToString { it.stackTraceToString() }, uncaught.isEmpty())
        } finally {
            server.stop()
            resetSingletons()
        }
    }

    /** Process-wide state outlives one test in a sandbox: start every test from nothing. */
    private fun resetSingletons() {
        App.currentUser = null
        App.currentSpace = null
        App.isInitialized = false
        App.legalAgreementRequiredLiveData.value = null
        App.membershipLiveData.value = null
        App.locationLiveData.value = null
        // Found by type: the first declared field holding a ProximityMobileDatabase, which must be
        // static because it is set with a null receiver.
        val instance = ProximityMobileDatabase::class.java.declaredFields
            .first { it.type == ProximityMobileDatabase::class.java }
        instance.isAccessible = true
        // Left open: work the app still has under way finishes on the old file, not on a closed one.
        instance.set(null, null)
    }

    /** Restarts the stub on a copy of the seed changed by [edit] (before the app is launched). */
    fun reseed(edit: (JsonObject) -> Unit) {
        // The original seed is read again, so edits from an earlier reseed are not kept.
        server.stop()
        val seed = JsonParser.parseString(File("stubs/data/seed.json").readText()).asJsonObject
        edit(seed)
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        server = StubServer(file)
        System.setProperty("proximity.server", "http://127.0.0.1:${server.start(0)}/")
    }

    /** Room refuses the main thread: reads run on a worker, as the app's own do. */
    fun <T> room(read: (ProximityMobileDatabase) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { read(ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication())) }.get()

    /** Lets the main looper and background work run until the condition holds (30 s at most: a busy machine is slow). */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Measured in wall-clock time, not in the shadow clock that idleFor advances.
        val end = System.currentTimeMillis() + 30_000
        // The condition is tested first, so one that already holds returns without idling.
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Runs main-looper tasks due within the next 50 ms of shadow time and moves that clock
            // forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Gives worker threads real time to post their results.
            Thread.sleep(10)
        }
    }

    fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Starts the app from its launcher Activity. */
    fun launch(intent: Intent? = null): Activity =
        start(intent ?: Intent(RuntimeEnvironment.getApplication(), StartUpActivity::class.java))

    /**
     * Takes the activity through create, start, resume and visible; the intent must name its class
     * explicitly.
     */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        activities.add(controller.get())
        return controller.get()
    }

    /**
     * Maps each live activity to the controller that can recreate it; rotate swaps the entry for
     * the new instance.
     */
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** Turns the device: [activity] is destroyed and made again from its saved state, at once; returns the new one. */
    fun <T : Activity> rotate(activity: T): T {
        // Throws if the activity was not built through start or rotate.
        val controller = controllers.remove(activity)!!
        controller.recreate()
        controllers[controller.get()] = controller
        activities.add(controller.get())
        @Suppress("UNCHECKED_CAST")
        return controller.get() as T
    }

    /** Follows the Activities the app starts until one of [cls] shows. */
    fun <T : Activity> follow(cls: Class<T>): T {
        waitFor("${cls.simpleName} to start") {
            // Takes one intent per poll from the shadow application's queue of started activities.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // Intents without a component are taken from the queue but not started.
            if (next != null && next.component != null) start(next)
            activities.lastOrNull()?.let { cls.isInstance(it) } ?: false
        }
        return cls.cast(activities.last())
    }

    /** Follows the app to its signed-out start, Register, and takes its "Log in" link to sign-in. */
    fun openLogin(): LoginRegisterActivity {
        val login = follow(LoginRegisterActivity::class.java)
        // Waits for RegisterFragment's view; single() fails unless the link text holds exactly one
        // clickable span.
        val link = login.fragment<RegisterFragment>().requireView().findViewById<TextView>(R.id.fragment_register_txt_log_in)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        waitFor("login form") { login.findViewById<View>(ViewIds.loginButton) != null }
        return login
    }

    /** Signs in through the login screen with a seeded user and follows the app to [cls]. */
    fun <T : Activity> signIn(cls: Class<T>, email: String = "member@example.com", password: String = "secret123"): T {
        // The fields are filled after openLogin has shown the form; follow then waits for the app
        // to reach cls.
        val login = openLogin()
        login.findViewById<android.widget.EditText>(ViewIds.emailOrUsernameInput).setText(email)
        login.findViewById<android.widget.EditText>(ViewIds.passwordInput).setText(password)
        login.findViewById<View>(ViewIds.loginButton).performClick()
        return follow(cls)
    }

    /** The first fragment of [cls] anywhere below [manager]. */
    fun <T : Fragment> find(manager: FragmentManager, cls: Class<T>): T? {
        // Depth-first: a fragment is checked before its own children, and its children before
        // later siblings.
        for (f in manager.fragments) {
            if (cls.isInstance(f)) return cls.cast(f)
            find(f.childFragmentManager, cls)?.let { return it }
        }
        return null
    }

    /**
     * Inline and reified so that T's class is known at run time; it waits until the fragment
     * exists and has a view.
     */
    inline fun <reified T : Fragment> FragmentActivity.fragment(): T {
        var found: T? = null
        waitFor("${T::class.java.simpleName} to show") {
            found = find(supportFragmentManager, T::class.java)
            found?.view != null
        }
        return found!!
    }
}
