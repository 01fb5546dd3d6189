/*
 * Holds one parking transaction: ids, price and amount as integers, and the mall, contact details,
 * licence plate, entry and exit times and creation date as strings. Every field starts at 0 or an
 * empty string, and Transaction.Builder fills them through chained calls that each mutate the same
 * instance and return the builder.
 */
package com.quabebex.myofer.my_parking.models

class Transaction {

    var id: Int = 0
    var mall: String = ""
    var price: Int = 0
    var userId: Int = 0
    var amount: Int = 0
    var email: String = ""
    var phone: String = ""
    var exitTime: String = ""
    var fullName: String = ""
    var enterTime: String = ""
    var licenceplat: String = ""
    var dateCreated: String = ""
    var identityNumber: String = ""
    var transactionNumber: String = ""
    var creditCardFourDigits: String = ""

    /**
     * With no argument it starts from Transaction.empty, a fresh Transaction on each read;
     * create() hands back that instance itself, so later setter calls still change it.
     */
    class Builder(var transaction: Transaction = Transaction.empty) {

        fun id(value: Int) = apply { transaction.id = value }
        fun mall(value: String) = apply { transaction.mall = value }
        fun price(value: Int) = apply { transaction.price = value }
        fun userId(value: Int) = apply { transaction.userId = value }
        fun amount(value: Int) = apply { transaction.amount = value }
        fun email(value: String) = apply { transaction.email = value }
        fun phone(value: String) = apply { transaction.phone = value }
        fun exitTime(value: String) = apply { transaction.exitTime = value }
        fun fullName(value: String) = apply { transaction.fullName = value }
        fun enterTime(value: String) = apply { transaction.enterTime = value }
        fun licenceplat(value: String) = apply { transaction.licenceplat = value }
        fun dateCreated(value: String) = apply { transaction.dateCreated = value }
        fun identityNumber(value: String) = apply { transaction.identityNumber = value }
        fun transactionNumber(value: String) = apply { transaction.transactionNumber = value }
        fun creditCardFourDigits(value: String) = apply { transaction.creditCardFourDigits = value }

        fun create() = transaction
    }

    companion object {}
}
