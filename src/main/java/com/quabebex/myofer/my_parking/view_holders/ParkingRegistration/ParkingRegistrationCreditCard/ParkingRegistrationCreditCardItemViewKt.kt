package com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard

import com.quabebex.myofer.my_parking.activities.ParkingDetailsEditType
import com.quabebex.myofer.my_parking.activities.trim
import com.quabebex.myofer.my_parking.helpers.ParkingHelper
import com.quabebex.myofer.my_parking.models.State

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

    val credintailsValid = ParkingHelper.validatePayment(itemView.context, data.arg1.payment, viewStateCardNumberParkingEditText)

    // Any state other than view or edit leaves the result false.
    if (data.arg0.state == State.view) {
        isValid = credintailsValid
    } else if (data.arg0.state == State.edit) {
        isValid = fieldsValid
    }

    return isValid
}

/**
 * This makes the same writes as save, but the row stays in edit state and the delegate is not
 * notified.
 */
internal fun ParkingRegistrationCreditCardItemView.update() {
    val isValid = this.isValid()

    // Nothing is written unless the row is in edit state and valid. In edit state this means the
    // edit fields passed validation; the payment check is ignored.
    if (data.arg0.state == State.edit && isValid) {
        data.arg1.payment.creditCard.cvv           = editStateCvvParkingEditText.text.toString().trim{ it <= ' ' }

        // Year and month use the other trim overload with a "%02d" format and strip only spaces.
        // The other fields drop every leading or trailing character up to ' ', control characters
        // included.
        data.arg1.payment.creditCard.year          = editStateYearParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.arg1.payment.creditCard.month          = editStateMonthParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.arg1.payment.creditCard.cardNumber    = editStateCardNumberParkingEditText.text.toString().trim{ it <= ' ' }

        data.arg1.payment.creditCard.identity      = editStateIdentityNumberParkingEditText.text.toString().trim{ it <= ' ' }
    }
}


internal fun ParkingRegistrationCreditCardItemView.save() {
    val isValid = this.isValid()

    if (data.arg0.state == State.edit && isValid) {
        data.arg1.payment.creditCard.cvv           = editStateCvvParkingEditText.text.toString().trim{ it <= ' ' }

        data.arg1.payment.creditCard.year          = editStateYearParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.arg1.payment.creditCard.month          = editStateMonthParkingEditText.text.toString().trim("%02d", { it == ' '})

        data.arg1.payment.creditCard.cardNumber    = editStateCardNumberParkingEditText.text.toString().trim{ it <= ' ' }

        data.arg1.payment.creditCard.identity      = editStateIdentityNumberParkingEditText.text.toString().trim{ it <= ' ' }

        // This is set after the writes, so it holds the saved values.
        ParkingRegistrationCreditCardItemView.orginal = data.arg1.payment.creditCard

        // update states
        data.arg0.state = State.view
        setInfo()


        // update data to delegates
        delegate?.update(data.arg1)
        delegate?.update(data.arg0)

        // clear runs only after the delegates have received the saved data.
        clear()
    }
}

fun ParkingRegistrationCreditCardItemView.creditCardDelegate() : CreditCardItemViewDelegate {
    return object : CreditCardItemViewDelegate {
        override fun isValid(): Boolean =  this@creditCardDelegate.isValid()
    }
}
