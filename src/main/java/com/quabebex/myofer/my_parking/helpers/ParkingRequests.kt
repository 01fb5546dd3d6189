/*
 * Sends the parking feature's HTTP requests through the NetworkManager singleton and hands the
 * results to caller callbacks. ParkingRequests holds the base URL and the Url path builders. Each
 * extension function builds a path, sometimes a JSON body from a map, and registers a listener. On
 * success the listener parses the response where needed, invokes the callback and hides the
 * spinner; on failure every function passes the error to handleError. putCreditCard, discount,
 * unSubscribe and subscribe show a spinner before sending, while the others only hide one.
 */
package com.quabebex.myofer.my_parking.helpers

import android.app.Activity
import com.quabebex.myofer.helpers.App
import com.quabebex.myofer.helpers.BMHelper
import com.quabebex.myofer.helpers.NetworkData
import com.quabebex.myofer.helpers.NetworkManager
import com.quabebex.myofer.models.User
import com.quabebex.myofer.my_parking.activities.MyParkingBaseActivity
import com.quabebex.myofer.my_parking.activities.ParkingPayment
import com.quabebex.myofer.my_parking.fragments.ScanDiscountType
import com.quabebex.myofer.my_parking.helpers.ParkingRequests.Url
import com.quabebex.myofer.my_parking.models.Payment
import com.quabebex.myofer.my_parking.models.Transaction
import com.quabebex.myofer.my_parking.models.initialize
import org.json.JSONObject

object ParkingRequests {
    /**
     * Read once, when the object is first initialized: the mall.server system property if set,
     * otherwise the fallback host. A slash is always appended.
     */
    internal val BASE_URL = System.getProperty("mall.server", "https://api.parking-app.example") + "/"

    /**
     * Each function returns a path relative to a base URL. Arguments are interpolated as given,
     * with no URL encoding.
     */
    object Url {
        /**
         * The page argument becomes the offset query parameter unchanged.
         */
        fun parkingHistory(from: String, to: String, page: Int, limit: Int) = "parking/users/history?fromDate=${from}&toDate=${to}&offset=${page}&limit=${limit}"
        fun parkingHistoryTransaction(tId: Int) = "parking/users/history/${tId}"

        fun discount() = "parking/users/discount"
        fun getCreditCard() = "payments/creditcard/address"
        fun putCreditCard() = "users/creditcard"
        fun putLicenceplate(licenseplate: String) = "users/licenceplate?licensePlate=$licenseplate"
        fun subscribe() = "parking/users/subscribe"
        fun unSubscribe() = "parking/users/unsubscribe"
    }
}

/**
 * The JSON body carries the card's expiry, number, identity and CVV. On success the callback runs
 * before the spinner is hidden.
 */
fun ParkingRequests.putCreditCard(context: Activity, parking: ParkingPayment, callback: () -> Unit) {
    BMHelper.showSpinner(context, 1)
    val map = mapOf("CreditCardDateExpire" to parking.payment.creditCard.expireDate,
            "CreditCardNumber" to parking.payment.creditCard.cardNumber,
            "IdentityNumber" to parking.payment.creditCard.identity,
            "CreditCardCVV" to parking.payment.creditCard.cvv)

    NetworkManager.getInstance().put(NetworkData(Url.putCreditCard(), JSONObject(map)), object : NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            callback()
            BMHelper.hideGifSpinner()
        }

        override fun OnFailure(error: String) { handleError(context, error) }

    })
}

/**
 * Posts the voucher code and the scan type's rawValue. The response's message field goes to the
 * callback; a response without it makes getString throw JSONException.
 */
fun ParkingRequests.discount(context: Activity, code: String, type: ScanDiscountType, callback: (message:String) -> Unit) {
    BMHelper.showSpinner(context, 1)
    val map = mapOf("VaucherNumber" to code,
            "Type" to  type.rawValue)

    NetworkManager.getInstance().post(BASE_URL, Url.discount(), JSONObject(map), App.shared, object: NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            BMHelper.hideGifSpinner()
            val json = JSONObject(response)
            val message = json.getString("message")
            callback(message)
        }
        override fun OnFailure(error: String) { handleError(context, error) }
    })
}

fun ParkingRequests.parkingHistoryTransaction(context: Activity, id: Int, callback: (url: String) -> Unit) {
    // Uses the full-URL variant, joining the base URL, a v1 segment and the transaction path. Only
    // the invoiceDocUrl field of the response reaches the callback.
    NetworkManager.getInstance().getNoBaseUrl(BASE_URL + "/v1/" + Url.parkingHistoryTransaction(id), App.shared, object : NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            val json = JSONObject(response)
            val invoiceUrl = json.getString("invoiceDocUrl").toString()
            callback(invoiceUrl)
            BMHelper.hideGifSpinner()
        }

        override fun OnFailure(error: String) { handleError(context, error) }
    })
}

