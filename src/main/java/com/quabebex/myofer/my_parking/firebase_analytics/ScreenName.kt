/*
 * Screen names that screen() stores under the screen_name parameter. Each rawValue equals its
 * constant's name, and the string is what gets sent, so both must change together to rename a
 * logged screen.
 */
package com.quabebex.myofer.my_parking.firebase_analytics

enum class ScreenName(val rawValue: String) {
    parking_new_user("parking_new_user"),
    parking_info_popup("parking_info_popup"),
    parking_details_popup("parking_details_popup"),
    parking_new_user_error("parking_new_user_error"),
    parking_new_user_popup("parking_new_user_popup"),
    parking_new_user_details("parking_new_user_details"),
    parking_signed_user_manoy("parking_signed_user_manoy"),
    parking_cancel_service_popup("parking_cancel_service_popup"),
    parking_signed_user_manoy_error("parking_signed_user_manoy_error"),
    parking_signed_user_cancel_service("parking_signed_user_cancel_service")
}
