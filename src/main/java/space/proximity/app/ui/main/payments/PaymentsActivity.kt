/*
 * Hosts the list and card-form fragments directly in the content view, with no layout of its own.
 * The fragments call showAddCreditCard and returnPaymentSource on it. returnPaymentSource sets the
 * result and finishes in one step, so the caller gets the id as soon as a source is picked or
 * added.
 */
package space.proximity.app.ui.main.payments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Payment-method picker started for a result. It lists the user's payment sources; choosing one,
 * or adding a new card, finishes with RESULT_OK and the source id in the Int extra
 * payment_source_id.
 */
class PaymentsActivity : AppCompatActivity() {

    companion object {
        /**
         * The key the caller reads the chosen id from; leaving with back and no pick keeps
         * Android's default result, RESULT_CANCELED.
         */
        const val PAYMENT_SOURCE_ID = "payment_source_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PaymentSourcesFragment())
                .commit()
        }
    }

    /**
     * Back returns from the card form to the list.
     */
    fun showAddCreditCard() {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, AddCreditCardFragment())
            .addToBackStack(null)
            .commit()
    }

    fun returnPaymentSource(paymentSourceId: Int) {
        val data = Intent()
        data.putExtra(PAYMENT_SOURCE_ID, paymentSourceId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
