/*
 * Extension helpers that walk into a ParkingCategories view. Each cast throws if a child is not of
 * the expected type.
 */
@file:JvmName("ParkingCategoriesKt")

package com.quabebex.myofer.my_parking.helpers.ParkingCategories

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get

val ParkingCategories.subviews: ViewGroup
    get() = getChildAt(0) as ViewGroup

fun ParkingCategories.layout(position: Int): LinearLayout =
    subviews.getChildAt(position) as LinearLayout

fun ParkingCategories.textView(position: Int): TextView =
    layout(position)[1] as TextView
