/*
 * Holds one parking invoice's hours, date, link and total, and formats the hours for display.
 */
package com.quabebex.myofer.my_parking.models

class ParkingInvoiceDetails(
    var fromHour: String,
    var toHour: String,
    var parkingDate: String,
    var invoiceLink: String,
    var totalPayment: Double
) {
    /**
     * Fills in the date and link with fixed values, so only the hours and the total come from the
     * caller.
     */
    constructor(fromHour: String, toHour: String, totalPayment: Double) : this(
        fromHour, toHour, "22.10.2021", "https://ynet.co.il", totalPayment
    )

    /**
     * Joins the two hours with a hyphen: 08:00 and 10:00 give 08:00-10:00.
     */
    fun getHoursToShow() = "$fromHour-$toHour"
}
