package com.quabebex.myofer.my_parking.fragments

import com.quabebex.myofer.my_parking.activities.ParkingPayment
import com.quabebex.myofer.my_parking.activities.empty
import com.quabebex.myofer.my_parking.models.ParkingRegistration

/**
 * Both fields are non-null with empty defaults, so RegistrationData() needs no arguments.
 */
class RegistrationData(
        var arg0:ParkingRegistration = ParkingRegistration(),
        var arg1:ParkingPayment = ParkingPayment.empty
)
