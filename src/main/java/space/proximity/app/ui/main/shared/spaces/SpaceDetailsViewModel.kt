/*
 * Loads one space from the local database by its remote id and publishes it as LiveData for
 * fragments to observe. The scope pairs the view model's Job with the main dispatcher, but each
 * load runs on IO. postValue is therefore used, so the value reaches observers on the main thread.
 */
package space.proximity.app.ui.main.shared.spaces

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import space.proximity.app.data.models.PRXSpace
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class SpaceDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private var job = Job()

    // Scopes for Kotlin Coroutines.
    private val coroutineContext: CoroutineContext
        get() = this.job + Dispatchers.Main
    private val scope = CoroutineScope(coroutineContext)

    /**
     * The database is not opened until the first load.
     */
    private val repository: SpaceRepository by lazy {
        SpaceRepository(ProximityMobileDatabase.getDatabase(application).spacesDao)
    }

    private val spaceLiveData: MutableLiveData<PRXSpace?> = MutableLiveData()

    val selectedSpace: LiveData<PRXSpace?>
        get() = this.spaceLiveData

    /**
     * Returns the Job so a caller can wait for or cancel the load; overlapping calls each post,
     * and the last post sets the value.
     */
    fun setSelectedSpace(spaceId: Int): Job {
        return scope.launch(Dispatchers.IO) {
            spaceLiveData.postValue(repository.getSpaceByRemoteId(spaceId))
        }
    }
}
