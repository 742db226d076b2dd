/*
 * Shows payment sources in a RecyclerView, one row each, with a brand-and-last-four description
 * and the formatted expiration. A tap on a row's options button goes back through the
 * paymentSourceSelected callback. setSources swaps the whole list. onCreateViewHolder inflates the
 * row layout, and the holder looks up its three views once, so onBindViewHolder only fills them
 * in.
 */
package space.proximity.app.ui.main.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.data.models.PaymentSource

class PaymentSourceAdapter(private var sources: List<PaymentSource>,
                           val paymentSourceSelected: (paymentSource: PaymentSource) -> Unit) :
    RecyclerView.Adapter<PaymentSourceAdapter.PaymentSourceViewHolder>() {
    fun setSources(sources: List<PaymentSource>) {
        this.sources = sources
        // No diff is computed, so every visible row is rebound after the list reference is
        // swapped.
        notifyDataSetChanged()
    }

    override fun getItemCount() = sources.size

    override fun onBindViewHolder(holder: PaymentSourceViewHolder, position: Int) {
        val source = sources[position]
        holder.methodTextView.text = holder.view.context.getString(R.string.view_payment_source_description, source.brand, source.last4)
        holder.expirationTextView.text = source.expirationFormatted
        // The listener is set again on every bind, so a recycled holder reports the source at its
        // current position rather than the one it first showed.
        holder.optionsButton.setOnClickListener { paymentSourceSelected(source) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentSourceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_list_item_payment_source, parent, false)
    )

    inner class PaymentSourceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val methodTextView = view.findViewById(R.id.payment_source_method_textview) as TextView
        val expirationTextView = view.findViewById(R.id.payment_source_expiration_textview) as TextView
        val optionsButton = view.findViewById(R.id.payment_source_options_button) as ImageButton
    }
}
