/*
 * Keeps the map screen's space list with its selection, name filter, loading flag and error
 * message as LiveData. fetchAllSpaces runs a main-thread coroutine that wraps the callback-based
 * PrxApi fetch in a suspend call. It then publishes the list or the error and clears loading
 * either way. Selection and filtering read the last published list, so they yield null until a
 * fetch succeeds.
 */
package space.proximity.app.ui.main.shared.spaces.map

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import space.proximity.app.App
import space.proximity.app.data.models.PRXSpace
import space.proximity.app.http.PrxApi
import space.proximity.app.repository.SpaceRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class SpacesMapViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Must be declared before viewModelScope, because createContext reads it while that property
     * initializes and it would still be null there otherwise.
     */
    private var viewModelJob = Job()
    private val viewModelScope : CoroutineScope = CoroutineScope(createContext())
    private val spaceRepository: SpaceRepository by lazy {
        SpaceRepository(ProximityMobileDatabase.getDatabase((application)).spacesDao)
    }

    private val selectedSpace: MutableLiveData<PRXSpace> = MutableLiveData()
    private val spaces: MutableLiveData<List<PRXSpace>> = MutableLiveData()
    private val errorMessage : MutableLiveData<String?> = MutableLiveData()
    private val loading : MutableLiveData<Boolean> = MutableLiveData()
    private val filteredSpaces: MutableLiveData<List<PRXSpace>?> = MutableLiveData()

    private var searchStringValue: String by Delegates.observable("") { _, _, new ->
        filteredSpaces.value = spaces.value?.filter { it.name.lowercase(Locale.getDefault()).contains(new.lowercase(Locale.getDefault())) }
    }

    private fun setLoading(loading: Boolean){
        this.loading.value = loading
    }

    /**
     * True gives VISIBLE, while false and null (the state before any load) give GONE.
     */
    private fun toVisibility(loading:Boolean?):Int {
        return if(loading == true)  View.VISIBLE else View.GONE
    }

    private fun createContext():CoroutineContext{
        return viewModelJob + Dispatchers.Main
    }

    fun filterSpaces(searchString: String){
        if(searchString.isEmpty()){
            filteredSpaces.value = null
        }

        // Matching is a case-insensitive substring test in the default locale, so "ca" keeps "Main
        // Cafe" and drops "Hub".
        this.filteredSpaces.value = getSpaces().value?.filter { it.name.lowercase(Locale.getDefault()).contains(searchString.lowercase(Locale.getDefault())) }
    }

    fun getFilteredSpaces() : LiveData<List<PRXSpace>?>{
        return filteredSpaces
    }

    fun getLoadingVisibility(): LiveData<Int> {
        return Transformations.map(getLoading()) { loading: Boolean? -> toVisibility(loading)}
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getSelectedSpace() : LiveData<PRXSpace> {
        return selectedSpace
    }

    fun getSpaces() : LiveData<List<PRXSpace>>{
        return spaces
    }

    fun selectSpace(spaceId: Int){
        // first throws NoSuchElementException when no loaded space has this id; before any fetch
        // the list is null and the selection becomes null.
        this.selectedSpace.value = spaces.value?.first {
            it.id == spaceId
        }
    }

    fun clearSelection(){
        // postValue applies the null on a later main-thread pass, so it also overrides a
        // selectSpace made right after this call.
        this.selectedSpace.postValue(null)
    }

    /**
     * Bridges the one-shot callback to a suspend call: onSuccess resumes with the list, and
     * onError throws an Error carrying the message at the await point. A continuation can resume
     * only once, so the API must invoke one callback per fetch.
     */
    private suspend fun fetchSpaces() : List<PRXSpace> = suspendCoroutine { cont ->
        PrxApi(getApplication<App>()).fetchSpaces(object: PrxApi.Callback<List<PRXSpace>> {
            override fun onError(errorMessage: String) {
                cont.resumeWithException(Error(errorMessage))
            }

            override fun onSuccess(result: List<PRXSpace>) {
                cont.resume(result)
            }
        })
    }

    fun fetchAllSpaces() {
        // The Main dispatcher allows the direct .value writes below, and the catch takes Error
        // because that is the type fetchSpaces throws.
        viewModelScope.launch(Dispatchers.Main) {
            setLoading(true)
            try {
                this@SpacesMapViewModel.spaces.value = fetchSpaces()
                setLoading(false)
            } catch(e: Error) {
                setLoading(false)
                this@SpacesMapViewModel.errorMessage.value = e.message
            }
        }
    }
}
