/*
 * Extension functions on the companion of FirebaseAnalytics.Click that record taps, so callers
 * write FirebaseAnalytics.Click.info_button(mall). Each function creates a new FirebaseAnalytics,
 * so parameters never carry over between events. It may set a screen name, then adds a mall id or
 * a button name, and calls event() last. event() sends the bundle as it stands at that moment, so
 * anything added after it would not be sent.
 */
package com.quabebex.myofer.my_parking.firebase_analytics

import com.quabebex.myofer.models.Mall

fun FirebaseAnalytics.Click.Companion.want_to_register_parking(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_new_user)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.click_want_to_register_parking)
}

/**
 * There is no screen() call here, so this bundle carries only mall_id and no screen_name entry.
 */
fun FirebaseAnalytics.Click.Companion.info_button(mall: Mall) {
    FirebaseAnalytics()
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.click_info_button)
}

fun FirebaseAnalytics.Click.Companion.signed_user_parking_register(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_signed_user_manoy)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.signed_user_parking_register)
}

fun FirebaseAnalytics.Click.Companion.signed_user_parking_error(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_signed_user_manoy_error)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.signed_user_parking_error)
}

fun FirebaseAnalytics.Click.Companion.new_user_parking_popup(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_new_user_popup)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.click_new_user_parking_popup)
}

fun FirebaseAnalytics.Click.Companion.cancel_service_button(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_signed_user_cancel_service)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.click_cancel_service_button)
}

/**
 * Takes the tapped button's label instead of a mall and stores it through toString under
 * button_name, so this event carries no mall_id.
 */
fun FirebaseAnalytics.Click.Companion.cancel_service_popup(buttonName: String) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_cancel_service_popup)
        .add(buttonName, ParameterKey.button_name)
        .event(Event.click_cancel_service_button)
}

fun FirebaseAnalytics.Click.Companion.new_user_parking_register(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_new_user_details)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.new_user_parking_register)
}

fun FirebaseAnalytics.Click.Companion.new_user_parking_error(mall: Mall) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_new_user_error)
        .add(mall.id, ParameterKey.mall_id)
        .event(Event.new_user_parking_error)
}

fun FirebaseAnalytics.Click.Companion.parking_register_complete_popup(buttonName: String) {
    FirebaseAnalytics()
        .screen(ScreenName.parking_details_popup)
        .add(buttonName, ParameterKey.button_name)
        .event(Event.click_parking_register_complete_popup)
}

/**
 * Like info_button, this sets no screen, so button_name is the only parameter sent.
 */
fun FirebaseAnalytics.Click.Companion.parking_category_stipe(buttonName: String) {
    FirebaseAnalytics()
        .add(buttonName, ParameterKey.button_name)
        .event(Event.click_parking_category_stipe)
}
