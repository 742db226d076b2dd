/*
 * Backs the user settings screen: it formats the version text, reads and writes the closest-space
 * preference through App.prefs, and runs logout on a background coroutine. Logout empties the
 * app's stored data and ends by setting the user status the settings fragment waits for.
 */
package space.proximity.app.ui.main.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import space.proximity.app.App
import space.proximity.app.repository.PrefsRepository
import space.proximity.app.room_models.PRXPref
import space.proximity.app.room_models.ProximityMobileDatabase

class UserSettingsViewModel(
		application: Application)
	: AndroidViewModel(application) {

	// Coroutines setup
	private var job = Job()
	private fun createScopeContext() = job + Dispatchers.Default
	private val coroutineScope = CoroutineScope(createScopeContext())

	// Room
	private val database: ProximityMobileDatabase by lazy {
		ProximityMobileDatabase.getDatabase(getApplication())
	}

	// Version information
	private val buildNumber = 32
	/**
	 * A getter rather than a stored value, so versionName, declared further down, is read at call
	 * time after construction and is already set.
	 */
	val versionText: String
		get() = "Application Version: ${versionName} Build $buildNumber"

	// Closest space setting
	val isSettingEnabled: Boolean
		get() = App.prefs.isSelectNearbySpaceOnBoot()

	fun setSettingEnabled(isEnabled: Boolean) {
		App.prefs.setSelectNearbySpaceOnBoot(isEnabled)
	}


	// Logout

	private val versionName = "2023.1.4"

	fun logout(): Job {
		// Dispatchers.IO replaces the scope's default dispatcher for this work, and the launched
		// coroutine is still a child of job.
		return coroutineScope.launch(Dispatchers.IO) {
			App.currentUser = null
			App.prefs.clearAll()
			database.userDao.deleteAll()
			database.spacesDao.deleteAll()
			database.nomadSpaceVisitDao.deleteAll()
			database.membershipClassDao.deleteAll()
			database.doorDao.deleteAll()
			database.doorScheduleDao.deleteAll()
			val prefs = PrefsRepository(database.prefsDao)
			for (pref in PRXPref.populateData()) {
				prefs.insertPref(pref)
			}
			// Set after the defaults are reinserted, so the "unloaded" status is what the table
			// holds once logout finishes.
			prefs.setUserStatus("unloaded")

			App.userStatusLiveData = prefs.getPref("user_status")
		}
	}

}
