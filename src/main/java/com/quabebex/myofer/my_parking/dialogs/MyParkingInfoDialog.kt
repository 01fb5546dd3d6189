/*
 * A full-screen translucent info dialog that closes when either of its two layouts is tapped. It
 * records one analytics event while it is being built and another when the framework first creates
 * it.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout

import com.quabebex.myofer.R
import com.quabebex.myofer.models.Settings
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.info_button
import com.quabebex.myofer.my_parking.firebase_analytics.info_popup

class MyParkingInfoDialog : Dialog {

    /**
     * Empty, so any companion extensions can be called on the class name.
     */
    companion object {}

    private lateinit var dialogLayout: RelativeLayout
    private lateinit var dialogBG: RelativeLayout


    /**
     * The content is built here, so the click event fires for every instance, even one that is
     * never shown.
     */
    constructor(context: Context) : super(context, android.R.style.Theme_Translucent_NoTitleBar) {
        setContentOfDialog()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs on the first show, so the view event is logged only for a dialog that
        // actually appears.
        FirebaseAnalytics.View.info_popup(Settings.getInstance().userMall)
    }

    private fun setContentOfDialog() {
        // The layout is inflated with no parent, so its root layout params are ignored.
        val contentView = layoutInflater.inflate(R.layout.dialog_my_parking_info, null)
        FirebaseAnalytics.Click.info_button(Settings.getInstance().userMall)
        dialogLayout = contentView.findViewById(R.id.dialogLayout)
        dialogBG = contentView.findViewById(R.id.dialogBG)

        setContentView(contentView)

        dialogLayout.setOnClickListener {
            dismiss()
        }

        dialogBG.setOnClickListener {
            dismiss()
        }
    }
}
