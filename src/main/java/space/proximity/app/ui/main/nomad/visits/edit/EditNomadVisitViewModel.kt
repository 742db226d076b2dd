/*
 * Holds the visit being edited in the dialog and sends it to the server. The caller loads either a
 * stored visit by id or a new, unsaved visit for a space. The dialog then changes the visit's date
 * with updateVisitDate and calls saveVisit. saveVisit chooses between an update and a schedule
 * request by the visit id. The shared apiCallback turns the reply into loading, saveFinished and
 * errorMessage values that the dialog observes.
 */
package space.proximity.app.ui.main.nomad.visits.edit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import space.proximity.app.App
import space.proximity.app.data.models.NomadSpaceVisit
import space.proximity.app.data.models.relations.NomadSpaceVisitWithSpace
import space.proximity.app.repository.NomadSpaceVisitRepository
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.http.PrxApi
import space.proximity.app.room_models.ProximityMobileDatabase
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

class EditNomadVisitViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others launched on this
     * scope.
     */
    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(createCoroutineContext())

    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    private val visitRepository : NomadSpaceVisitRepository by lazy {
        NomadSpaceVisitRepository(ProximityMobileDatabase.getDatabase(application).nomadSpaceVisitDao)
    }

    private val spaceRepository : SpaceRepository by lazy {
        SpaceRepository(ProximityMobileDatabase.getDatabase(application).spacesDao)
    }

    /**
     * apiCallback posts false here on success, and the dialog treats false as done.
     */
    val saveFinished = MutableLiveData<Boolean>()
    var bindingComplete = false;

    private val spaceVisitWithSpaceMutable = MutableLiveData<NomadSpaceVisitWithSpace>()
    val spaceVisitWithSpace : LiveData<NomadSpaceVisitWithSpace>
        get() = spaceVisitWithSpaceMutable

    fun updateSaveFinished(finished: Boolean) {
        saveFinished.postValue(finished)
    }

    fun setNewSpaceVisit(spaceId: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val spaceVisitObj = NomadSpaceVisitWithSpace()
            val space = spaceRepository.getSpaceByRemoteId(spaceId)!!
            spaceVisitObj.spaces = listOf(space)
            // Id -1 marks a visit not yet stored on the server, so saveVisit schedules it instead
            // of updating it.
            val visit = NomadSpaceVisit(-1)

            // This gives the start of today in the space's time zone.
            val calendar = Calendar.getInstance(space.timeZone)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            visit.visitDate = calendar.time

            spaceVisitObj.spaceVisit = visit

            spaceVisitWithSpaceMutable.postValue(spaceVisitObj)
        }
    }

    fun setSpaceVisit(spaceVisitId: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The database read runs on the IO dispatcher, and postValue hands the result to the
            // main thread for observers.
            spaceVisitWithSpaceMutable.postValue(visitRepository.getSpaceVisitWithSpace(spaceVisitId))
        }
    }

    fun saveVisit() {
        // Nothing happens until a visit has been loaded.
        val spaceVisitWithSpace = spaceVisitWithSpaceMutable.value ?: return
        loading.postValue(true)

        val visit = spaceVisitWithSpace.spaceVisit
        val user = App.currentUser
        val membership = user?.nomadMembership
        val space = spaceVisitWithSpace.spaces?.firstOrNull()
        // If the visit is not saved and either the membership or the space is null, no request is
        // sent and loading is cleared again.
        if(visit != null && visit.id > 0) {
            getApplication<App>().api.updateSpaceVisit(
                visit.id,
                visit.visitDateString!!,
                space?.timeZoneString,
                apiCallback
            )
        } else if(membership != null &&space != null) {

            getApplication<App>().api.scheduleSpaceVisit(membership.id, space.id, visit?.visitDateString!!, space.timeZoneString,
                apiCallback)
        } else {
            loading.postValue(false)
        }
    }

    fun updateVisitDate(year: Int, month: Int, day: Int) {
        // A visit must already be loaded; the !! throws if it is not.
        val spaceVisitObj = spaceVisitWithSpaceMutable.value!!
        val space = spaceVisitObj.spaces?.firstOrNull()

        val calendar = Calendar.getInstance(space?.timeZone)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // This sets only the date fields, so hour, minute and second stay 0 from the lines above,
        // in the space's time zone.
        calendar.set(year, month, day)

        val visit = spaceVisitObj.spaceVisit

        // The visit is changed in place without posting, so observers are not called again.
        // saveVisit later reads the new date from this same object.
        if (visit != null) {
            visit.visitDate = calendar.time
        }
    }

    private fun createCoroutineContext(): CoroutineContext {
        return viewModelJob + Dispatchers.Main
    }

    /**
     * Shared by the update and schedule requests; both outcomes clear loading.
     */
    private val apiCallback = object : PrxApi.Callback<NomadSpaceVisit> {
        override fun onSuccess(result: NomadSpaceVisit) {
            saveFinished.postValue(false)
            loading.postValue(false)
        }

        override fun onError(errorMessage: String) {
            loading.postValue(false)
            this@EditNomadVisitViewModel.errorMessage.postValue(errorMessage)
        }
    }
}
