/*
 * Builds Transaction objects from JSON, either one from a flat attribute object or a list from an
 * array whose items wrap their fields under "attributes". Each field is read by its lowercase key
 * from the map that mapValue produces and passed to Transaction.Builder.
 */
@file:JvmName("TransactionKt")

package com.quabebex.myofer.my_parking.models

import com.quabebex.myofer.my_parking.helpers.forEach
import com.quabebex.myofer.my_parking.helpers.intValue
import com.quabebex.myofer.my_parking.helpers.mapValue
import org.json.JSONArray
import org.json.JSONObject

val Transaction.Companion.empty: Transaction
    get() = Transaction()

/**
 * Integer fields fall back to 0 when the lookup or intValue gives null; string fields take
 * toString() of whatever the lookup returns.
 */
fun Transaction.Companion.initialize(json: JSONObject) = Transaction.Builder()
        .id(json.mapValue()["id"]?.intValue() ?: 0)
        .price(json.mapValue()["price"]?.intValue() ?: 0)
        .userId(json.mapValue()["userid"]?.intValue() ?: 0)
        .amount(json.mapValue()["amount"]?.intValue() ?: 0)
        .mall(json.mapValue()["mall"].toString())
        .exitTime(json.mapValue()["exittime"].toString())
        .enterTime(json.mapValue()["entertime"].toString())
        .licenceplat(json.mapValue()["cleanlicenceplatenumber"].toString())
        .email(json.mapValue()["email"].toString())
        .phone(json.mapValue()["phone"].toString())
        .fullName(json.mapValue()["fullname"].toString())
        .dateCreated(json.mapValue()["datecreated"].toString())
        .identityNumber(json.mapValue()["identitynumber"].toString())
        .transactionNumber(json.mapValue()["transactionnumber"].toString())
        .creditCardFourDigits(json.mapValue()["creditcardfourdigitrs"].toString())
        .create()

fun Transaction.Companion.initialize(jsonArray: JSONArray) = arrayListOf<Transaction>().apply {

    // An item without an "attributes" object makes getJSONObject throw, so no list is returned at
    // all.
    jsonArray forEach { item: JSONObject ->

        val jsonObject = item.getJSONObject("attributes")

        add(Transaction.initialize(jsonObject))
    }
}
