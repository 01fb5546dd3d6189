/*
 * Builds the row lists for the subscribe and unsubscribe flows, and adds or removes a trailing
 * terms row depending on whether any row is in edit state. It also converts dp to pixels.
 */
@file:JvmName("ParkingRegistrationKt")

package com.quabebex.myofer.my_parking.models

import android.content.Context
import android.util.TypedValue
import com.quabebex.myofer.my_parking.models.ParkingRegistration.Builder

@Suppress("UNUSED")
fun ParkingRegistration.Companion.handleTermsIfNeeded(array: ArrayList<ParkingRegistration>) {
    // The condition is true only when no row is in edit state. In that case the terms row is
    // removed and the function stops.
    if (array.filter { it.state == State.edit }.ifEmpty { null } == null)
        return removeTermsIfNeeded(array)
    // Appends the terms row at the end only when none exists yet, so repeated calls never add a
    // second one.
    array.firstOrNull { it.type == Type.termsAndInfo } ?: run {
        val terms = Builder().type(Type.termsAndInfo).state(State.view).create()
        array.add(array.count(), terms)
    }
}

@Suppress("UNUSED")
fun ParkingRegistration.Companion.removeTermsIfNeeded(array: ArrayList<ParkingRegistration>) {
    // Removes only the first terms row it finds. The list is left unchanged if there is none.
    array.firstOrNull { it.type == Type.termsAndInfo }?.let { array.remove(it) }
}

/**
 * Each call builds new instances: a header, then the license plate row, then the credit card row,
 * all in view state.
 */
fun ParkingRegistration.Companion.subscribe(): ArrayList<ParkingRegistration> {
    return arrayListOf(
        Builder().type(Type.header).action(ActionType.subscribe).state(State.view).create(),
        Builder().type(Type.licensePlate).action(ActionType.subscribe).state(State.view).create(),
        Builder().type(Type.creditCard).action(ActionType.subscribe).state(State.view).create(),
    )
}

/**
 * Builds the same three rows as subscribe, with the only difference being that the action is
 * unsubscribe.
 */
fun ParkingRegistration.Companion.unsubscribe(): ArrayList<ParkingRegistration> {
    return arrayListOf(
        Builder().type(Type.header).action(ActionType.unsubscribe).state(State.view).create(),
        Builder().type(Type.licensePlate).action(ActionType.unsubscribe).state(State.view)
            .create(),
        Builder().type(Type.creditCard).action(ActionType.unsubscribe).state(State.view).create(),
    )
}

/**
 * toInt drops the fraction: 3 dp at a density of 1.5 gives 4.5 px, which becomes 4.
 */
fun Int.dp(context: Context): Int = this.toFloat().dp(context).toInt()
fun Float.dp(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
