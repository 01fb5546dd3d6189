/*
 * Sets a UIView background to a ShapeDrawable whose paint strokes only the outline, using
 * borderColor and borderWidth.
 */
@file:JvmName("UIViewKt")

package com.quabebex.myofer.custom_views

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable

fun UIView.addBorder() {
    val drawable = ShapeDrawable()
    drawable.paint.color = borderColor
    drawable.paint.strokeWidth = borderWidth
    drawable.paint.style = Paint.Style.STROKE
    background = drawable
}
