/*
 * Extension functions on ParkingRegistrationCreditCardItemView validate the card input, copy
 * edited fields into the shared payment data, and expose validation through a delegate. isValid
 * picks the check that counts from the registration state. update and save both call it and write
 * fields back only in edit state. save then records the card, switches to view state and notifies
 * the delegate.
 */
package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard

import com.quabebex.myofer.my_parking.activities.ParkingDetailsEditType
import com.quabebex.myofer.my_parking.activities.trim
import com.quabebex.myofer.my_parking.helpers.ParkingHelper
import com.quabebex.myofer.my_parking.models.State

/**
 * Both checks run on every call, but only one decides: view state uses the stored-payment check,
 * edit state uses the edit fields, and any other state returns false.
 */
fun ParkingRegistrationCreditCardItemView.isValid(): Boolean {
    var isValid = false

    val fieldsValid = ParkingHelper.validateFields(
        itemView.context,
        ParkingDetailsEditType.creditCard.rawVlaue,
            editStateCardNumberParkingEditText,
            editStateMonthParkingEditText,
            editStateYearParkingEditText,
            editStateCvvParkingEditText,
            editStateIdentityNumberParkingEditText)

    val credintailsValid = ParkingHelper.validatePayment(itemView.context, data.parkingPayment.payment, viewStateCardNumberParkingEditText)

    // For example, edit state with fieldsValid true and credintailsValid false returns true.
    if (data.registration.state == State.view) {
        isValid = credintailsValid
    } else if (data.registration.state == State.edit) {
        isValid = fieldsValid
    }

    return isValid
}

/**
 * Copies the edit fields into data without touching state, delegates or the inputs, unlike save.
 */
internal fun ParkingRegistrationCreditCardItemView.update() {
    val isValid = this.isValid()

    if (data.registration.state == State.edit && isValid) {
        // trim { it <= ' ' } drops leading and trailing spaces and control characters.
        data.parkingPayment.payment.creditCard.cvv           = editStateCvvParkingEditText.text.toString().trim{ it <= ' ' }

        // Uses the imported trim overload that takes a format string, not the plain trim.
        data.parkingPayment.payment.creditCard.year          = editStateYearParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.parkingPayment.payment.creditCard.month          = editStateMonthParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.parkingPayment.payment.creditCard.cardNumber    = editStateCardNumberParkingEditText.text.toString().trim{ it <= ' ' }

        data.parkingPayment.payment.creditCard.identity      = editStateIdentityNumberParkingEditText.text.toString().trim{ it <= ' ' }
    }
}


internal fun ParkingRegistrationCreditCardItemView.save() {
    val isValid = this.isValid()

    if (data.registration.state == State.edit && isValid) {
        data.parkingPayment.payment.creditCard.cvv           = editStateCvvParkingEditText.text.toString().trim{ it <= ' ' }

        data.parkingPayment.payment.creditCard.year          = editStateYearParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.parkingPayment.payment.creditCard.month          = editStateMonthParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.parkingPayment.payment.creditCard.cardNumber    = editStateCardNumberParkingEditText.text.toString().trim{ it <= ' ' }

        data.parkingPayment.payment.creditCard.identity      = editStateIdentityNumberParkingEditText.text.toString().trim{ it <= ' ' }

        // orginal is reached through the class name, so every instance shares it.
        ParkingRegistrationCreditCardItemView.orginal = data.parkingPayment.payment.creditCard

        // update states
        data.registration.state = State.view
        // The state changes before setInfo and the delegate calls, so they see view state.
        setInfo()


        // update data to delegates
        delegate?.update(data.parkingPayment)
        delegate?.update(data.registration)

        // clear runs last, after the values have already been copied into data.
        clear()
    }
}

/**
 * Returns a new adapter on each call that forwards isValid to this view.
 */
fun ParkingRegistrationCreditCardItemView.creditCardDelegate() : CreditCardItemViewDelegate {
    return object : CreditCardItemViewDelegate {
        override fun isValid(): Boolean =  this@creditCardDelegate.isValid()
    }
}
