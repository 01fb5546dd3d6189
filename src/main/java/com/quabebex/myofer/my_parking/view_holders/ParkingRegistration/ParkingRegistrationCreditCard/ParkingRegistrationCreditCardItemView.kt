/*
 * Binds one credit-card row of the parking registration list and switches it between a view state
 * and an edit state. Assigning data triggers setInfo, which shows the matching container, fills
 * the card text and wires the four icon click handlers. Edit, cancel and delete change
 * data.parkingPayment or data.registration in place and report the change through the optional
 * delegate; save may first send the card with putCreditCard. The card shown before editing is kept
 * in the companion's orginal, so every instance shares one value.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.activities.builder
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText
import com.quabebex.myofer.my_parking.fragments.ParkingRegistrationItemViewDelegate
import com.quabebex.myofer.my_parking.fragments.RegistrationData
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.putCreditCard
import com.quabebex.myofer.my_parking.helpers.constants.encodeCard
import com.quabebex.myofer.my_parking.helpers.constants.creditCardTxt
import com.quabebex.myofer.my_parking.models.ActionType
import com.quabebex.myofer.my_parking.models.Payment
import com.quabebex.myofer.my_parking.models.State
import com.quabebex.myofer.my_parking.models.empty

class ParkingRegistrationCreditCardItemView(itemView: View, val parent: Fragment) :
    RecyclerView.ViewHolder(itemView) {

    var delegate: ParkingRegistrationItemViewDelegate? = null

    /**
     * Each view is found with findViewById on first access and cached after that, so no lookup
     * runs until setInfo or clear touches it.
     */
    val editStateCvvParkingEditText: ParkingEditText by lazy { itemView.findViewById<ParkingEditText>(R.id.editStateCvvParkingEditText) }
    val editStateYearParkingEditText: ParkingEditText by lazy { itemView.findViewById<ParkingEditText>(R.id.editStateYearParkingEditText) }
    val editStateMonthParkingEditText: ParkingEditText by lazy { itemView.findViewById<ParkingEditText>(R.id.editStateMonthParkingEditText) }
    val viewStateCardNumberParkingEditText: ParkingEditText by lazy { itemView.findViewById<ParkingEditText>(R.id.viewStateCardNumberParkingEditText) }
    val editStateCardNumberParkingEditText: ParkingEditText by lazy { itemView.findViewById<ParkingEditText>(R.id.editStateCardNumberParkingEditText) }
    val editStateIdentityNumberParkingEditText: ParkingEditText by lazy { itemView.findViewById<ParkingEditText>(R.id.editStateIdentityNumberParkingEditText) }

    val saveImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.saveImageView) }
    val editImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.editImageView) }
    val cancelImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.cancelImageView) }
    val deleteImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.deleteImageView) }

    val editStateContainerLayout: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.editStateContainerLayout) }
    val viewStateContainerLayout: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.viewStateContainerLayout) }
    val viewStateCardNumberTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.viewStateCardNumberTextView) }

    /**
     * Every assignment re-renders the row. Changing fields inside data in place does not, so the
     * touch handlers call setInfo or the delegate themselves.
     */
    var data: RegistrationData = RegistrationData()
        set(value) {
            field = value
            setInfo()
        }

    internal fun setInfo() {
        val creditCard = data.parkingPayment.payment.creditCard
        // For any action other than subscribe, the delete icon is disabled and its drawable
        // removed, so the row shows no delete control.
        if (data.registration.action != ActionType.subscribe) {
            deleteImageView.isEnabled = false
            deleteImageView.setImageDrawable(null)
        }

        editStateContainerLayout.visibility =
            if (data.registration.state == State.edit) View.VISIBLE else View.GONE
        viewStateContainerLayout.visibility =
            if (data.registration.state == State.view) View.VISIBLE else View.GONE
        // With a card, its last four digits go through encodeCard; with none, the creditCardTxt
        // placeholder is shown.
        viewStateCardNumberTextView.text =
            if (creditCard.hasCreditCard) String.encodeCard(creditCard.last4Digits) else String.creditCardTxt

        // setOnClickListener replaces any earlier listener, so calling setInfo again does not
        // stack handlers.
        editImageView.setOnClickListener { editTouch() }
        saveImageView.setOnClickListener { saveTouch() }
        deleteImageView.setOnClickListener { deleteTouch() }
        cancelImageView.setOnClickListener { cancelEditTouch() }
    }

    internal fun saveTouch() {
        // The request runs only when isValid passes and the action is unsubscribe, and save then
        // waits for the putCreditCard callback. In every other case save runs at once with no
        // request.
        if (isValid() && data.registration.action == ActionType.unsubscribe) {
            update()
            ParkingRequests.putCreditCard(parent.requireActivity(), data.parkingPayment) {
                save()
            }
        } else
            save();
    }

    internal fun editTouch() {
        // The current card is stored before it is blanked so cancelEditTouch can restore it. Since
        // the value is shared, a second row entering edit overwrites it.
        orginal = data.parkingPayment.payment.creditCard
        data.parkingPayment.payment.creditCard = Payment.CreditCard.empty
        data.registration.state = State.edit
        delegate?.update(data.registration)
    }

    internal fun deleteTouch() {
        data.parkingPayment.builder.creditCard(Payment.CreditCard.empty)
        delegate?.update(data.parkingPayment)
        setInfo();
    }

    /**
     * Restores the card stored by editTouch, redraws in view state, then reports both payment and
     * registration to the delegate before emptying the inputs.
     */
    internal fun cancelEditTouch() {
        data.parkingPayment.payment.creditCard = orginal
        data.registration.state = State.view
        setInfo()
        delegate?.update(data.parkingPayment)
        delegate?.update(data.registration)
        clear();
    }

    fun clear() {
        editStateCvvParkingEditText.text = "";
        editStateYearParkingEditText.text = "";
        editStateMonthParkingEditText.text = "";
        editStateCardNumberParkingEditText.text = "";
        editStateIdentityNumberParkingEditText.text = "";
    }

    companion object {
        /**
         * A companion property, so there is one copy for the class rather than one per row.
         */
        var orginal: Payment.CreditCard = Payment.CreditCard.empty
    }
}
