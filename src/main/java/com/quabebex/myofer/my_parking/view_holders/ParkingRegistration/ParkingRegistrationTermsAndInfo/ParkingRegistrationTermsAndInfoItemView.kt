/*
 * Binds a recycler row whose more-info layout opens a parking info dialog; the tap listener is
 * wired once, in init, while the holder is being built.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationTermsAndInfo

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.dialogs.MyParkingInfoDialog

class ParkingRegistrationTermsAndInfoItemView(itemView: View, val parent:Fragment) : RecyclerView.ViewHolder(itemView) {
    /**
     * Resolved on first access, which happens inside the init block during construction.
     */
    val moreInfoLayout: LinearLayout by lazy { itemView.findViewById(R.id.moreInfoLayout) }

    init {
        setInfo()
    }

    // Opens the parking info dialog when the more-info layout is tapped
    private fun setInfo() {
        moreInfoLayout.setOnClickListener {
            // requireActivity throws if the fragment is no longer attached when the tap arrives.
            MyParkingInfoDialog(this@ParkingRegistrationTermsAndInfoItemView.parent.requireActivity()).show()
        }
    }

}
