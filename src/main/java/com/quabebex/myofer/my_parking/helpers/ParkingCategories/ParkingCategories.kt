/*
 * A tab bar whose tab text can be set to bold for one tab and normal for all the others. It can
 * also look up tabs by a position counted from the end of the tab strip. Builder wraps this same
 * view and passes each chained setting straight to it. Its scrollTo and scrollToFirst end the
 * chain by calling switch. All lookups go through the subviews and textView helpers, so the view
 * must hold its tabs in the layout those helpers expect.
 */
package com.quabebex.myofer.my_parking.helpers.ParkingCategories

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class ParkingCategories : TabLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each read makes a new Builder. This loses nothing, because every setting is written onto the
     * view at once.
     */
    val builder: Builder
        get() = Builder(this)

    /**
     * Bolds the chosen tab, then walks every index and sets normal style on the rest. i is
     * incremented inside the call, so i - 1 is the index just fetched.
     */
    fun switch(tab: Tab) {
        textView(tab.position).setTypeface(null, Typeface.BOLD)
        subviews.childCount.takeIf { it > 0 }?.run {
            var i = 0
            while (i < this) {
                textView(i++).takeUnless { i - 1 == tab.position }?.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Counts from the end: with 4 tabs, index 0 picks the last child, whose position is 3, so
     * getTabAt(3) is returned. An index outside 0 until childCount throws.
     */
    fun tabAt(index: Int): Tab {
        val view = subviews.children.toList().reversed()[index]

        return getTabAt(subviews.children.toList().indexOf(view))!!
    }


    class Builder(var categories: ParkingCategories) {
        fun x(value: Int) = apply {
            categories.scrollX = value
        }

        fun mode(value: Int) = apply {
            categories.tabMode = value
        }

        fun scroll(value: ScrollDirection) = apply {
            // Only turns the horizontal scrollbar on or off. The value vertical simply disables
            // it.
            categories.isHorizontalScrollBarEnabled = value == ScrollDirection.horizontal
        }

        fun pager(value: ViewPager) = apply { categories.setupWithViewPager(value) }

        fun indicatorColor(value: Int) = apply {
            categories.setSelectedTabIndicatorColor(value)
        }

        fun backgroundColor(value: Int) = apply {
            categories.setBackgroundColor(value)
        }

        fun tabTextColors(normalColor: Int, selectedColor: Int) = apply {
            categories.setTabTextColors(normalColor, selectedColor)
        }

        fun selectedListener(value: OnTabSelectedListener) = apply {
            categories.addOnTabSelectedListener(value)
        }

        /**
         * Maps the index the same reversed way as tabAt. It then only restyles the tab text
         * through switch, and does not select the tab.
         */
        fun scrollTo(index: Int) {
            val view = categories.subviews.children.toList().reversed()[index]
            val index = categories.subviews.children.toList().indexOf(view)

            categories.switch(categories.getTabAt(index)!!)
        }

        /**
         * Treats the last child as the first tab. If no tab exists at that index, the !! throws.
         */
        fun scrollToFirst() {
            categories.switch(categories.getTabAt(categories.subviews.childCount-1)!!)
        }


        enum class ScrollDirection {
            horizontal,
            vertical
        }
    }
}
