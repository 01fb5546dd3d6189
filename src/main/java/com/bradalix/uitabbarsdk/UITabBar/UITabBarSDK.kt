/*
 * Hosts a tab bar inside a RelativeLayout. Tab item views added as children are collected into
 * items and laid out again in the bottom container. Clicking a tab selects it, scrolls the pager
 * to the matching fragment in pages and moves the curve view under it. When startFrom is right,
 * layout direction is RTL and selectedIndex, pages and pager positions all count in
 * items.reversed() order, while items itself keeps insertion order. Tabs can be moved into pool
 * under a string id together with their fragment and restored later, and both moves rebuild pages
 * and the tab row.
 */
package com.bradalix.uitabbarsdk.UITabBar

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.bradalix.uitabbarsdk.R
import com.bradalix.uitabbarsdk.UIShadowView.UIShadowView
import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem

import unnamed.UITabBarPager

class UITabBarSDK : RelativeLayout, View.OnClickListener {

    internal lateinit var pager: UITabBarPager
    var delegate: UITabBarDelegate? = null
    internal lateinit var bottomContainerLayout: LinearLayout
    internal lateinit var cruveViewContainer: LinearLayout
    internal lateinit var cruveView: UICruveView
    internal lateinit var shadowView: UIShadowView
    /**
     * Position of the selected tab in display order. Internal code writes it directly so that the
     * setter's onClick path is skipped.
     */
    internal var _selectedIndex = 0
    internal var pool: ArrayList<UITabBarPoolObjc> = arrayListOf()
    internal var pages: ArrayList<Fragment> = arrayListOf()
    /**
     * Starts as a detached placeholder item, so indexOf on it returns -1 until a real tab is
     * selected. pages() and the pool methods then fall back to selectedIndex.
     */
    internal var _selecteditem: UITabBarItem
    val fragments get() = pages
    internal var items: ArrayList<UITabBarItem> = arrayListOf()
    val getTabItems: List<UITabBarItem>
        get() {
            // Returns items in display-index order. For example, in RTL mode items [A,B,C] are
            // returned as [C,B,A].
            return if (this.isRTL()) items.reversed() else items
        }

    internal var startFrom: UITabBarStartFrom = UITabBarStartFrom.left

    val isSupportRLT: Boolean
        get() {
            // Reads the application's manifest RTL flag. isRTL does not use this value and depends
            // only on startFrom.
            val hasRTLSupport = context.applicationInfo.flags and
                    ApplicationInfo.FLAG_SUPPORTS_RTL
            return hasRTLSupport != 0
        }

