/*
 * Loads the resource categories of one space from the API and publishes them with an "All" entry
 * placed first. setSpaceId must be called before loadCategories, because without an id no request
 * is made. On success the list goes to the categories LiveData. On failure the message is stored
 * in errorMessage. A missing or empty result leaves the previous list in place.
 */
package space.proximity.app.ui.main.space.reservations.view.options.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import space.proximity.app.App
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.ProxResourceCategory
import space.proximity.app.http.PrxApi
import space.proximity.app.http.ProxApiCallback
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.ResourceCategoriesApi

class ResourceCategorySelectorViewModel(val app: App) : ViewModel() {
    private var spaceId: Int? = null

    /**
     * The list starts empty, so observers get a value straight away.
     */
    private val _categories = MutableLiveData<List<ProxResourceCategory>>(emptyList())
    val categories: LiveData<List<ProxResourceCategory>>
        get() = _categories

    private var request: Call<DataWrappedResponse<List<ProxResourceCategory>>>? = null

    // Error message if loading categories fails
    private val errorMessage = MutableLiveData<String?>(null)

    fun setSpaceId(id: Int?) {
        spaceId = id
    }

    /**
     * Each call builds a fresh service through ApiServiceFactory and enqueues a new request for
     * the current spaceId.
     */
    fun loadCategories() {
        request?.cancel()
        spaceId?.let {
            ApiServiceFactory.createService(ResourceCategoriesApi::class.java).getResourceCategories(it).enqueue(
                    ProxApiCallback(
                            app.api,
                            object : PrxApi.Callback<DataWrappedResponse<List<ProxResourceCategory>>> {
                                override fun onError(errorMessage: String) {
                                    // The qualified name targets the view model's field, because
                                    // the callback parameter has the same name.
                                    this@ResourceCategorySelectorViewModel.errorMessage.value = errorMessage
                                }

                                override fun onSuccess(result: DataWrappedResponse<List<ProxResourceCategory>>) {
                                    // Data loaded; process data
                                    val loadedCategories = result.data

                                    // Null or empty data is ignored, so observers keep the last
                                    // list, for example the initial empty one.
                                    if (loadedCategories != null && loadedCategories.size > 0) {
                                        // With 4 loaded categories the result has 5 entries, with
                                        // "All" at index 0.
                                        val items = mutableListOf<ProxResourceCategory>()

                                        // Add default category
                                        items.add(
                                                ProxResourceCategory(
                                                        ProxResourceCategory.getAllId(),
                                                        "All"
                                                )
                                        )
                                        items.addAll(loadedCategories)

                                        // toList copies the mutable list before it is published to
                                        // observers.
                                        _categories.value = items.toList()
                                    }
                                }
                            }
                    )
            )
        }
    }
}
