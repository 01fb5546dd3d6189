/*
 * Supplies the ALRecyclerView delegate for the payment history fragment. It reads the fragment's
 * paging counters and transactions list directly and calls its request() to load the next page.
 */
package com.quabebex.myofer.my_parking.fragments

import androidx.recyclerview.widget.RecyclerView

import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALRecyclerView.ALAdapterDelegate
import com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView
import com.quabebex.myofer.helpers.ui.LoadingFooter
import com.quabebex.myofer.my_parking.view_holders.PaymentHistoryView

internal fun adapterDelegate(fragment: MyParkingPaymentHistoryFragment) = object: ALAdapterDelegate {

    override fun hasMore() {
        // Loads the next page only while pages remain. For example, totalPages 3 and currentPage 1
        // becomes 2 and fetches page 2, while currentPage 3 does nothing.
        if (fragment.totalPages > 1 && fragment.currentPage < fragment.totalPages) {
            fragment.currentPage += 1
            fragment.request()
        }
    }

    override fun numberItems(recyclerView: ALRecyclerView): Int {
        return fragment.transactions.size
    }

    override fun shouldRemoveFooterWhen(recyclerView: ALRecyclerView): Boolean {
        // The loading footer is removed once the last page is loaded and at least one transaction
        // exists.
        return (fragment.currentPage == fragment.totalPages) && fragment.transactions.size != 0
    }

    override fun footerView(recyclerView: ALRecyclerView): RecyclerView.ViewHolder {
        return LoadingFooter(recyclerView.view(R.layout.footer))
    }

    override fun viewForItemAt(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder {
        val view = PaymentHistoryView(recyclerView.view(R.layout.item_parking_history))
        view.transaction = fragment.transactions[position]
        return view
    }

}
