/*
 * Replaces a UIView background with a GradientDrawable, stroked with borderColor at borderWidth
 * and filled with the old color, and clips children to its outline.
 */
@file:JvmName("UIViewKt")

package com.bradalix.uitabbarsdk.UIView

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun UIView.addBorder() {
    // Only a plain ColorDrawable keeps its color; any other background, or none, becomes 0, which
    // is transparent.
    var color = background?.getColor()

    val drawable = GradientDrawable()
    drawable.setStroke(borderWidth.toInt(), borderColor)
    drawable.setColor(color ?: 0)

    drawable.cornerRadii = floatArrayOf(8f,8f,8f,8f, 0f,0f,0f,0f)
    drawable.cornerRadius = radius
    background = drawable
    clipToOutline = true
}

fun Drawable.getColor(): Int {
    return if(this is ColorDrawable) color else 0
}
