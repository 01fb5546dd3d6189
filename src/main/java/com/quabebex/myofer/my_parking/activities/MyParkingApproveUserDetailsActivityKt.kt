/*
 * Starts the approve-user-details screen from any activity, and finishes the caller only when
 * finish is true.
 */
package com.quabebex.myofer.my_parking.activities

import android.app.Activity
import android.content.Intent

fun MyParkingApproveUserDetailsActivity.Companion.show(overActivity: Activity, finish: Boolean = false) {
    overActivity.startActivity(Intent(overActivity, MyParkingApproveUserDetailsActivity::class.java))
    if (finish) overActivity.finish()
}
