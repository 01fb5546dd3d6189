/*
 * Builder that collects string parameters in a Bundle. screen() and add() fill the bundle and
 * return the same instance for chaining, and event() passes the context, the event name and the
 * bundle to FirebaseEventHelper.logEvent.
 */
package com.quabebex.myofer.my_parking.firebase_analytics

import android.content.Context
import android.os.Bundle

import com.quabebex.myofer.helpers.App
import com.quabebex.myofer.helpers.FirebaseEventHelper

class FirebaseAnalytics(val context: Context = App.shared) {
    private var params = Bundle()

    /**
     * Any value is stored as its toString, and a repeated key overwrites the earlier value.
     */
    fun add(value: Any, key: ParameterKey): FirebaseAnalytics {
        params.putString(key.rawValue, value.toString())
        return this
    }

    fun screen(name: ScreenName): FirebaseAnalytics {
        params.putString(ParameterKey.screen_name.rawValue, name.rawValue)
        return this
    }

    fun event(value: Event): FirebaseAnalytics {
        FirebaseEventHelper.logEvent(context, value.rawValue, params)
        return this
    }

    /**
     * Empty holders whose companions receive the View and Click extension functions.
     */
    class View {
        companion object;
    }

    class Click {
        companion object;
    }
}
