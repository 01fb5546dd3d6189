package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate

import com.quabebex.myofer.my_parking.activities.ParkingDetailsEditType
import com.quabebex.myofer.my_parking.helpers.ParkingHelper
import com.quabebex.myofer.my_parking.models.State

/**
 * Both checks always run; the state picks which result counts: view checks the stored plate, edit
 * checks the typed text, any other state is invalid.
 */
fun ParkingRegistrationLicensePlateItemView.isValid(): Boolean {
    val s = ParkingHelper.validateFields(this.itemView.context, ParkingDetailsEditType.lincensplante.rawVlaue, editStateCarNumberParkingEditText)
    val d =  ParkingHelper.validatePayment(this.itemView.context, data.arg1.licenseplate, viewStateCarNumberParkingEditText)
    if(data.arg0.state === State.view) return d
    if(data.arg0.state === State.edit) return s
    return false
}

internal fun ParkingRegistrationLicensePlateItemView.update() {
    val isVaild = isValid()
    if(data.arg0.state === State.edit && isVaild) {
        // The trim drops spaces and every control character, all of which sort at or below ' '.
        data.arg1.licenseplate = editStateCarNumberParkingEditText.text.toString().trim { it <= ' ' }
        return
    }
}

internal fun ParkingRegistrationLicensePlateItemView.save() {
    val isVaild = isValid()
    // Only valid input in edit state is saved; anything else leaves data untouched.
    if(data.arg0.state === State.edit && isVaild) {
        data.arg1.licenseplate = editStateCarNumberParkingEditText.text.toString().trim { it <= ' ' }
        ParkingRegistrationLicensePlateItemView.orginal = data.arg1.licenseplate
        // State switches to view before setInfo and the delegate calls, so they see the saved
        // state.
        data.arg0.state = State.view
        setInfo()
        delegate?.update(data.arg1)
        delegate?.update(data.arg0)
        // Clears the edit field so the next edit starts empty.
        editStateCarNumberParkingEditText.setText("")
        return
    }
}

fun ParkingRegistrationLicensePlateItemView.licensePlateDelegate(): LicensePlateItemViewDelegate {
    return object : LicensePlateItemViewDelegate {
        override fun isValid(): Boolean {
            return this@licensePlateDelegate.isValid()
        }
    }
}
