/*
 * Supplies ALAdapter and ALRecyclerView with item counts, item and footer view holders, whether to
 * collapse the footer, and a load-more callback.
 */
package com.quabebex.myofer.helpers.ALRecyclerView

import androidx.recyclerview.widget.RecyclerView

interface ALAdapterDelegate {
    fun shouldRemoveFooterWhen(recyclerView: ALRecyclerView): Boolean
    fun numberItems(recyclerView: ALRecyclerView): Int
    fun viewForItemAt(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder?
    fun footerView(recyclerView: ALRecyclerView): RecyclerView.ViewHolder?
    fun hasMore()
}
