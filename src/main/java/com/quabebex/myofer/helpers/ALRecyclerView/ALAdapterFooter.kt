/*
 * Holds the optional footer view holder and its first layout size, and collapses it to zero or
 * restores that size; plusIfNeeded adds its one row to the adapter count.
 */
package com.quabebex.myofer.helpers.ALRecyclerView

import androidx.recyclerview.widget.RecyclerView

class ALAdapterFooter(var footer: RecyclerView.ViewHolder?) {
    var width = footer?.itemView?.layoutParams?.width ?: 0
    var height = footer?.itemView?.layoutParams?.height ?: 0
    val plusIfNeeded: Int
        get() {
            if (footer != null)
                return 1
            return 0
        }

    fun removeIfNeeded(flag: Boolean) {
        footer?.itemView?.layoutParams?.width = if (flag) 0 else width
        footer?.itemView?.layoutParams?.height = if (flag) 0 else height
    }

    /**
     * Collapses the outgoing footer before the swap; width and height stay those of the first
     * footer.
     */
    fun replace(newValue: RecyclerView.ViewHolder?): RecyclerView.ViewHolder? {
        removeIfNeeded(true)
        footer = newValue
        return newValue
    }
}
