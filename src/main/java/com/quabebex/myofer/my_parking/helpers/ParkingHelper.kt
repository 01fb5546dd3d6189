package com.quabebex.myofer.my_parking.helpers

import android.content.Context
import com.quabebex.myofer.helpers.BMHelper
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText
import com.quabebex.myofer.my_parking.custom_views.seconds
import com.quabebex.myofer.my_parking.models.Payment

object ParkingHelper {

    /**
     * Returns on the first failed check, so only that field is flagged. A saved card needs only a
     * valid plate; otherwise every card field is checked too.
     */
    fun validatePayment(context : Context, payment: Payment, licenseplate: String, carNumber: ParkingEditText, craditCard: ParkingEditText) : Boolean {

        // Validate only the car number if user has signed up a credit card
        if (payment.creditCard.hasCreditCard && isValidCar(licenseplate, carNumber)) {
            return true
        }

        // Validate car number && car plate
        if (!isValidCar(licenseplate, carNumber)) return false

        // Validate credit card identity
        if (!isValidIdentity(payment.creditCard.identity, craditCard)) return false

        // Validate credit card number
        if (!isValidICarditCard(payment.creditCard.cardNumber, craditCard)) return false

        // Validate credit card year
        if (!isValidYear(payment.creditCard.year, craditCard)) return false

        // Validate credit card month
        if (!isValidMonth(payment.creditCard.month, craditCard)) return false

        // Validate credit card cvv
        if (!isValidCvv(payment.creditCard.cvv, craditCard)) return false

        // Validate credit card date
        if (!isValidIDate(payment.creditCard.month, payment.creditCard.year, arrayListOf(craditCard))) return false

        return true
    }

    /**
     * Checks only the card fields. A saved card passes without looking at any field.
     */
    fun validatePayment(context : Context, payment: Payment, craditCard: ParkingEditText) : Boolean {

        // Skip credit card validation if user has signed up a credit card
        if (payment.creditCard.hasCreditCard) {
            return true
        }

        // Validate credit card identity
        if (!isValidIdentity(payment.creditCard.identity, craditCard)) return false

        // Validate credit card number
        if (!isValidICarditCard(payment.creditCard.cardNumber, craditCard)) return false

        // Validate credit card year
        if (!isValidYear(payment.creditCard.year, craditCard)) return false

        // Validate credit card month
        if (!isValidMonth(payment.creditCard.month, craditCard)) return false

        // Validate credit card cvv
        if (!isValidCvv(payment.creditCard.cvv, craditCard)) return false

        // Validate credit card date
        if (!isValidIDate(payment.creditCard.month, payment.creditCard.year, arrayListOf(craditCard))) return false

        return true
    }

    fun validatePayment(context : Context, licenseplate: String, carNumber: ParkingEditText) : Boolean {
        return isValidCar(licenseplate, carNumber)
    }

    /**
     * Action 1 checks the plate, 2 the card, and 3 both. Any other value skips both blocks and
     * reaches the alert below.
     */
    fun validateFields(
        context: Context?,
        action: Int,
        ccIdentityNumber:ParkingEditText,
        carNumber: ParkingEditText,
        ccNumber: ParkingEditText,
        ccMonth: ParkingEditText,
        ccYear: ParkingEditText,
        cvv: ParkingEditText,
    ): Boolean {
        // The trim predicate removes control characters as well as spaces from both ends.
        val identity = ccIdentityNumber.text.toString().trim { it <= ' ' }
        val plate = carNumber.text.toString().trim { it <= ' ' }
        val cardNumber = ccNumber.text.toString().trim { it <= ' ' }
        val year = ccYear.text.toString().trim { it <= ' ' }
        val month = ccMonth.text.toString().trim { it <= ' ' }
        val cvvValue = cvv.text.toString().trim { it <= ' ' }

        // Validate car number
        if (action == 1 || action == 3) {
            if (!isValidCar(plate, carNumber)) return false
        }

        // Validate credit card data
        if (action == 2 || action == 3) {

            // Validate credit card identity
            if (!isValidIdentity(identity, ccIdentityNumber)) return false

            // Validate credit card number
            if (!isValidICarditCard(cardNumber, ccNumber)) return false

            // Validate credit card year
            if (!isValidYear(year, ccYear)) return false

            // Validate credit card month
            if (!isValidMonth(month, ccMonth)) return false

            // Validate credit card cvv
            if (!isValidCvv(cvvValue, cvv)) return false

            // Validate credit card date
            if (!isValidIDate(month, year, arrayListOf(ccMonth, ccYear))) return false
        }

        // Invalid action
        if (action != 1 && action != 2 && action != 3) {
            BMHelper.showAlertDialog(context, "משהו השתבש אנא נסו שנית מאוחר יותר")
            return false
        }

        return true
    }

