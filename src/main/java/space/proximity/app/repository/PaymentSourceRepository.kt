/*
 * Passes payment source lookups, an observable list and inserts straight to the DAO and adds no
 * logic of its own.
 */
package space.proximity.app.repository

import androidx.lifecycle.LiveData
import space.proximity.app.data.models.PaymentSource
import space.proximity.app.dao.PaymentSourceDao

internal class PaymentSourceRepository(private val paymentSourceDao: PaymentSourceDao) {

    fun findPaymentSource(paymentSourceId: Int): PaymentSource? =
        paymentSourceDao.getPaymentSource(paymentSourceId)

    /**
     * Returns the DAO's LiveData as it is, so observers see whatever that DAO publishes.
     */
    fun getPaymentSources(): LiveData<List<PaymentSource>?> =
        paymentSourceDao.observePaymentSources()

    fun savePaymentSource(paymentSource: PaymentSource) {
        paymentSourceDao.insert(paymentSource)
    }
}
