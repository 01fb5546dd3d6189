/*
 * Names which parking detail is being edited, each with an integer code.
 */
package com.quabebex.myofer.my_parking.activities

enum class ParkingDetailsEditType(val rawVlaue: Int) {
    lincensplante(1),
    creditCard(2),
    both(3)
}
