/*
 * Identifies a parking input field by a fixed integer rawValue.
 */
package com.quabebex.myofer.my_parking.activities

enum class ParkingEditTextType(val rawValue: Int) {
    cvv(0),
    identity(1),
    carNumber(2),
    cardNumber(3),
    year(4),
    month(5);

    companion object {
        /**
         * Scans values() in order and returns the first match, so value(6) returns null.
         */
        fun value(forKey: Int): ParkingEditTextType? {
            ParkingEditTextType.values().forEach {
                if (it.rawValue == forKey) { return it }
            }
            return null
        }
    }
}
