/*
 * Holds mutable parking registration state: a registered flag, id, license plate and payment.
 * Builder writes into an existing instance instead of creating one, and by default that instance
 * is the shared companion object get. Building without arguments therefore changes the state that
 * every reader of get sees.
 */
package com.quabebex.myofer.my_parking.activities

import com.quabebex.myofer.my_parking.models.Payment
import com.quabebex.myofer.my_parking.models.empty

open class ParkingPayment {

    var isRegister = false
    var id = ""
    var licenseplate = ""
    var payment = Payment.empty

    /**
     * The default reads get at each construction. The init block resets the target's id to "new"
     * every time a Builder is created, even for an instance that already has an id.
     */
    class Builder(var parkingPayment: ParkingPayment = ParkingPayment.get) {
        init {
            id("new")
        }

        fun id(value: String): Builder {
            parkingPayment.id = value
            return this
        }
        fun payment(value: Payment): Builder {
            parkingPayment.payment = value
            return this
        }

        fun isRegister(value: Boolean): Builder {
            parkingPayment.isRegister = value
            return this
        }

        fun licenseplate(value: String): Builder {
            parkingPayment.licenseplate = value
            return this
        }
        /**
         * Sets the card on the Payment object already held instead of replacing payment, so any
         * other holder of that same object sees the change.
         */
        fun creditCard(value: Payment.CreditCard): Builder {
            parkingPayment.payment.creditCard = value
            return this
        }

    }

    companion object {
        /**
         * Reassignable shared instance that starts as ParkingPayment.empty.
         */
        var get: ParkingPayment = ParkingPayment.empty
    }
}
