/*
 * Shared base for the parking screens. Each created instance becomes topActivity and is stored in
 * a static map keyed by its class simple name, which get, close and MyParkingActivity.javeName
 * look up. Every resume calls updateIfNeeded. While ParkingPayment.get is not registered and the
 * main parking screen is on top, it fetches the user behind a spinner and then replaces the main
 * screen with the registration info screen. The Page enum pairs each tab with a title and a newly
 * built fragment, and pages sets their display order.
 */
package com.quabebex.myofer.my_parking.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.quabebex.myofer.activities.BaseActivity
import com.quabebex.myofer.activities.MoreActivity
import com.quabebex.myofer.helpers.BMHelper
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests
import com.quabebex.myofer.models.User
import com.quabebex.myofer.my_parking.fragments.ActionType
import com.quabebex.myofer.my_parking.fragments.MyParkingCarLocationFragment
import com.quabebex.myofer.my_parking.fragments.MyParkingDetailsFragment
import com.quabebex.myofer.my_parking.fragments.MyParkingPaymentHistoryFragment
import com.quabebex.myofer.my_parking.fragments.MyParkingScanDiscountFragment

abstract class MyParkingBaseActivity: BaseActivity() {

    companion object {
        @JvmStatic
        lateinit var topActivity: MyParkingBaseActivity
        /**
         * Two instances of the same class share one slot, so the later one replaces the earlier;
         * nothing here removes entries.
         */
        var stack = mutableMapOf<String, MyParkingBaseActivity>()

        @JvmStatic
        fun get(activity: MyParkingActivity): MyParkingBaseActivity? {
            // Returns null when that screen has not been created yet.
            return stack[activity.javeName]
        }
    }

    /**
     * Display order differs from enum order: payment history comes first and my details comes
     * last.
     */
    var pages = arrayOf(
        Page.paymentHistory, Page.whereIParked, Page.parkingBenefit, Page.myDetails
    )

    enum class Page {

        myDetails,
        whereIParked,
        parkingBenefit,
        paymentHistory;

        val title: String get() {
            return when (this) {
                myDetails -> "הפרטים שלי"
                whereIParked -> "איפה חניתי"
                parkingBenefit -> "הטבת חניה"
                paymentHistory -> "היסטוריית תשלומים"
            }
        }

        // Each read builds a new fragment, so keep the result instead of reading it twice; my
        // details opens in unsubscribe mode.
        val fragment: Fragment get() {
            return when (this) {
                myDetails -> MyParkingDetailsFragment(ActionType.unsubscribe)
                whereIParked -> MyParkingCarLocationFragment()
                parkingBenefit -> MyParkingScanDiscountFragment()
                paymentHistory -> MyParkingPaymentHistoryFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set top activity on start
        topActivity = this

        // update status bar color
        BMHelper.updateParkingStatusBarColor(this)

        // Uses the runtime subclass name, which matches MyParkingActivity.javeName for the three
        // mapped screens.
        stack[this.javaClass.simpleName.toString()] = this
    }

    override fun onResume() {
        super.onResume()
        updateIfNeeded()
    }

    fun updateIfNeeded() {
        if (ParkingPayment.get.isRegister) return
        // Only the main parking screen triggers the request; when any other screen resumes, the
        // check is skipped.
        if (topActivity !is MyParkingMainActivity) return

        BMHelper.showSpinner(topActivity, 1)
        UserRequests().getUser(this, object :
            UserRequests.UserListener {
            override fun OnSuccess(user: User?) {
                BMHelper.hideGifSpinner()
                // Checked again because registration state may change while the request is in
                // flight.
                if (ParkingPayment.get.isRegister) return
                if (topActivity is MyParkingMainActivity) {
                    // Finishes the main screen, so going back does not return to it.
                    MyParkingRegInfoActivity.show(topActivity, finish = true)
                }
            }

            override fun OnFailure(error: String?) {
                BMHelper.hideGifSpinner()
            }
        })
    }

    fun openMoreOptions(view: View?) {
        val intent = Intent(this, MoreActivity::class.java)
        intent.putExtra("isFromParking", true)
        startActivity(intent)
    }
}
