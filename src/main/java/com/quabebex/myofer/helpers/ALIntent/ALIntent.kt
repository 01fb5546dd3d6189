package com.quabebex.myofer.helpers.ALIntent

import android.content.Context
import android.content.Intent

class ALIntent(packageContext: Context, cls: Class<*>): Intent(packageContext, cls) {
    var map: MutableMap<String, Any> = mutableMapOf()

    init {
        // The receiving side looks this instance up in the pool by the "value" extra
        putExtra("value", hashCode())
        pool[hashCode()] = this
    }

    fun<T: Any> put(name: String, data: T) {
        map[name] = data
    }

    /**
     * T is reified, so a stored value of another type throws ClassCastException here; an unknown
     * name returns null.
     */
    inline fun <reified T> get(name: String): T? {
        val value = map[name] ?: return null
        return value as T
    }

    companion object {
        var pool: MutableMap<Int, ALIntent> = mutableMapOf()
    }
}
