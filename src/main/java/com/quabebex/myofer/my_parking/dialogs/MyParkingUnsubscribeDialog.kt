/*
 * Asks the user to confirm cancelling the service. All three buttons share one click handler,
 * which logs the choice to analytics and then dismisses the dialog. requireViewById in onCreate
 * throws if any of the three ids is missing, so the layout must be set before the dialog is shown.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.cancel_service_popup

class MyParkingUnsubscribeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId), View.OnClickListener {

    lateinit var btnCloseDialog: ImageView
    lateinit var cancelTextView: TextView
    lateinit var unsubscribeTextView: TextView

    /**
     * The default is a no-op, so showing the dialog without assigning a callback does nothing on
     * confirm. The companion show extension assigns it before showing.
     */
    internal var callback: () -> Unit = {}
    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    private fun initialize() {
        btnCloseDialog = requireViewById(R.id.btnCloseDialog)
        cancelTextView = requireViewById(R.id.cancelTextView)
        unsubscribeTextView = requireViewById(R.id.unsubscribeTextView)

        btnCloseDialog.setOnClickListener(this)
        cancelTextView.setOnClickListener(this)
        unsubscribeTextView.setOnClickListener(this)
    }

    // Only the unsubscribe button confirms; every other button just closes the dialog
    override fun onClick(v: View) {
        if(v.id == R.id.unsubscribeTextView) {
            // The callback runs while the dialog is still up, and dismiss follows for both
            // branches.
            FirebaseAnalytics.Click.cancel_service_popup("cancel")
            callback()
        } else {
            // The close icon and the cancel text log the same label, so analytics cannot tell them
            // apart.
            FirebaseAnalytics.Click.cancel_service_popup("do_not_cancel")
        }
        dismiss()
    }
}