    /**
     * Only the plate is checked here, so action 2 passes without any checks.
     */
    fun validateFields(
        context: Context?,
        action: Int,
        carNumber: ParkingEditText,
    ): Boolean {
        val plate = carNumber.text.toString().trim { it <= ' ' }

        // Validate car number
        if (action == 1 || action == 3) {
            if (!isValidCar(plate, carNumber)) return false
        }

        // Invalid action
        if (action != 1 && action != 2 && action != 3) {
            BMHelper.showAlertDialog(context, "משהו השתבש אנא נסו שנית מאוחר יותר")
            return false
        }

        return true
    }

    /**
     * This overload never checks the plate, so action 1 passes without any checks. Identity is
     * checked last, so card errors are shown before identity errors.
     */
    fun validateFields(
        context: Context?,
        action: Int,
        ccNumber: ParkingEditText,
        ccMonth: ParkingEditText,
        ccYear: ParkingEditText,
        cvv: ParkingEditText,
        ccIdentityNumber: ParkingEditText
    ): Boolean {

        val identity = ccIdentityNumber.text.toString().trim { it <= ' ' }
        val cardNumber = ccNumber.text.toString().trim { it <= ' ' }
        val year = ccYear.text.toString().trim { it <= ' ' }
        val month = ccMonth.text.toString().trim { it <= ' ' }
        val cvvValue = cvv.text.toString().trim { it <= ' ' }

        // Validate credit card data
        if (action == 2 || action == 3) {

            // Validate credit card number
            if (!isValidICarditCard(cardNumber, ccNumber)) return false

            // Validate credit card year
            if (!isValidYear(year, ccYear)) return false

            // Validate credit card month
            if (!isValidMonth(month, ccMonth)) return false

            // Validate credit card cvv
            if (!isValidCvv(cvvValue, cvv)) return false

            // Validate credit card date
            if (!isValidIDate(month, year, arrayListOf(ccMonth, ccYear))) return false

            // Validate credit card identity
            if (!isValidIdentity(identity, ccIdentityNumber)) return false
        }

        // Invalid action
        if (action != 1 && action != 2 && action != 3) {
            BMHelper.showAlertDialog(context, "משהו השתבש אנא נסו שנית מאוחר יותר")
            return false
        }

        return true
    }

    /**
     * A plate needs at least 5 characters, with no upper limit.
     */
    fun isValidCar(number: String, field: ParkingEditText): Boolean {
        if (BMHelper.isNullOrEmpty(number)) {
            field.error(Int.seconds(1))
            return false
        } else if (number.length < 5) {
            field.error(Int.seconds(1))
            return false
        }
        return true
    }

    /**
     * Every field in the list is flagged, so the caller decides which fields show the error.
     */
    fun isValidIDate(month: String, year: String, fields: ArrayList<ParkingEditText>): Boolean {
        if (!BMHelper.validateCreditCardDate(month, year)) {
            fields.forEach {
                it.error(Int.seconds(1))
            }
            return false
        }
        return true
    }

    /**
     * A card number needs at least 10 characters; the digits themselves are not checked.
     */
    fun isValidICarditCard(number: String, field: ParkingEditText): Boolean {
        if (number.isEmpty()) {
            field.error(Int.seconds(1))
            return false
        } else if (number.length < 10) {
            field.error(Int.seconds(1))
            return false
        }
        return true
    }

    /**
     * A CVV needs at least 3 characters. An empty value fails, and there is no upper limit.
     */
    fun isValidCvv(value: String, field: ParkingEditText): Boolean {
        if (value.length < 3) {
            field.error(Int.seconds(1))
            return false
        }
        return true
    }

    fun isValidYear(value: String, field: ParkingEditText): Boolean {
        if (value.isEmpty()) {
            field.error(Int.seconds(1))
            return false
        }
        return true
    }

    fun isValidMonth(value: String, field: ParkingEditText): Boolean {
        if (value.isEmpty()) {
            field.error(Int.seconds(1))
            return false
        }
        // Non-numeric text throws from toInt() instead of returning false. Values from 1 to 12
        // inclusive pass.
        if (value.toInt() < 1 || value.toInt() > 12) {
            field.error(Int.seconds(1))
            return false
        }
        return true
    }

    fun isValidIdentity(number: String, field: ParkingEditText): Boolean {
        // Identity length must be 5 to 9 characters inclusive. For example, 4 fails and 9 passes.
        if (number.length < 5 || number.length > 9) {
            field.error(Int.seconds(1))
            return false
        }
        return true
    }
}
