/*
 * Lets a received Intent read values stored in its ALIntent, found in the shared pool by the
 * "value" extra; getNew instead returns a fresh instance of the stored value's class.
 */
@file:JvmName("ALIntentKt")

package com.quabebex.myofer.helpers.ALIntent

import android.content.Intent

inline fun<reified T> Intent.get(name: String): T? {
    val intent = ALIntent.pool[getIntExtra("value", 0)]
    val value = intent?.map?.get(name) ?: return null
    return value as T
}


inline fun <reified T> Intent.getNew(name: String): T?{
    val intent = ALIntent.pool[getIntExtra("value", 0)]
    val value = intent?.map?.get(name) ?: return null
    return value.javaClass.newInstance() as T
}
