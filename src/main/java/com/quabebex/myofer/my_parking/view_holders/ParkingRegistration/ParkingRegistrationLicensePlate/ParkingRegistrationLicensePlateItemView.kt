/*
 * A RecyclerView row for the license plate in a parking registration, which shows the plate in a
 * view state and lets the user edit, save, cancel or clear it. Assigning data renders the row
 * through setInfo, and each click handler changes data.parkingPayment and data.registration in
 * place, then reports them to the delegate. Validation depends on the current state. For the
 * unsubscribe action, save sends the new plate through ParkingRequests and commits it in the
 * request callback. The plate held before an edit lives in one companion field that every instance
 * shares.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.activities.ParkingDetailsEditType
import com.quabebex.myofer.my_parking.activities.builder
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText
import com.quabebex.myofer.my_parking.fragments.ParkingRegistrationItemViewDelegate
import com.quabebex.myofer.my_parking.fragments.RegistrationData
import com.quabebex.myofer.my_parking.helpers.ParkingHelper
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.putLicenceplate
import com.quabebex.myofer.my_parking.helpers.constants.licenseplateTxt
import com.quabebex.myofer.my_parking.models.ActionType
import com.quabebex.myofer.my_parking.models.State

class ParkingRegistrationLicensePlateItemView(itemView: View, val parent: Fragment): RecyclerView.ViewHolder(itemView) {
    val saveImageView: ImageView by lazy { itemView.findViewById(R.id.saveImageView) }
    val editImageView: ImageView by lazy { itemView.findViewById(R.id.editImageView) }
    val cancelImageView: ImageView by lazy { itemView.findViewById(R.id.cancelImageView) }
    val deleteImageView: ImageView by lazy { itemView.findViewById(R.id.deleteImageView) }
    val viewStateCarNumberParkingEditText: ParkingEditText by lazy { itemView.findViewById(R.id.viewStateCarNumberParkingEditText) }
    val editStateCarNumberParkingEditText: ParkingEditText by lazy { itemView.findViewById(R.id.editStateCarNumberParkingEditText) }
    val editStateContainerLayout: LinearLayout by lazy { itemView.findViewById(R.id.editStateContainerLayout) }
    val viewStateContainerLayout: LinearLayout by lazy { itemView.findViewById(R.id.viewStateContainerLayout) }
    val viewStateCardNumberTextView: TextView by lazy { itemView.findViewById(R.id.viewStateCardNumberTextView) }

    var delegate: ParkingRegistrationItemViewDelegate? = null
    /**
     * The setter re-renders at once, so assign a fully filled RegistrationData rather than
     * changing its parts before assignment.
     */
    var data: RegistrationData = RegistrationData()
        set(value) {
            field = value
            setInfo()
        }

    internal fun setInfo() {
        // If the state is neither edit nor view, both containers are hidden.
        editStateContainerLayout.isVisible = (data.registration.state == State.edit)
        viewStateContainerLayout.isVisible = (data.registration.state == State.view)
        // An empty plate shows the licenseplateTxt placeholder instead of a blank field.
        viewStateCardNumberTextView.text = if(data.parkingPayment.licenseplate.isEmpty()) String.licenseplateTxt else data.parkingPayment.licenseplate

        // Only the subscribe action keeps delete usable; nothing in this class turns it back on
        // once it is disabled.
        if (data.registration.action != ActionType.subscribe) {
            deleteImageView.isEnabled = false
            deleteImageView.setImageDrawable(null)
        }

        // setOnClickListener replaces any earlier listener, so calling setInfo again does not
        // stack handlers.
        editImageView.setOnClickListener { editTouch() }
        saveImageView.setOnClickListener { saveTouch() }
        deleteImageView.setOnClickListener { deleteTouch() }
        cancelImageView.setOnClickListener { cancelEditTouch() }
    }

    /**
     * When the input is valid and the action is unsubscribe, update copies the edited text into
     * data first so the request sends the new plate, and save runs only in the callback. Otherwise
     * save runs directly.
     */
    internal fun saveTouch() {
        if (isValid() && data.registration.action == ActionType.unsubscribe)
            update().also {
                ParkingRequests.putLicenceplate(parent.requireActivity(), data.parkingPayment.licenseplate) { save() }
            }
        else save()
    }

    internal fun editTouch() {
        // Keeps the current plate for cancelEditTouch to restore. Unlike the other handlers, this
        // one does not call setInfo.
        orginal = data.parkingPayment.licenseplate
        data.parkingPayment.licenseplate = ""
        data.registration.state = State.edit
        delegate?.update(data.registration)
    }

    internal fun deleteTouch() {
        // Reports the payment and re-renders so the shown text follows the cleared value.
        data.parkingPayment.builder.licenseplate("")
        delegate?.update(data.parkingPayment)
        setInfo()
    }

    internal fun cancelEditTouch() {
        // Reads the value shared by all rows, which the last editTouch or save set.
        data.parkingPayment.licenseplate = orginal
        data.registration.state = State.view
        setInfo()
        delegate?.update(data.parkingPayment)
        delegate?.update(data.registration)

        // Clears the edit field so the next edit starts empty.
        editStateCarNumberParkingEditText.text = ""
    }

    /**
     * editTouch and save write orginal, and cancelEditTouch reads it.
     */
    companion object{
        // License plate saved before editing, restored on cancel
        var orginal = ""
    }
}

/**
 * Both checks run whatever the state. The view state checks the stored plate, the edit state
 * checks the edit field, and any other state is invalid.
 */
fun ParkingRegistrationLicensePlateItemView.isValid(): Boolean {
    val s = ParkingHelper.validateFields(this.itemView.context, ParkingDetailsEditType.lincensplante.rawVlaue, editStateCarNumberParkingEditText)
    val d =  ParkingHelper.validatePayment(this.itemView.context, data.parkingPayment.licenseplate, viewStateCarNumberParkingEditText)
    if(data.registration.state === State.view) return d
    if(data.registration.state === State.edit) return s
    return false
}

/**
 * Only copies the text, with no state change, re-render or delegate call. Outside a valid edit
 * state it does nothing.
 */
internal fun ParkingRegistrationLicensePlateItemView.update() {
    val isVaild = isValid()
    if(data.registration.state === State.edit && isVaild) {
        // Trimming drops characters at or below a space from both ends, so "  12-345-67 " becomes
        // "12-345-67".
        data.parkingPayment.licenseplate = editStateCarNumberParkingEditText.text.toString().trim { it <= ' ' }
        return
    }
}

/**
 * Commits the edit, records it as the restore value, returns to view and notifies the delegate. If
 * the state is not edit or the input is invalid, it does nothing.
 */
internal fun ParkingRegistrationLicensePlateItemView.save() {
    val isVaild = isValid()
    if(data.registration.state === State.edit && isVaild) {
        data.parkingPayment.licenseplate = editStateCarNumberParkingEditText.text.toString().trim { it <= ' ' }
        ParkingRegistrationLicensePlateItemView.orginal = data.parkingPayment.licenseplate
        data.registration.state = State.view
        setInfo()
        delegate?.update(data.parkingPayment)
        delegate?.update(data.registration)
        editStateCarNumberParkingEditText.text = ""
        return
    }
}

/**
 * Wraps this row's isValid so other code can check it through LicensePlateItemViewDelegate.
 */
fun ParkingRegistrationLicensePlateItemView.licensePlateDelegate(): LicensePlateItemViewDelegate {
    return object : LicensePlateItemViewDelegate {
        override fun isValid(): Boolean {
            return this@licensePlateDelegate.isValid()
        }
    }
}
