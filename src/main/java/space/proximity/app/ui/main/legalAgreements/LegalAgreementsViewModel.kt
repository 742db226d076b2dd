/*
 * Fetches the legal documents for an optional space id and submits agreement to every loaded
 * document id. Both calls go through the LegalDocumentsApi service, with callbacks wrapped
 * together with the app's api object. Each call sets loading to true before enqueueing and to
 * false in both callbacks. Results come back only through LiveData: documents after a good fetch,
 * accepted after a good submit, and error with the message after a failure.
 */
package space.proximity.app.ui.main.legalAgreements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import space.proximity.app.App
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.data.models.PRXData
import space.proximity.app.data.models.requests.ProxLegalDocumentsAgreeRequest
import space.proximity.app.data.models.responses.ErrorResponse
import space.proximity.app.http.PrxApi
import space.proximity.app.http.ProxApiCallback
import space.proximity.app.http.api.ApiServiceFactory
import space.proximity.app.http.api.LegalDocumentsApi

class LegalAgreementsViewModel(
    val app: App
) : ViewModel() {

    private val _message = MutableLiveData<String>("You must agree to the following documents in order to continue.")
    private val _documents = MutableLiveData<List<LegalDocument>>(listOf())
    private val _accepted = MutableLiveData<Boolean?>(null)
    private val errorMessage = MutableLiveData<String?>(null)
    private val _loading = MutableLiveData<Boolean?>(null)


    val accepted: LiveData<Boolean?> get() = _accepted
    val message: LiveData<String> get() = _message
    val documents: LiveData<List<LegalDocument>> get() = _documents
    val loading: LiveData<Boolean?> get() = _loading
    val error: LiveData<String?> get() = errorMessage

    var spaceId: Int? = null

    /**
     * Sends the ids of whatever documents currently holds. That list starts empty and is only ever
     * replaced with non-null data, so pressing agree before a load finishes submits an empty id
     * list.
     */
    fun submitAgreements() {
        val ids = documents.value?.map {
            it.id
        }

        if (ids != null) {
            _loading.value = true

            val request = ProxLegalDocumentsAgreeRequest(
                agreementDocumentIds = ids.toMutableList()
            )

            val legalApi = ApiServiceFactory.createService(
                LegalDocumentsApi::class.java
            )

            val call = legalApi.agreeLegalDocuments(request)

            call.enqueue(ProxApiCallback<ErrorResponse>(app.api, object : PrxApi.Callback<ErrorResponse> {
                override fun onSuccess(result: ErrorResponse) {
                    _loading.value = false

                    // A failed result without a message only hides the loading overlay; accepted
                    // stays null and no error is posted.
                    if (result.isSuccess()) {
                        _accepted.value = true
                    } else {
                        val message = result.error?.message

                        if (message != null) {
                            errorMessage.value = message
                        }
                    }
                }

                override fun onError(errorMessage: String) {
                    _loading.value = false
                    // The errorMessage parameter shadows the field of the same name, hence the
                    // qualified this to reach the LiveData.
                    this@LegalAgreementsViewModel.errorMessage.value = errorMessage
                }
            }))
        }


    }

    fun loadDocuments() {
        _loading.value = true

        val legalApi = ApiServiceFactory.createService(
            LegalDocumentsApi::class.java
        )

        val call = legalApi.getLegalDocuments(
            spaceId = spaceId
        )

        call.enqueue(ProxApiCallback<PRXData<List<LegalDocument>>>(app.api, object : PrxApi.Callback<PRXData<List<LegalDocument>>> {
            override fun onSuccess(result: PRXData<List<LegalDocument>>) {
                _loading.value = false
                val data = result.data

                // A response with null data keeps the previous list, so a reload never clears
                // documents already shown.
                if (data != null) {
                    _documents.value = data
                }
            }

            override fun onError(errorMessage: String) {
                _loading.value = false

                this@LegalAgreementsViewModel.errorMessage.value = errorMessage
            }
        }))
    }

}
