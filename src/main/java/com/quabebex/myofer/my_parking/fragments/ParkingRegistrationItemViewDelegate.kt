/*
 * Callback contract for items that can be updated with either registration data or a payment.
 */
package com.quabebex.myofer.my_parking.fragments

import com.quabebex.myofer.my_parking.activities.ParkingPayment
import com.quabebex.myofer.my_parking.models.ParkingRegistration

interface ParkingRegistrationItemViewDelegate {
    fun update(data: ParkingRegistration)
    fun update(parking: ParkingPayment)
}
