/*
 * Fixed set of event names for event(). Each rawValue repeats its constant's name, and the
 * rawValue string, not the enum name, is what reaches FirebaseEventHelper.logEvent. Renaming a
 * constant without changing its string leaves the logged name unchanged.
 */
package com.quabebex.myofer.my_parking.firebase_analytics

enum class Event(val rawValue: String) {
    view_info_popup("view_info_popup"),
    click_info_button("click_info_button"),
    new_user_parking_error("new_user_parking_error"),
    signed_user_parking_error("signed_user_parking_error"),
    new_user_parking_register("new_user_parking_register"),
    view_new_user_parking_popup("view_new_user_parking_popup"),
    click_cancel_service_button("click_cancel_service_button"),
    click_new_user_parking_popup("click_new_user_parking_popup"),
    signed_user_parking_register("signed_user_parking_register"),
    click_parking_category_stipe("click_parking_category_stipe"),
    click_want_to_register_parking("click_want_to_register_parking"),
    view_parking_register_complete_popup("view_parking_register_complete_popup"),
    click_parking_register_complete_popup("click_parking_register_complete_popup")
}
