/*
 * Models a payment profile: a shipping address, two flags for whether a card and an address are on
 * file, and a nested CreditCard. Each Builder setter writes straight into one Payment, card
 * setters reach through creditCard, and create() returns that same instance.
 */
package com.quabebex.myofer.my_parking.models

class Payment {

    var zip = ""
    var city = ""
    var street = ""
    var number = ""
    var entrance = ""
    var identifier = ""
    var appartment = ""
    var hasCreditCard = false
    var hasShippingAddress = false

    var creditCard = CreditCard()

    /**
     * With no argument the builder starts from Payment.empty, which yields a new Payment on each
     * read; a passed-in Payment is mutated in place.
     */
    class Builder(var payment: Payment = Payment.empty) {

        fun zip(value: String) = apply { payment.zip = value }
        fun city(value: String) = apply { payment.city = value }
        fun street(value: String) = apply { payment.street = value }
        fun number(value: String) = apply { payment.number = value }
        fun entrance(value: String) = apply { payment.entrance = value }
        fun identifier(value: String) = apply { payment.identifier = value }
        fun appartment(value: String) = apply { payment.appartment = value }
        fun hasCreditCard(value: Boolean) = apply { payment.hasCreditCard = value }
        fun hasShippingAddress(value: Boolean) = apply { payment.hasShippingAddress = value }

        // CreditCard Fields
        fun cvv(value: String) = apply { payment.creditCard.cvv = value }
        fun year(value: String) = apply { payment.creditCard.year = value }
        fun month(value: String) = apply { payment.creditCard.month = value }
        fun digits(value: String) = apply { payment.creditCard.digits = value }
        fun cardNumber(value: String) = apply { payment.creditCard.cardNumber = value }

        fun create() = payment
    }

    class CreditCard {
        var year = ""
        var month = ""
        var digits = ""
        var identity = ""
        var cardNumber = ""
        var cvv = ""

        companion object {}

        /**
         * True when digits is exactly four characters or cardNumber has at least eight, so an
         * empty digits with a seven-character cardNumber gives false.
         */
        val hasCreditCard: Boolean
            get() = digits.length == 4 || cardNumber.length >= 8

        /**
         * For a 16-character cardNumber, prefix(4) keeps its last four characters; an empty
         * cardNumber falls back to digits unchanged.
         */
        val last4Digits get() = when(cardNumber.isEmpty()) {
            true -> digits
            false -> cardNumber.prefix(4)
        }

        val number get() = when(cardNumber.isEmpty()) {
            true -> digits
            false -> cardNumber
        }

        /**
         * Plain concatenation, so month "07" and year "25" give "0725".
         */
        val expireDate get() = month + year
    }

    companion object {}
}
