/*
 * Room access to payment_sources: a blocking read by id and an observable read of the full list.
 */
package space.proximity.app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import space.proximity.app.data.models.PaymentSource

@Dao
abstract class PaymentSourceDao: BaseDao<PaymentSource> {

    /**
     * Runs on the calling thread and returns null when no row has this id.
     */
    @Query("select * from payment_sources where id = :id")
    abstract fun getPaymentSource(id: Int): PaymentSource?

    @Query("select * from payment_sources")
    abstract fun observePaymentSources(): LiveData<List<PaymentSource>?>

    @Query("delete from payment_sources")
    abstract fun deleteAll()
}
