/*
 * Maps each unit to the Calendar field that ALDate.get reads and that plus and minus shift.
 */
package com.quabebex.myofer.helpers.ALDate

import java.util.Calendar

enum class ALDateType {
    years,
    months,
    days;

    val keyValue: Int
        get() {
            return when (this) {
                years -> Calendar.YEAR
                months -> Calendar.MONTH
                days -> Calendar.DAY_OF_MONTH
            }
        }
}
