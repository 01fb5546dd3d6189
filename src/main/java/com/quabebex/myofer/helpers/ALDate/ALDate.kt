/*
 * Holds a Date together with its text form, and every constructor and setter keeps the two in
 * step. Each takes a Date, a parsed string or a DatePicker, then rewrites string from the date
 * with the given pattern, "yyyy-MM-dd" by default.
 */
package com.quabebex.myofer.helpers.ALDate

import android.widget.DatePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ALDate {

    public var date: Date
    public var string: String

    constructor(date: Date, formatter: String = "yyyy-MM-dd") {
        this.date = date
        this.string = date.toString(formatter)
    }

    constructor(string: String, formatter: String = "yyyy-MM-dd") {
        // The parser uses the default locale and is lenient, so a month of 13 rolls into January
        // of the next year instead of failing.
        val dateFormat = SimpleDateFormat(formatter)
        val date = dateFormat.parse(string)

        this.date = date
        this.string = date.toString(formatter)
    }

    constructor(datePicker: DatePicker, formatter: String = "yyyy-MM-dd") {
        val date = datePicker.toDate()

        this.date = date
        this.string = date.toString(formatter)
    }


    fun set(date: Date, formatter: String = "yyyy-MM-dd") {
        this.date = date
        this.string = date.toString(formatter)
    }

    @Throws(ParseException::class)
    fun set(string: String, formatter: String = "yyyy-MM-dd") {
        val dateFormat = SimpleDateFormat(formatter)
        val date = dateFormat.parse(string)

        this.date = date
        this.string = date.toString(formatter)
    }


    /**
     * Months come back zero-based, as Calendar counts them, so January gives 0.
     */
    fun get(type: ALDateType): Int {
        val cal = this.date.toCalendar()
        return cal.get(type.keyValue)
    }


    fun change(fromFormatter: String, toFormatter: String): ALDate {
        val formatFrom = SimpleDateFormat(fromFormatter, Locale.ENGLISH)
        val date = formatFrom.parse(this.string)
        this.string = date.toString(toFormatter)
        // The date is parsed back from the new text, so it keeps only what toFormatter shows; with
        // "yyyy-MM" it becomes the first of the month at midnight.
        this.date = this.string.toDate(toFormatter)

        return this
    }


    companion object { }
}
