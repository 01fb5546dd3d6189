package com.quabebex.myofer.my_parking.helpers

object ParkingRequests {
    /**
     * Every path in Url is relative to this base and has no leading slash.
     */
    internal val BASE_URL = "https://api.parking-app.example/"

    object Url {
        /**
         * The page argument is sent as the offset parameter. All values are inserted as given,
         * without encoding.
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
