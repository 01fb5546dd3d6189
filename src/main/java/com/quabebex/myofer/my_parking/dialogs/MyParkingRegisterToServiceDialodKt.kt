/*
 * Builds, logs and shows the register-to-service dialog in a single call. The JvmName fixes the
 * class name that Java callers use.
 */
@file:JvmName("MyParkingRegisterToServiceDialodKt")

package com.quabebex.myofer.my_parking.dialogs

import android.app.Activity

import com.quabebex.myofer.R
import com.quabebex.myofer.models.Settings
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.parking_register_complete_popup

fun MyParkingRegisterToServiceDialod.Companion.show(overActivity: Activity, callback: (MyParkingRegisterToServiceDialod.SelectedType) -> Unit) {
    val dialog = MyParkingRegisterToServiceDialod(overActivity,android.R.style.Theme_Translucent_NoTitleBar)
    val contentView = dialog.layoutInflater.inflate(R.layout.dialog_parking_registration_to_service, null)

    FirebaseAnalytics.View.parking_register_complete_popup(Settings.getInstance().userMall)

    // The content must be set before show, because onCreate looks up the buttons by id.
    dialog.setContentView(contentView)

    // Assigned before show so that the first click already reaches the caller.
    dialog.callback = callback


    dialog.show()
}
