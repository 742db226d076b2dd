/*
 * Exposes the payment sources stored in the local Room database as LiveData. The repository and
 * the LiveData are both built lazily on the first getSources call, and every later call returns
 * that same LiveData.
 */
package space.proximity.app.ui.main.payments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.repository.PaymentSourceRepository
import space.proximity.app.room_models.ProximityMobileDatabase

class PaymentSourcesDatabaseViewModel(application: Application) : AndroidViewModel(application) {
    private val repository by lazy {
        PaymentSourceRepository(
            ProximityMobileDatabase
                .getDatabase(application)
                .paymentSourcesDao
        )
    }

    /**
     * The element type is nullable, so observers must cope with a null list as well as an empty
     * one.
     */
    private val paymentSources: LiveData<List<PaymentSource>?> by lazy {
        repository.getPaymentSources()
    }

    fun getSources() = paymentSources
}
