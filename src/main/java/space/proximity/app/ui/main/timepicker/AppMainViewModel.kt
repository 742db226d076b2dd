/*
 * Chooses the current space and publishes it as LiveData: either the space nearest the user's
 * location or the one saved from the previous session. Construction checks App.isInitialized once.
 * On that launch, with the nearby-on-boot preference set, it waits for updateLocation; otherwise
 * it restores the saved space. Coroutines run on the main dispatcher and switch to IO only for
 * repository reads. The space ID in App.prefs links sessions: updateLocation writes it and
 * restoreSpaceFromPreviousSession reads it.
 */
package space.proximity.app.ui.main.timepicker

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.proximity.app.App
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class AppMainViewModel(private val app: App) : ViewModel() {
    /**
     * Read once at construction; a later change to the preference affects only ViewModels built
     * afterwards.
     */
    private val selectNearbySpaceOnBoot = App.prefs.isSelectNearbySpaceOnBoot()

    private val nearbyEnabledLiveData = MutableLiveData<Boolean>(false)
    private val locationLiveData = MutableLiveData<Location>()

    private val currentSpaceLiveData = MutableLiveData<PRXSpace>()

    private val spaceRepository: SpaceRepository
    private val job = Job()
    /**
     * Launched blocks resume on the main dispatcher, which is what lets them assign LiveData
     * values directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        spaceRepository =
            SpaceRepository(
                ProximityMobileDatabase
                    .getDatabase(app)
                    .spacesDao
            )

        // When the app is first launched, restore the last selected space
        if (App.isInitialized) {
            // Clearing the flag means only the first ViewModel built after it was set takes this
            // branch; any later instance goes straight to restoring.
            App.isInitialized = false

            // Should the app start up with the nearest space?
            nearbyEnabledLiveData.value = selectNearbySpaceOnBoot
            // With nearby selection off, restore now; with it on, the true flag lets the next
            // updateLocation pick the space.
            if (!selectNearbySpaceOnBoot) {
                restoreSpaceFromPreviousSession()
            }
        } else {
            restoreSpaceFromPreviousSession()
        }
    }

    val currentLocation: LiveData<Location>
        get() = locationLiveData

    val currentSpace: LiveData<PRXSpace>
        get() = currentSpaceLiveData

    val locationPermissionEnabled: LiveData<Boolean> get() = nearbyEnabledLiveData

    fun onLocationPermissionDenied() {
        restoreSpaceFromPreviousSession()
    }

    fun setLocationPermissionGranted(nearbyEnabled: Boolean) {
        nearbyEnabledLiveData.value = nearbyEnabled
    }

    /**
     * Once a nearest-space search completes, nearby selection is switched off, so later location
     * updates leave the current space alone.
     */
    fun updateLocation(location: Location?) {
        // Nothing more to do if nearby selection is disabled
        if (nearbyEnabledLiveData.value == false) return

        // Calculate the nearest space
        scope.launch {
            val spaces = getSpaces()

            locationLiveData.value = location
            val nearestSpace =
                findNearestSpace(
                    spaces,
                    location
                )
            Log.i("nearbyspace", nearestSpace?.name.toString())
            // Turned off whether or not a space was found, so only this one search picks by
            // location.
            nearbyEnabledLiveData.value = false
            // Without a nearest space, the restore below publishes one instead of null.
            if (nearestSpace != null) currentSpaceLiveData.value = nearestSpace
            // When no space is found, NO_SPACE_ID is saved, so the restore below falls back to the
            // first stored space instead of a stale saved ID.
            App.prefs.setCurrentSpaceId(nearestSpace?.id ?: NO_SPACE_ID)

            if (nearestSpace == null) {
                restoreSpaceFromPreviousSession()
            }
        }
    }

    private fun restoreSpaceFromPreviousSession() {
        scope.launch {
            // Both -1 and NO_SPACE_ID count as no saved space, so either sends the lookup to the
            // first stored space.
            val currentSpaceId = App.prefs.getCurrentSpaceId()

            // Without a saved space ID, fall back to the first stored space
            if (currentSpaceId == -1 || currentSpaceId == NO_SPACE_ID) {
                val spaces = getSpaces()

                if (spaces.isNotEmpty()) {
                    currentSpaceLiveData.value = spaces.first()
                } else {
                    // TODO: Deal with an empty list of spaces
                    setNoSpace()
                }
            } else {
                val space = findSpaceById(currentSpaceId)

                if (space == null) {
                    // TODO: Deal with an invalid space ID
                    setNoSpace()
                } else {
                    currentSpaceLiveData.value = space
                }
            }
        }
    }

    private suspend fun getSpaces() = withContext(Dispatchers.IO) {
        spaceRepository.getAllSpaces()
    }

    private suspend fun findSpaceById(id: Int) = withContext(Dispatchers.IO) {
        spaceRepository.getSpaceById(id)
    }

    /**
     * Linear scan that skips spaces without locationAsLocation and keeps a space only if it is
     * strictly closer. For example, distances of 1200 m then 300 m pick the second, and a tie
     * keeps the earlier one. With a null userLocation every distance is Double.MAX_VALUE, which
     * never beats the starting value, so the result is null.
     */
    private fun findNearestSpace(spaces: List<PRXSpace>, userLocation: Location?): PRXSpace? {
        var bestDistance = Double.MAX_VALUE
        var nearestSpace: PRXSpace? = null
        for (thisSpace in spaces) {
            val spaceLocation = thisSpace.locationAsLocation ?: continue

            val distance =
                userLocation?.distanceTo(spaceLocation)?.toDouble() ?: Double.MAX_VALUE

            if (distance < bestDistance) {
                bestDistance = distance
                nearestSpace = thisSpace
            }
        }

        return nearestSpace
    }

    private fun setNoSpace() {
        // Observers get a PRXSpace with ID -1 instead of null when no space can be chosen, so they
        // must check the ID.
        currentSpaceLiveData.value = PRXSpace(-1)
    }

    companion object {
        /**
         * Kept distinct from -1, but restoreSpaceFromPreviousSession treats both as no saved
         * space.
         */
        val NO_SPACE_ID = -1000000
    }
}
