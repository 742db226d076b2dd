package space.proximity.app.jobs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import space.proximity.app.AppTestSupport
import space.proximity.app.ui.loginRegister.LoginRegisterActivity

@RunWith(RobolectricTestRunner::class)
class OpenAppTest : AppTestSupport() {

    @Test
    fun signedOutUserIsSentToSignIn() {
        launch()
        follow(LoginRegisterActivity::class.java)
    }
}
