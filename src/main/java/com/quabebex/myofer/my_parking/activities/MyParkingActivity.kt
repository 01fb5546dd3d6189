/*
 * Maps each parking screen to the simple name of its activity class, which is the key
 * MyParkingBaseActivity uses to register live instances.
 */
package com.quabebex.myofer.my_parking.activities

enum class MyParkingActivity {

    main,
    regInfo,
    userDetails
    ;

    val javeName: String
    get() {
        return when(this) {
            main -> MyParkingMainActivity::class.simpleName.toString()
            regInfo -> MyParkingRegInfoActivity::class.simpleName.toString()
            userDetails -> MyParkingEditUserDetailsActivity::class.simpleName.toString()
        }
    }
}
