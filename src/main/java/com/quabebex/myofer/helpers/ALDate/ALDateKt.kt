/*
 * Date helpers for ALDate. current wraps the present moment, and plus and minus shift the date
 * with Calendar.add, then return the same object for chaining. The rest convert between Date,
 * Calendar, String and DatePicker.
 */
@file:JvmName("ALDateKt")

package com.quabebex.myofer.helpers.ALDate

import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

public val ALDate.Companion.current: ALDate
    get() {
        val date = Calendar.getInstance().time
        return ALDate(date)
    }

public fun ALDate.plus(forType: ALDateType, value: Int): ALDate {
    val calendar = Calendar.getInstance()
    calendar.time = this.date
    // Calendar.add carries into larger fields, so adding 1 day to the 31st of a 31-day month lands
    // on the 1st of the next month.
    calendar.add(forType.keyValue, value)
    this.date = calendar.time
    // The text is always reset to "yyyy-MM-dd", whatever pattern the object was built with.
    this.string = calendar.time.toString("yyyy-MM-dd")
    return this
}

public fun ALDate.minus(forType: ALDateType, value: Int): ALDate {
    val calendar = Calendar.getInstance()
    calendar.time = this.date
    calendar.add(forType.keyValue, -value)
    this.date = calendar.time
    this.string = calendar.time.toString("yyyy-MM-dd")
    return this
}


fun Date.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal
}

fun Date.toString(formatter: String, langTag: String = "en"): String {
    val formatterDate = SimpleDateFormat(formatter, Locale.forLanguageTag(langTag))
    return formatterDate.format(this.toCalendar().time)
}

fun String.toDate(formatter: String = "yyyy-MM-dd"): Date {
    // English, as toString writes by default, so what it wrote parses back on any device.
    val formatterDate = SimpleDateFormat(formatter, Locale.ENGLISH)
    return formatterDate.parse(this)
}

fun DatePicker.toDate(): Date {
    val cal = Calendar.getInstance()
    // Only the date fields are set, so the time of day stays the current one from getInstance;
    // DatePicker months are zero-based like Calendar's.
    cal.set(this.year, this.month, this.dayOfMonth)
    return cal.time
}

fun DatePicker.toString(formatter: String): String {
    val cal = Calendar.getInstance()
    cal.set(this.year, this.month, this.dayOfMonth)
    val formatterDate = SimpleDateFormat(formatter)
    return formatterDate.format(cal.time)
}
