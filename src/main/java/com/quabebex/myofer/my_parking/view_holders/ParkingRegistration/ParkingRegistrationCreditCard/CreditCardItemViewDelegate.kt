/*
 * Contract for a credit card row that reports whether its input is valid.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard

interface CreditCardItemViewDelegate {
    fun isValid(): Boolean
}
