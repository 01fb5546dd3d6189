/*
 * Names the two ways a discount code is entered and maps raw strings back to them.
 */
package com.quabebex.myofer.my_parking.fragments

enum class ScanDiscountType(var rawValue:String) {
    qr("qr"),
    text("text");

    companion object {
        fun value(forKey:String):ScanDiscountType {
            return ScanDiscountType.values().first { it.rawValue == forKey }
        }
    }
}
