/*
 * A RecyclerView whose content comes from an ALAdapterDelegate. Builder sets the layout manager
 * and delegate, then build creates the footer and an ALAdapter and keeps itself for later
 * rebuilds. reloadData announces appended items, reload refreshes every row while keeping the
 * scroll state, and removeAll clears the footer and rebuilds from scratch. firstLoad makes the
 * first reloadData with a footer report a removal instead of an insertion.
 */
package com.quabebex.myofer.helpers.ALRecyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ALRecyclerView: RecyclerView {
    var firstLoad = true
    var delegate: ALAdapterDelegate? = null
    var builder:Builder? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr)

    fun reloadData() {
        val adapter = (adapter as ALAdapter<RecyclerView.ViewHolder>)
        // The first load with a footer notifies a removal at position 0; later loads report the
        // items past the old totalItems as inserted.
        if (firstLoad == true && adapter.footer.footer != null) {
            adapter.notifyItemRemoved(0)
            this.firstLoad = false
        } else {
            // Read before itemCount, which updates totalItems to the new count.
            val oldTotal = adapter.totalItems
            adapter.notifyItemRangeInserted(oldTotal, adapter.itemCount - adapter.footer.plusIfNeeded - oldTotal)
        }
    }

    fun reload() {
        val adapter =  (adapter as ALAdapter<RecyclerView.ViewHolder>)
        // With no items it rebuilds; otherwise setting the same adapter again rebinds all rows,
        // and the saved state restores the scroll position.
        if ((this.delegate?.numberItems(this) ?: 0) == 0) removeAll()
        else {
            val state = onSaveInstanceState()
            setAdapter(adapter)
            onRestoreInstanceState(state)
        }

    }

    fun removeAll() {
        (adapter as ALAdapter<RecyclerView.ViewHolder>).footer.footer = null
        this.firstLoad = true
        // Does nothing until build has run once, since builder is set only there.
        builder?.build()
    }

    fun view(forLayout: Int): View {
        // With attachToRoot false the view gets this list's layout params without being added to
        // it.
        return LayoutInflater.from(context).inflate(forLayout, this, false)
    }

    class Builder(var recyclerView: ALRecyclerView) {
        fun layout(value:  LinearLayoutManager): ALRecyclerView.Builder {
            this.recyclerView.layoutManager = value
            return this
        }

        fun delegate(value: ALAdapterDelegate): ALRecyclerView.Builder {
            this.recyclerView.delegate = value
            return this
        }

        /**
         * delegate must be set before build, since both the footer and the adapter read it from
         * the view.
         */
        fun build() {
            val footer = ALAdapterFooter(this.recyclerView.delegate?.footerView(this.recyclerView))
            this.recyclerView.adapter = ALAdapter<RecyclerView.ViewHolder>(delegate = this.recyclerView.delegate, parent = this.recyclerView, footer = footer)
            this.recyclerView.builder = this

        }
    }

}
