/*
 * Drives the header row of a parking registration list, showing the edit layout or the view layout
 * according to the bound registration's state. Only assigning data refreshes which one is visible.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationHeader

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.fragments.RegistrationData
import com.quabebex.myofer.my_parking.models.State

class ParkingRegistrationHeaderItemView(itemView: View) : RecyclerView.ViewHolder(itemView){
    val editStateLayout: ConstraintLayout by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.editStateLayout)
    }
    val viewStateLayout: ConstraintLayout by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.viewStateLayout)
    }

    var data: RegistrationData = RegistrationData()
        set(value) {
            field = value
            // The initializer above skips this setter, so both layouts keep their inflated
            // visibility until data is first assigned.
            setInfo()
        }

    private fun setInfo(){
        // A state other than edit or view hides both layouts.
        editStateLayout.setVisibility(if(data.registration.state == State.edit) View.VISIBLE else View.GONE)
        viewStateLayout.setVisibility(if (data.registration.state == State.view) View.VISIBLE else View.GONE)
    }

}