fun ParkingRequests.putLicenceplate(context: Activity, licenceplate: String, callback:() -> Unit) {
    // On success the plate is stored on the User singleton before the callback runs, so the
    // callback already sees the new value.
    NetworkManager.getInstance().put(NetworkData(2, Url.putLicenceplate(licenceplate)), object : NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            User.getInstance().licenseplate = licenceplate
            BMHelper.hideGifSpinner()
            callback()
        }

        override fun OnFailure(error: String) { handleError(context, error) }

    })
}

/**
 * With the default limit, page 0 requests offset=0&limit=10. The callback gets meta.totalpages and
 * the data array converted by Transaction.initialize.
 */
fun ParkingRequests.parkingHistory(context: Activity, fromDate: String, toDate: String, page: Int,limit: Int = 10, callback: (totalPages: Int, transactions: ArrayList<Transaction>) -> Unit) {
    NetworkManager.getInstance().getNoBaseUrl(BASE_URL + "/v1/" + Url.parkingHistory(fromDate, toDate, page, limit), App.shared, object: NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            val json = JSONObject(response)

            val totalPages = json.getJSONObject("meta").getInt("totalpages")
            val jsonArray = json.getJSONArray("data")
            val transactions = Transaction.initialize(jsonArray)
            callback(totalPages, transactions)
            BMHelper.hideGifSpinner()
        }

        override fun OnFailure(error: String) { handleError(context, error) }
    })

}

fun ParkingRequests.getCreditCard(context: Activity, callback: (payment: Payment) -> Unit) {
    NetworkManager.getInstance().get(Url.getCreditCard(), App.shared, object: NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            // Only the attributes of the first element of data are used. An empty data array makes
            // getJSONObject(0) throw JSONException.
            val jsonObject = JSONObject(response).getJSONArray("data").getJSONObject(0).getJSONObject("attributes")
            callback(Payment.initialize(jsonObject))
            BMHelper.hideGifSpinner()
        }
        override fun OnFailure(error: String) { handleError(context, error) }
    })
}

fun ParkingRequests.unSubscribe(context: Activity, callback:() -> Unit) {
    BMHelper.showSpinner(context, 1)
    NetworkManager.getInstance().put(NetworkData(BASE_URL, Url.unSubscribe()), object: NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            // isRegister(false) is called on a new ParkingPayment.Builder before the callback
            // runs.
            ParkingPayment.Builder().isRegister(false)
            callback()
            BMHelper.hideGifSpinner()
        }
        override fun OnFailure(error: String) { handleError(context, error) }
    })
}

fun ParkingRequests.subscribe(context: Activity, parking: ParkingPayment, callback: (response: String) -> Unit) {
    BMHelper.showSpinner(context, 1)
    // The card fields are nested under CreditCard. This body reads creditCard.number, while
    // putCreditCard sends creditCard.cardNumber.
    val map = mapOf("LicensePlate" to parking.licenseplate,
                    "CreditCard" to mapOf("CreditCardNumber" to parking.payment.creditCard.number,
                                          "IdentityNumber" to parking.payment.creditCard.identity,
                                          "ExpireDate" to parking.payment.creditCard.expireDate,
                                          "Cvv" to parking.payment.creditCard.cvv))

    NetworkManager.getInstance().post(BASE_URL, Url.subscribe(), JSONObject(map), App.shared, object: NetworkManager.NetworkListener {
        override fun OnSuccess(response: String) {
            // isRegister(true) is called on a new Builder before the raw response string is passed
            // to the callback.
            ParkingPayment.Builder().isRegister(true)
            callback(response)
            BMHelper.hideGifSpinner()
        }

        override fun OnFailure(error: String) { handleError(context, error) }
    })

}

/**
 * This is the failure path for every request here. If the activity is finishing it returns at
 * once, with no spinner hidden and no alert shown. For the user_unsubscribed_to_myparking error it
 * first calls updateIfNeeded on MyParkingBaseActivity.topActivity. It then shows the raw error
 * string in an alert.
 */
private fun ParkingRequests.handleError(context: Activity, error: String) {
    if (context.isFinishing) return
    if (error == "user_unsubscribed_to_myparking") MyParkingBaseActivity.topActivity.updateIfNeeded()
    BMHelper.hideGifSpinner()
    BMHelper.showAlertDialog(context, error)
}
