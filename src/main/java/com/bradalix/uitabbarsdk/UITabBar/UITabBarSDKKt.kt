/*
 * Extension functions that assemble the tab bar inside a UITabBarSDK relative layout: a 50dp white
 * bar along the bottom, a curve container just above it, a pager filling the space over the bar,
 * and a shadow view. addTabItems moves each tab into the bottom bar with equal weight, sizes the
 * curve to one tab slot and can select a first tab. changeCruveX then springs the curve under a
 * given tab. addTabItems reads bottomContainerLayout and cruveView, so addBottomContainer and
 * addCruveView must run before it.
 */
package com.bradalix.uitabbarsdk.UITabBar

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment

import com.bradalix.uitabbarsdk.UIShadowView.UIShadowView
import com.bradalix.uitabbarsdk.UIShadowView.set
import com.bradalix.uitabbarsdk.UITabBar.UITabBar.Extentions.dp

import unnamed.UITabBarPager
import unnamed.UITabBarPagerDelegate

fun UITabBarSDK.addBottomContainer() {
    bottomContainerLayout = LinearLayout(context).apply {
        // The 50dp height matches the bottom margins used by the pager and curve container, so
        // they sit directly above this bar.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50.dp(context)).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        this@addBottomContainer.addView(this)
        setBackgroundColor(Color.WHITE)
    }

}


fun UITabBarSDK.addCruveView() {
    cruveViewContainer = LinearLayout(context).apply {
        // Height mixes 25dp with 15 raw pixels; the 50dp bottom margin stacks it right on top of
        // the bottom bar.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 25.dp(context) + 15).apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            bottomMargin = 50.dp(context)
        }
        this@addCruveView.addView(this)
        bringChildToFront(this)
        // Clipping is turned off on both the parent and the container so the curve may draw
        // outside its container's bounds.
        this@addCruveView.clipToOutline = false
        this@addCruveView.clipChildren = false
        this@addCruveView.setClipToPadding(false)
        this.clipToOutline = false
        this.clipChildren = false
        this.setClipToPadding(false)
    }
    cruveView = UICruveView(context, null).apply {
        cruveViewContainer.addView(this)

    }
}

fun UITabBarSDK.addViewPager() {
    // The delegate reads pages on every call, so it sees the list's contents at that time rather
    // than at creation.
    pager = UITabBarPager(context,delegate()).also {
        this@addViewPager.addView(it, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            bottomMargin = 50.dp(context)
        })
    }
}

fun UITabBarSDK.delegate () : UITabBarPagerDelegate {
    return  object : UITabBarPagerDelegate {
        override fun fragmentForItemAt(pager: UITabBarPager, position: Int): Fragment {
            // A position outside pages throws IndexOutOfBoundsException, and an element that is
            // not a Fragment throws ClassCastException.
            return pages[position] as Fragment
        }

        override fun numberOfItems(): Int {
            return pages.size
        }
    }
}

public fun UITabBarSDK.addShadowView() {
    shadowView =UIShadowView(context, null).apply {
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50.dp(context))
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // The shadow spans 40dp to 90dp above the bottom, overlapping the top 10dp of the 50dp
        // bar.
        params.bottomMargin = 40.dp(context)
        this@addShadowView.addView(this,params)
        set(
                dy = 2.dp(context).toFloat(),
                radius = 11.dp(context).toFloat(),
                shadowColor = Color.parseColor("#B8B8B8"),
                cornerRadius = 40.dp(context).toFloat())
    }
}


 fun UITabBarSDK.addTabItems(isSelectedNeeded: Boolean = true) {
    val width = context.resources.displayMetrics.widthPixels


    // With RTL support on in an RTL layout, tabs are added in reverse order.
    for (tab in if (isRTL() && isSupportRLT) items.reversed() else items) {
        // Zero-weight-free setup: weight 1 with MATCH_PARENT gives every tab an equal share, less
        // 4 raw pixels each side.
        var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1f)
        params.leftMargin = 4
        params.rightMargin = 4
        // A view can have only one parent, so a tab still sitting directly in this layout is
        // detached before moving into the bar.
        this.removeView(tab)
        tab.setOnClickListener(this)
        bottomContainerLayout.addView(tab,params)

    }
    // The curve is one tab slot wide, e.g. 1080px / 4 tabs = 270px; with no tabs it takes the full
    // width.
    val tabCount = bottomContainerLayout.childCount.coerceAtLeast(1)
    cruveView.layoutParams.width = width / tabCount

    // In RTL without RTL support the curve starts under the rightmost tab
    cruveView.x=if (isRTL() && !isSupportRLT) width.toFloat()-width / tabCount else 0f

    if (isSelectedNeeded)
        // Passing false leaves the selection untouched.
        selected(if (isRTL()) items.last() else items.first())
}

fun UITabBarSDK.changeCruveX(toView:View) {
    // post defers the work to a later turn of the message loop, so toView.x is read after pending
    // layout rather than immediately.
    post{
        // These values equal SpringForce.STIFFNESS_LOW and DAMPING_RATIO_MEDIUM_BOUNCY.
        val springForce = SpringForce(toView.x).apply {
            stiffness = 200f
            dampingRatio = 0.5f
        }
        // The positive 800 px/s start velocity points rightward, so a move to the left first
        // drifts right before the spring pulls back.
        SpringAnimation(cruveView, DynamicAnimation.X, toView.x)
                .setSpring(springForce)
                .setStartVelocity(800f)
                .start()
    }
}
