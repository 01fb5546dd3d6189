/*
 * Small helpers over org.json and Gson: run an action on each object in a JSONArray, turn a
 * JSONObject into a Map via its JSON text, and cut a value's text form down to an Int.
 */
package com.quabebex.myofer.my_parking.helpers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

infix fun JSONArray.forEach(action: (JSONObject) -> Unit) {
    val length = this.length()
    if (length > 0) {
        var i = 0
        while (true) {
            val value = this.getJSONObject(i)
            action(value)
            if (i + 1 >= length) {
                break
            }
            i++
        }
    }
}

fun JSONObject.mapValue(): Map<String, Any> {
    return Gson().fromJson(this.toString(), object : TypeToken<Map<String, Any>>() {}.type)
}

/**
 * Anything after the first dot is dropped, so 12.7 gives 12. Text without a numeric prefix throws
 * NumberFormatException.
 */
fun Any.intValue(): Int {
    if (this.toString().split(".").size > 1)
        return this.toString().split(".")[0].toInt()
    else
        return this.toString().toInt()
}
