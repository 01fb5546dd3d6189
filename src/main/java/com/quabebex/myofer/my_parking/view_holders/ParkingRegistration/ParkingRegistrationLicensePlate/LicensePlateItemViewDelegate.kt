/*
 * Declares a one-method contract through which an implementer reports validity as a Boolean.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate

interface LicensePlateItemViewDelegate {
    fun isValid(): Boolean
}
