/*
 * Maps each action constant to its fixed Hebrew display title, with an empty-string fallback.
 */
package com.quabebex.myofer.my_parking.fragments

//--------------------------------------------------------------------------

enum class ActionType {
    subscribe,
    unsubscribe;

    fun getTitle(): String {
        return if (this == subscribe) "הרשמה למנוי"
        else if (this == unsubscribe) "ביטול תשלום אוטומטי"
        else "" }

}
