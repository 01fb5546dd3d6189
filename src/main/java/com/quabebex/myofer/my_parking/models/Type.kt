/*
 * Enumerates four kinds of entry: header, credit card, license plate, and terms and info.
 */
package com.quabebex.myofer.my_parking.models

enum class Type {

    header,
    creditCard,
    licensePlate,
    termsAndInfo
}
