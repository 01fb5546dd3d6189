/*
 * Adapts an ALAdapterDelegate to RecyclerView: the item count, view holders and load-more calls
 * come from the delegate, and one extra row past the items holds the footer when it exists.
 */
package com.quabebex.myofer.helpers.ALRecyclerView

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ALAdapter<T : RecyclerView.ViewHolder>(
    var totalItems: Int = 0,
    var parent:ALRecyclerView,
    var footer:ALAdapterFooter,
    var delegate: ALAdapterDelegate?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d("viewType", "$viewType footer == ${this.footer.footer}")
        // Each view type equals its position, so viewType == totalItems picks out the footer row.
        return if ((viewType == totalItems) && (this.footer.footer != null))
            this.footer.replace(delegate?.footerView(this.parent))!!
        else
            delegate?.viewForItemAt(this.parent,viewType)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        this.footer.removeIfNeeded(delegate?.shouldRemoveFooterWhen(parent) ?: false)

        // Binding the row just past the items asks the delegate for more.
        if (position == (totalItems))
            delegate?.hasMore()
    }

    override fun getItemCount(): Int {
        // Also refreshes totalItems, which the other methods compare positions against.
        totalItems = delegate?.numberItems(this.parent) ?: 0
        return totalItems + footer.plusIfNeeded
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
