/*
 * Loads the current user's nomad membership once on creation and exposes its credit list and
 * loading-driven visibility values to the view. One asynchronous request sets the loading flag.
 * Its callback clears the flag and stores the membership, and credits are mapped from that.
 * Progress and content visibility both come from the same flag, so whenever it has a value exactly
 * one of them is VISIBLE.
 */
package space.proximity.app.ui.main.nomad.dashboard.credits

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import space.proximity.app.App
import space.proximity.app.data.models.DataWrappedResponse
import space.proximity.app.data.models.NomadMembership
import space.proximity.app.data.models.UserNomadCredits
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.NomadApi

class NomadCreditsViewModel : ViewModel() {
    private val currentMembership: MutableLiveData<NomadMembership> = MutableLiveData()
    private val errorMessage: MutableLiveData<String> = MutableLiveData()

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()

    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Has no value until a membership arrives. A membership without a credit list maps to null,
     * which the fragment skips.
     */
    val credits: LiveData<List<UserNomadCredits>?> = Transformations.map(currentMembership, ::toCredits)
    val progressVisibility: LiveData<Int> = Transformations.map(loading, { toProgressVisibility(it) })
    val contentVisibility: LiveData<Int> = Transformations.map(loading, { toContentVisibility(it) })

    init {
        loadMembership()
    }

    private fun toCredits(membership: NomadMembership?): List<UserNomadCredits>? {
        return membership?.userNomadCredits
    }

    /**
     * The request callbacks reset the flag to null, not false, so null and false both mean not
     * loading.
     */
    private fun toContentVisibility(loading: Boolean?): Int {
        return when (loading) {
            null -> View.VISIBLE
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    private fun toProgressVisibility(loading: Boolean?): Int {
        return when (loading) {
            null -> View.GONE
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Does nothing when no user is signed in, so loading stays unset and neither visibility gets a
     * value. Retrofit's enqueue calls back on the Android main thread, which is why setValue is
     * used in the callbacks.
     */
    fun loadMembership() {
        val currentUser = App.currentUser
        currentUser?.let { user ->
            val userId = user.id
            val nomadApi = ApiServiceFactory.createService(NomadApi::class.java)

            _loading.value = true
            nomadApi.getNomadMembership(userId).enqueue(object : Callback<DataWrappedResponse<NomadMembership>> {
                override fun onResponse(call: Call<DataWrappedResponse<NomadMembership>>, response: Response<DataWrappedResponse<NomadMembership>>) {
                    _loading.value = null
                    // A response with no body or no data, such as a non-2xx status, keeps the
                    // previous membership and sets no error message.
                    response.body()?.data?.let {
                        currentMembership.value = it
                    }
                }

                override fun onFailure(call: Call<DataWrappedResponse<NomadMembership>>, t: Throwable) {
                    _loading.value = null
                    errorMessage.value = t.message
                }
            })
        }
    }
}
