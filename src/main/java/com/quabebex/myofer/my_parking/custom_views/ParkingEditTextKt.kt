/*
 * Extension helpers: maxLength caps an EditText's length, and Int.seconds turns seconds into
 * milliseconds.
 */
@file:JvmName("ParkingEditTextKt")

package com.quabebex.myofer.my_parking.custom_views

import android.text.InputFilter
import android.widget.EditText

fun EditText.maxLength(max: Int) {
  filters = arrayOf(InputFilter.LengthFilter(max))
}

/**
 * Converting before multiplying avoids Int overflow; Int.seconds(3) returns 3000L.
 */
fun Int.Companion.seconds(value: Int): Long = value.toLong() * 1000
