/*
 * Companion helpers that close registered parking screens and give quick access to ParkingPayment
 * instances.
 */
package com.quabebex.myofer.my_parking.activities

fun MyParkingBaseActivity.Companion.close(list: List<MyParkingActivity>) {
    // Screens that were never created are skipped.
    list.forEach { stack[it.javeName]?.finish() }
}

val MyParkingBaseActivity.Companion.parking: ParkingPayment get() = ParkingPayment.get

val ParkingPayment.Companion.empty: ParkingPayment get() = ParkingPayment()

/**
 * Wraps ParkingPayment.get, not the receiver.
 */
val ParkingPayment.builder: ParkingPayment.Builder get() = ParkingPayment.Builder(ParkingPayment.get)
