/*
 * Helpers for the edit screen: a trim that pads numbers, and a launcher that passes arguments
 * through ALIntent.
 */
package com.quabebex.myofer.my_parking.activities

import android.app.Activity
import com.quabebex.myofer.helpers.ALIntent.ALIntent
import com.quabebex.myofer.my_parking.fragments.ActionType

/**
 * Trims, parses as Int and formats: "3 " with "%02d" gives "03". Non-numeric text throws
 * NumberFormatException.
 */
fun String.trim(format: String, predicate: (Char) -> Boolean): String = String.format(format, this.trim({ predicate(it) }).toInt())

fun MyParkingEditUserDetailsActivity.Companion.show(overActivity: Activity, editType: ParkingDetailsEditType, actionType: ActionType, callback: () -> Unit) {
	val intent = ALIntent(overActivity, MyParkingEditUserDetailsActivity::class.java)
	intent.put("editType", editType)
	intent.put("callback", callback)
	intent.put("actionType", actionType)
	overActivity.startActivity(intent)
}
