/*
 * Serves as the entry screen for parking registration. show displays a spinner, requests the
 * user's credit card, writes the resulting payment into the shared parking builder, and only then
 * starts this activity with the chosen page. On creation, users already registered are forwarded
 * straight to MyParkingMainActivity with the same page, and this screen is finished. The two click
 * handlers either start the user-details approval flow and log the user's mall, or open the info
 * dialog.
 */
package com.quabebex.myofer.my_parking.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALIntent.ALIntent
import com.quabebex.myofer.helpers.BMHelper
import com.quabebex.myofer.models.Settings
import com.quabebex.myofer.my_parking.dialogs.MyParkingInfoDialog
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.want_to_register_parking
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.getCreditCard

class MyParkingRegInfoActivity : MyParkingBaseActivity() {

    companion object {
        @JvmStatic fun show(overActivity: Activity, selectedPage: Page = Page.myDetails, finish: Boolean = false) {
            val intent = ALIntent(overActivity, MyParkingRegInfoActivity::class.java)

            BMHelper.showSpinner(overActivity, 1)
            intent.put("selectedPage", selectedPage)

            // startActivity and the optional finish run only inside this callback, so nothing
            // launches until the card request returns a payment.
            ParkingRequests.getCreditCard(overActivity) { payment ->
                parking.builder.payment(payment)
                overActivity.startActivity(intent)

                if (finish) {
                    overActivity.finish()
                }
            }
        }
    }

    private var selectedPage: Page = Page.myDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_parking_reg_info)

        val intent = ALIntent.pool[intent.getIntExtra("value", 0)]
        // Same pool lookup as the main activity, with myDetails as the fallback when the entry or
        // key is missing.
        selectedPage = intent?.map?.get("selectedPage") as Page? ?: Page.myDetails

        if (parking.isRegister) {
            // Passing true finishes this screen, so Back from the main activity does not return
            // here.
            val fin = true
            MyParkingMainActivity.show(this, selectedPage, fin)
        }
    }

    fun OnContinueRegClicked(view: View) {
        MyParkingApproveUserDetailsActivity.show(this)

        val userMall = Settings.getInstance().userMall
        FirebaseAnalytics.Click.want_to_register_parking(userMall)
    }

    fun OnShowInfoClicked(view: View) {
        MyParkingInfoDialog(this).show()
    }

}
