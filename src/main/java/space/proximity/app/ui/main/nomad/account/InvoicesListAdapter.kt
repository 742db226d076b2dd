/*
 * Shows a list of invoices in a RecyclerView and passes taps on each row's view button to a
 * callback set by the caller. The list and the callback are both held in mutable fields, so
 * setInvoices and setOnInvoiceClick can be called after the adapter is attached. Because a row
 * reads the callback only when it is tapped, a listener set later still applies to rows that are
 * already bound.
 */
package space.proximity.app.ui.main.nomad.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.data.models.nomad.ProxInvoice

class InvoicesListAdapter(private var invoices: List<ProxInvoice>): RecyclerView.Adapter<InvoicesListAdapter.InvoiceViewHolder>() {

    /**
     * Null means taps on the view button do nothing.
     */
    private var onInvoiceClick: ((ProxInvoice) -> Unit)? = null

    fun setOnInvoiceClick(listener: ((ProxInvoice) -> Unit)?) {
        onInvoiceClick = listener
    }

    fun setInvoices(invoices: List<ProxInvoice>) {
        this.invoices = invoices

        // Replaces the whole list and redraws every row, because no per-item difference is
        // computed; the adapter keeps a reference to the list it is given.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = invoices.count()

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val invoice = invoices[position]
        holder.invoiceIdTextView.text = invoice.id.toString()
        holder.invoiceDateTextView.text = invoice.formattedDateCreatedAt
        holder.invoiceDescriptionTextView.text = invoice.prxDescription
        holder.invoicePriceTextView.text = invoice.priceFormattedString

        // The listener captures the invoice from this bind, and rebinding a recycled holder
        // replaces the listener, so a tap reports the invoice the row shows now.
        holder.viewInvoiceButton.setOnClickListener {
            onInvoiceClick?.invoke(invoice)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_list_item_invoice, parent, false)

        return InvoiceViewHolder(view)
    }

    inner class InvoiceViewHolder(private val rootView: View): RecyclerView.ViewHolder(rootView) {
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        val invoiceIdTextView: TextView = itemView.findViewById(R.id.invoice_id_textview)
        val invoiceDateTextView: TextView = itemView.findViewById(R.id.invoice_date_textview)
        val invoicePriceTextView: TextView = itemView.findViewById(R.id.invoice_price_textview)
        val invoiceDescriptionTextView: TextView = itemView.findViewById(R.id.invoice_description_textview)
        val viewInvoiceButton: ImageButton = itemView.findViewById(R.id.view_invoice_button)
    }
}
