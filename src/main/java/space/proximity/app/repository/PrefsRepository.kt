/*
 * Wraps PrefsDao. Reads return Room LiveData directly. Writes go to one single-threaded executor
 * shared by every instance, so they run off the caller's thread in the order they were submitted.
 * Callers get no result or exception back from writes, and reads reflect a write only once it has
 * run.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import space.proximity.app.dao.PrefsDao
import space.proximity.app.room_models.PRXPref
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

class PrefsRepository(private val prefsDao: PrefsDao) {

    private var job: CompletableJob = SupervisorJob()

    private fun createContext(): CoroutineContext {
       return (job + Dispatchers.IO)
    }

    private val scope = CoroutineScope(createContext())

    /**
     * These queries are created once per repository instance. Room re-emits them whenever
     * user_prefs changes.
     */
    private val allPrefs: LiveData<List<PRXPref>> = prefsDao.getAllPrefs()
    private val userStatus: LiveData<PRXPref> = prefsDao.getPref("user_status")
    private val currentSpaceId: LiveData<PRXPref> = prefsDao.getPref("current_spaceId")

    fun getPref(identifier: String): LiveData<PRXPref> {
        return prefsDao.getPref(identifier)
    }
    fun getUserStatus(): LiveData<PRXPref> {
        return userStatus
    }

    /**
     * With REPLACE on conflict, the returned row id belongs to the new row, even when an older row
     * was replaced.
     */
    private fun logInsertPref(pref: PRXPref) {
        val rowId = prefsDao.insert(pref)
        println("insert update recid: $rowId")
    }

    private fun saveUserStatus(prefValue: String) {
        prefsDao.updatePref("user_status", prefValue)
    }

    private fun savePrefAsync(pref: PRXPref) {
        // pref_value must be non-null, or !! throws inside the executor task rather than in the
        // caller.
        prefsDao.updatePref(pref.identifier, pref.pref_value!!)
    }

    fun setUserStatus(prefValue: String) {
        // One executor for every repository, so writes share a queue and complete in call order.
        executor.execute { saveUserStatus(prefValue) }
    }

    fun updatePref(pref: PRXPref) {
        executor.execute { savePrefAsync(pref) }
    }

    fun insertPref(pref: PRXPref) {
        executor.execute { logInsertPref(pref) }
    }

    companion object {
        /**
         * A single thread means two writes never overlap, and the thread lives as long as the
         * process.
         */
        private val executor = Executors.newSingleThreadScheduledExecutor()
    }
}
