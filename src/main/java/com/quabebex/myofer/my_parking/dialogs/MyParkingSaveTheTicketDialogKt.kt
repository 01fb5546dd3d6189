/*
 * Parses a JSON response into a map, builds the save-the-ticket dialog from three of its entries,
 * sets its layout and shows it.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.quabebex.myofer.R

fun MyParkingSaveTheTicketDialog.Companion.show(
    overActivity: Activity,
    response: String,
    callback: () -> Unit
) {
    // Without a parsable response the dialog is skipped and the callback runs at once
    val map = try {
        Gson().fromJson<Map<String, Any>?>(response, object : TypeToken<Map<String, Any>>(){}.type)
    } catch (e: JsonParseException) {
        null
    } ?: return callback()
    // A missing key gives the text "null", and Gson reads JSON numbers as Double, so a value of 5
    // shows as "5.0".
    val title = "${map["title"]}"
    val subTitle = "${map["subtitle"]}"
    val instraction = "${map["instraction"]}"
    val dialog = MyParkingSaveTheTicketDialog(overActivity, title, subTitle, instraction, callback)
    // The content must be set before show, because onCreate looks the views up by id.
    dialog.setContentView(dialog.layoutInflater.inflate(R.layout.dialog_my_parking_save_the_ticket, null))
    dialog.show()
}
