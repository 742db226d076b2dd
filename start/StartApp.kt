/*
 * Fires the launcher intent, then hands each Activity start the shadow application has queued to
 * start, calling idle between steps, until none is queued. The newest Activity that is not
 * finishing is reported with its chain of visible fragments and drawn into a PNG.
 */
package space.proximity.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way its launcher does, against the stub server of stubs/: Robolectric
 * launches the manifest's launcher Activity with App as the application. Prints which Activity
 * and screen show and saves a picture of the screen as target/start-screen.png.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestSupport() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName))
        idle(2000)
        // An Activity that was started may itself request another, so requests are taken one at a
        // time until nextStartedActivity comes back null.
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            start(next)
            idle(2000)
        }
        // last throws NoSuchElementException if every recorded Activity is finishing.
        val shown = activities.last { !it.isFinishing }
        val screens = (shown as? FragmentActivity)?.supportFragmentManager?.let { visible(it) } ?: emptyList()
        println("Activity shown: ${shown.javaClass.name}")
        println("Screen shown: ${screens.joinToString(" > ").ifEmpty { "(no fragment)" }}")

        val root = shown.window.decorView
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // still gives a 1x1 picture.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        // PNG is lossless, so compress ignores the quality of 100.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: ${png.absolutePath}")
    }

    /**
     * Depth-first: a visible host A holding a visible child B gives [A, B], printed as "A > B". A
     * hidden fragment is skipped along with all its children.
     */
    private fun visible(manager: FragmentManager): List<String> =
        manager.fragments.filter(Fragment::isVisible).flatMap { listOf(it.javaClass.simpleName) + visible(it.childFragmentManager) }
}
