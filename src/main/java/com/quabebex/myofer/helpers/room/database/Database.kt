/*
 * Builds the Room database, dropping data on missing migrations and allowing main-thread queries;
 * getFirst yields null for an empty list.
 */
package com.quabebex.myofer.helpers.room.database

import android.content.Context
import androidx.room.Room

fun MyOferDatabase.Companion.build(context: Context): MyOferDatabase {

    return Room.databaseBuilder(context, MyOferDatabase::class.java, NAME)
        .fallbackToDestructiveMigration()
        .allowMainThreadQueries()
        .build()
}

internal fun <T>List<T>.getFirst(): T? = if (this.isEmpty()) null else this[0]
