/*
 * Extension functions that build a UIShadowView's child views and let callers change its shadow
 * settings after inflation.
 */
@file:JvmName("UIShadowViewKt")

package com.bradalix.uitabbarsdk.UIShadowView

import android.util.AttributeSet
import android.view.View

// Set
fun UIShadowView.set(dx: Float = _xOffset, dy: Float = _yOffset, radius: Float = _radius, cornerRadius: Float = _cornerRadius, shadowColor: Int = _shadowColor, shadowMarginTop: Int = _shadowMarginTop, shadowMarginLeft: Int = _shadowMarginLeft, shadowMarginRight: Int = _shadowMarginRight, shadowMarginBottom: Int = _shadowMarginBottom) {
    // Each parameter defaults to the current field, so set(radius = 20f) changes only the radius;
    // update then pushes all values again.
    _radius = radius
    _yOffset = dy
    _xOffset = dx
    _shadowColor = shadowColor
    _cornerRadius = cornerRadius
    _shadowMarginTop = shadowMarginTop
    _shadowMarginLeft = shadowMarginLeft
    _shadowMarginRight = shadowMarginRight
    _shadowMarginBottom = shadowMarginBottom
    update()
}

// Add view
fun UIShadowView.addInsideView(attrs: AttributeSet?) {
    // The inside view gets the outer view's attrs and must be added after addShadowView has
    // assigned _shadowView.
    _insideView = View(context, attrs)
    _shadowView.addView(_insideView)
 }

// Add shadow view
fun UIShadowView.addShadowView(attrs: AttributeSet?) {
    _shadowView = ShadowView(context, attrs)
    this.addView(_shadowView)
}