    var selectedIndex: Int
        get() {
            return _selectedIndex
        }
        set(value) {
            // A new value is mapped to its item in display order and routed through onClick, so
            // the delegate can veto the change. For example, value 0 in RTL mode with items
            // [A,B,C] clicks C.
            if (value == _selectedIndex) return
            val v = if (isRTL()) {
                items.reversed()[value]
            } else {
                items[value]
            }

            onClick(v)
        }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)

        // Only UITabBarItem children become tabs. The row is cleared before addTabItems runs so
        // that earlier items are not added twice.
        if (child is UITabBarItem) {
            bottomContainerLayout.removeAllViews()
            items.add(child)
            addTabItems()
        }
    }

    fun isRTL(): Boolean {
        return startFrom == UITabBarStartFrom.right
    }


    override fun onClick(v: View?) {
        // Any view that is not a UITabBarItem throws ClassCastException here.
        val item: UITabBarItem = v as UITabBarItem
        val index: Int =
            if (isRTL()) {
                items.reversed().indexOf(v)
            } else {
                items.indexOf(v)
            }
        if (index == selectedIndex) return

        // A tab with no fragment at its index is ignored. A null delegate counts as allowing the
        // selection.
        if (index < pages.size) {
            val isAllow: Boolean = delegate?.shouldSelect(item, pages[index]) ?: true

            if (isAllow) {
                if (isRTL()) {
                    // The curve is not moved here because changeCruveX moves it after
                    // _selectedIndex is updated.
                    selected(v, updateCruve = false)
                    pager.scrollTo(items.reversed().indexOf(v))
                } else {
                    selected(v, updateCruve = false)
                    pager.scrollTo(items.indexOf(v))
                }

                _selectedIndex = index
                changeCruveX(v)
            }
        }
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        _selecteditem = UITabBarItem(context, null)
        setup(attrs)
    }

    fun setup(attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UITabBar,
            0, 0
        )

        startFrom = UITabBarStartFrom.value(ta.getInt(R.styleable.UITabBar_start_from, 0))
        ta.recycle()
        layoutDirection = if (startFrom == UITabBarStartFrom.right) {
            LAYOUT_DIRECTION_RTL
        } else {
            LAYOUT_DIRECTION_LTR
        }

        addBottomContainer()
        addViewPager()
        addShadowView()
        addCruveView()
    }


    /**
     * All flags are cleared first so that exactly one tab stays selected. The post defers reading
     * x until after layout.
     */
    internal fun selected(item: UITabBarItem, updateCruve: Boolean = true) {
        this.items.forEach {
            it.isSelected = false
        }

        item.isSelected = true
        _selecteditem = item

        if (!updateCruve) return

        this.post {
            cruveView.x = _selecteditem.x
        }
    }


    fun pages(array: Array<Fragment>) {
        // The selected item's position is captured so the pager can reload on the same tab.
        val i = if (isRTL()) {
            items.reversed().indexOf(_selecteditem)
        } else {
            items.indexOf(_selecteditem)
        }
        this.pages = arrayListOf<Fragment>().apply {
            this.addAll(array)
        }
        pager.reload(if (i < 0) selectedIndex else i)
    }

    fun searchInPool(id: String): UITabBarItem? {
        val obj = this.pool.find {
            it.id == id
        }

        return obj?.item
    }

    fun poolContains(id: String): Boolean {
        val obj = this.pool.find {
            it.id == id
        }

        return obj != null
    }

    fun returnFromPool(id: String) {
        val obj = this.pool.find {
            it.id == id
        }

        obj?.let {
            // The stored index is clamped to the current size. For example, a stored index of 4
            // with 3 items left appends the item at 3.
            items.add(minOf(it.index, items.size), it.item)
            val i = if (isRTL()) {
                items.reversed().indexOf(it.item)
            } else {
                items.indexOf(it.item)
            }
            pool.remove(it)
            // The page is inserted at the item's display index so that pages stays parallel to
            // getTabItems.
            pages.add(i, it.page)

            bottomContainerLayout.removeAllViews()
            pages(pages.toTypedArray())
            addTabItems(isSelectedNeeded = false)
            bringChildToFront(shadowView)
            bringChildToFront(cruveViewContainer)
            this.post { cruveView.x = _selecteditem.x }
            val ii = if (isRTL()) {
                items.reversed().indexOf(_selecteditem)
            } else {
                items.indexOf(_selecteditem)
            }
            // The selected position is recomputed because the insertion may have shifted it.
            _selectedIndex = if (ii < 0) selectedIndex else ii

        }
    }


    /**
     * index is in display order. The pool keeps the raw items position for a later returnFromPool.
     */
    fun removeToPool(index: Int, withId: String) {
        val item = if (isRTL()) {
            val s = items.reversed()
            s[index]
        } else {
            val s = items
            s[index]
        }
        val bItem = UITabBarPoolObjc(
            id = withId,
            page = pages[index],
            item = item,
            index = items.indexOf(item)
        )
        pool.add(bItem)
        items.remove(item)
        // This removes the first fragment equal to pages[index].
        pages.remove(pages[index])
        // A removed selected tab hands selection to the tab at the same display index, clamped to
        // the last one. If no items remain, _selecteditem keeps the removed item and
        // _selectedIndex keeps its old value.
        if (item == _selecteditem && items.isNotEmpty()) {
            selected(getTabItems[minOf(index, items.size - 1)])
        }
        bottomContainerLayout.removeAllViews()
        pages(pages.toTypedArray())
        addTabItems(isSelectedNeeded = false)
        bringChildToFront(shadowView)
        bringChildToFront(cruveViewContainer)

        val i = if (isRTL()) {
            items.reversed().indexOf(_selecteditem)
        } else {
            items.indexOf(_selecteditem)
        }
        _selectedIndex = if (i < 0) selectedIndex else i
        this.post { cruveView.x = _selecteditem.x }
    }
}
