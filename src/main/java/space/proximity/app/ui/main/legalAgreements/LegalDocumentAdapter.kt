/*
 * Binds a list of legal documents into rows that show the document name and the formatted space
 * name. Row taps are reported through an optional callback, and replacing the list redraws every
 * row.
 */
package space.proximity.app.ui.main.legalAgreements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.data.models.LegalDocument

class LegalDocumentAdapter: RecyclerView.Adapter<LegalDocumentAdapter.LegalDocumentViewHolder>() {

    var documents: List<LegalDocument> = listOf()
        set(documents) {
            field = documents
            // Redraws all rows, because the old and new lists are not compared.
            notifyDataSetChanged()
        }

    var onDocumentClickListener: ((LegalDocument) -> Unit)? = null


    override fun getItemCount(): Int = documents.size

    override fun onBindViewHolder(holder: LegalDocumentViewHolder, position: Int) {
        val item = documents[position]

        holder.documentNameView.text = item.name
        holder.spaceNameView.text = item.formattedSpaceName()

        // The listener is read at tap time, so a callback assigned after binding is still used.
        // With no callback set, taps do nothing.
        holder.itemView.setOnClickListener {
            onDocumentClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegalDocumentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_list_item_legal_document, parent, false)
        return LegalDocumentViewHolder(view)
    }

    /**
     * Looks up both text views once per holder, so binding only has to set their text.
     */
    inner class LegalDocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val documentNameView: TextView =
            view.findViewById(ViewIds.documentNameTextview)
        val spaceNameView: TextView = view.findViewById(ViewIds.documentSpaceNameTextview)

    }
}
