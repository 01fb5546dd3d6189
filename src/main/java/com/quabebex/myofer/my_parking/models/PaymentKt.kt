/*
 * Supplies fresh empty instances for Payment and CreditCard, a JSON parser that fills a Payment
 * through its Builder, and string trimming helpers. The parser reads the nested "creditcard" and
 * "address" objects and routes text fields through stringValue, so JSON nulls and absent keys
 * become empty strings.
 */
@file:JvmName("PaymentKt")

package com.quabebex.myofer.my_parking.models

import org.json.JSONObject

val Payment.CreditCard.Companion.empty: Payment.CreditCard
    get() = Payment.CreditCard()

val Payment.Companion.empty: Payment
    get() = Payment()

/**
 * org.json throws if either nested object or a boolean flag is absent; identifier and every card
 * field except digits keep their empty defaults.
 */
fun Payment.Companion.initialize(json: JSONObject): Payment {

    val creditcard = json.getJSONObject("creditcard")
    val address = json.getJSONObject("address")

    return Payment.Builder()
            .zip(address.stringValue("zipnumber"))
            .city(address.stringValue("city"))
            .digits(creditcard.stringValue("digits"))
            .street(address.stringValue("streetname"))
            .number(address.stringValue("streetnumber"))
            .entrance(address.stringValue("entrance"))
            .appartment(address.stringValue("appartmentnumber"))
            .hasCreditCard(creditcard.getBoolean("hascreditcard"))
            .hasShippingAddress(address.getBoolean("hasshippingaddress"))
            .create()
}


fun JSONObject.stringValue(key: String): String = when (this.isNull(key)) {

    true -> ""
    false -> this.getString(key)
}


// Drops the first maxLength characters, or keeps the string if it is shorter
infix fun String.suffix(maxLength: Int) = when (maxLength > length) {

    true -> this
    false -> substring(maxLength)
}

// Keeps the last maxLength characters, or the whole string if it is shorter
infix fun String.prefix(maxLength: Int) = when (length - maxLength >= 0 && length - maxLength <= length) {

    true -> substring(length - maxLength)
    false -> this
}
