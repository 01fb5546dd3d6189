/*
 * Shows the approve-user-details layout on top of the shared parking base setup; the empty
 * companion gives extensions such as show a receiver.
 */
package com.quabebex.myofer.my_parking.activities

import android.os.Bundle
import com.quabebex.myofer.R

class MyParkingApproveUserDetailsActivity : MyParkingBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_parking_approve_user_details)
    }
    companion object {}
}
