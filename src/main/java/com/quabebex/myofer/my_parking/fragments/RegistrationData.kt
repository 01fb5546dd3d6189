/*
 * Holds a registration together with its payment, defaulting to a new ParkingRegistration and
 * ParkingPayment.empty when they are not given.
 */
package com.quabebex.myofer.my_parking.fragments

import com.quabebex.myofer.my_parking.activities.ParkingPayment
import com.quabebex.myofer.my_parking.activities.empty
import com.quabebex.myofer.my_parking.models.ParkingRegistration

class RegistrationData(
        var registration:ParkingRegistration = ParkingRegistration(),
        var parkingPayment:ParkingPayment = ParkingPayment.empty
)
