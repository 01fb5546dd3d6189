/*
 * Extension functions on the companion of FirebaseAnalytics.View that record popups being shown.
 * Each one builds a new instance, sets a screen name and mall_id, then calls event() last, which
 * sends the bundle. Some Click functions use the same screen names but send click_ events.
 */
package com.quabebex.myofer.my_parking.firebase_analytics

import com.quabebex.myofer.models.Mall

fun FirebaseAnalytics.View.Companion.new_user_parking_popup(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_new_user_popup)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.view_new_user_parking_popup)
}

fun FirebaseAnalytics.View.Companion.info_popup(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_info_popup)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.view_info_popup)
}

fun FirebaseAnalytics.View.Companion.parking_register_complete_popup(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_details_popup)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.view_parking_register_complete_popup)
}
