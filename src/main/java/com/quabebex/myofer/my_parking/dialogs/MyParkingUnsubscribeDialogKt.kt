/*
 * Builds the unsubscribe dialog with a translucent theme, then sets its layout and callback before
 * showing it.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Activity

import com.quabebex.myofer.R

fun MyParkingUnsubscribeDialog.Companion.show(
    overActivity: Activity,
    callback: () -> Unit
) {
    val dialog = MyParkingUnsubscribeDialog(overActivity, android.R.style.Theme_Translucent_NoTitleBar)
    dialog.setContentView(dialog.layoutInflater.inflate(R.layout.dialog_my_parking_unsubscribe, null))
    dialog.callback = callback
    dialog.show()
}
