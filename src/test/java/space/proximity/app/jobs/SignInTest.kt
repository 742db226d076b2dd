package space.proximity.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import space.proximity.app.App
import space.proximity.app.AppTestSupport
import space.proximity.app.ui.main.AppMainActivity

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTestSupport() {

    @Test
    fun seededUserSignsInAndReachesMainScreen() {
        launch()
        signIn(AppMainActivity::class.java)
        assertEquals("member@example.com", App.currentUser?.email)
    }
}
