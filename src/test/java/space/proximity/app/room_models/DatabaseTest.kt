package space.proximity.app.room_models

import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import space.proximity.app.data.models.PRXSpace

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val database = ProximityMobileDatabase.getDatabase(RuntimeEnvironment.getApplication())

    /** Room refuses the main thread, as the app's own code knows. */
    private fun <T> onBackground(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

    @After
    fun close() {
        onBackground { database.clearAllTables() }
    }

    @Test
    fun spaceAndUserAreWrittenAndReadBack() = onBackground {
        database.spacesDao.insertAll(listOf(PRXSpace(7).apply { name = "Harbor Works" }))
        database.membershipDao.insert(PRXUser(3, "Ada", "ada@example.com", avatarUrl = null, rfidAccess = null, nomadMembershipId = 501))

        assertEquals("Harbor Works", database.spacesDao.getSpaceById(7)?.name)
        val user = database.membershipDao.getAllUsers().single()
        assertEquals(listOf(3, "ada@example.com", 501), listOf(user.id, user.email, user.nomadMembershipId))
    }
}
