/*
 * Backs RegisterFragment. On creation it starts fetching the legal documents into a private
 * MutableLiveData that is exposed read-only. register checks the form rules in a fixed order and
 * stops at the first failure, posting its message. Input that passes is sent through App's api
 * with the document ids, and either callback clears loading.
 */
package space.proximity.app.ui.loginRegister

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import space.proximity.app.App
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.http.PrxApi

class RegisterViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The api call fills this list directly; the fragment sees it only as read-only LiveData.
     */
    private val _legalDocuments = MutableLiveData<List<LegalDocument>>()
    val legalDocuments: LiveData<List<LegalDocument>>
        get() = _legalDocuments

    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    init {
        loadLegalDocuments()
        loading.value = false
    }

    private fun loadLegalDocuments() {
        getApplication<App>().api.fetchLegalDocuments(listOf("user"), true, _legalDocuments)
    }

    fun register(firstName: String,
                 lastName: String,
                 email: String,
                 phoneNumber: String,
                 password: String,
                 passwordConfirmed: String) {

        // The order of the checks decides which message appears: an empty email with a short phone
        // number reports only the email. The email is checked for emptiness alone, so " " passes.
        if (email.isEmpty()) {
            message.postValue("Email is required.")
            return
        }

        // getTrimmedLength drops whitespace at both ends and counts characters, not digits, so
        // "12345 67890" counts 11 and passes.
        if (TextUtils.getTrimmedLength(phoneNumber) < 10) {
            message.postValue("Phone number must be at least 10 digits.")
            return
        }

        if (TextUtils.getTrimmedLength(firstName) < 2) {
            message.postValue("First name must be at least 2 characters.")
            return
        }

        if (TextUtils.getTrimmedLength(lastName) < 2) {
            message.postValue("Last name must be at least 2 characters.")
            return
        }

        // The length check trims, but the untrimmed password is the one compared and sent.
        if (TextUtils.getTrimmedLength(password) < 8) {
            message.postValue("Password must be at least 8 characters.")
            return
        }

        // An exact comparison, so case and surrounding spaces must also match.
        if (password != passwordConfirmed) {
            message.postValue("Passwords do not match.")
            return
        }

        loading.postValue(true)

        // If the documents have not loaded, an empty id list is sent.
        val legalDocumentIds = ArrayList(_legalDocuments.value?.map { it.id } ?: listOf())

        getApplication<App>().api.registerUser(firstName,
            lastName,
            email,
            phoneNumber,
            password,
            legalDocumentIds,
            object : PrxApi.Callback<Boolean> {
            // On success only loading is cleared; the ok flag is ignored.
            override fun onSuccess(ok: Boolean) {
                loading.postValue(false)
            }

            override fun onError(errorMessage: String) {
                loading.postValue(false)
                message.postValue(errorMessage)
            }
        })
    }
}
