/*
 * A full-screen translucent dialog for new users that offers to start phone authorization. All
 * views are inflated and wired in init, and the view event is logged at construction, not when the
 * dialog is shown. The background, the inner layout, the close icon and the content root each
 * simply dismiss. The OK button logs a click, opens phone authorization through BMHelper with the
 * stored activity, and then dismisses.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.BMHelper
import com.quabebex.myofer.models.Settings
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.new_user_parking_popup

/**
 * The activity is kept as a field because the OK handler passes it to BMHelper.
 */
class MyParkingRegistrationDialog(private val activity: Activity) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {

    private lateinit var dialogLayout: RelativeLayout
    private lateinit var dialogBG: RelativeLayout
    private lateinit var btnCloseDialog: ImageView
    private lateinit var btnOK: TextView


    init {
        setContentOfDialog()

        // This is logged once per instance, even if show is never called.
        FirebaseAnalytics.View.new_user_parking_popup(Settings.getInstance().userMall)
    }

    private fun setContentOfDialog() {
        val contentView = layoutInflater.inflate(R.layout.dialog_my_parking_registrasion, null)
        dialogLayout = contentView.findViewById(R.id.dialogLayout)
        dialogLayout.setOnClickListener {
            dismiss()
        }

        dialogBG = contentView.findViewById(R.id.dialogBG)
        dialogBG.setOnClickListener {
            dismiss()
        }

        btnCloseDialog = contentView.findViewById(R.id.btnCloseDialog)
        btnCloseDialog.setOnClickListener {
            dismiss()
        }

        btnOK = contentView.findViewById(R.id.btnOk)
        btnOK.setOnClickListener {
            FirebaseAnalytics.Click.new_user_parking_popup(Settings.getInstance().userMall)
            // The authorization screen is started before dismiss, while the dialog's activity is
            // still in use.
            BMHelper.showPhoneAuthorizationActivity(activity)
            dismiss()
        }

        // Taps on the root outside the child layouts also close the dialog.
        contentView.setOnClickListener {
            dismiss()
        }

        setContentView(contentView)
    }


}
