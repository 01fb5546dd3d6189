/*
 * Keeps one saved parking-location record and exposes it through a state enum, a fluent Builder
 * and companion accessors. The companion's set lazily fetches the DAO from MyOferDatabase. Its get
 * reads the first stored row, or a fresh default entity if the table is empty. A Builder edits
 * that entity in place, and save replaces the whole table with it.
 */
package com.quabebex.myofer.helpers.room.models.whereIPark

import com.quabebex.myofer.helpers.room.database.MyOferDatabase
import com.quabebex.myofer.helpers.room.database.getFirst

class WhereIPark : WhereIParkEntity("whereipark") {

    enum class State(val rawValue: Int) {

        save(1),
        unSave(0);

        val title: String get() {
            return when (this) {
                save -> {
                    "שמור"
                }
                unSave -> {
                    "נקה"
                }
                else -> ""
            }
        }

        companion object {
            /**
             * Unknown raw values fall back to unSave; for example, 7 maps to unSave.
             */
            fun value(forKey: Int): State = values().firstOrNull { it.rawValue == forKey } ?: unSave
        }

    }

    class Builder(var wereIPark: WhereIParkEntity = WhereIPark.get) {

        /**
         * The entity's state setter already saves, so this call writes to the database even before
         * save is called.
         */
        fun state(value: State) = apply {
            this.wereIPark.state = value
        }

        fun floor(value: String) = apply {
            this.wereIPark.floor = value
        }

        fun color(value: String) = apply {
            this.wereIPark.color = value
        }

        fun number(value: String) = apply {
            this.wereIPark.number = value
        }

        fun dateCreated(value: Long) = apply {
            this.wereIPark.dateCreated = value
        }

        fun parkingDescription(value: String) = apply {
            this.wereIPark.parkingDescription = value
        }

        // Only a single record is kept in the table
        fun save() {
            WhereIPark.set?.deleteAll()
            WhereIPark.set?.add(this.wereIPark)
        }
    }

    companion object {
        internal val get: WhereIParkEntity
            get() = set?.getAll()?.getFirst() ?: WhereIParkEntity()

        internal val set : WhereIParktDeo? by lazy {
            MyOferDatabase.database.whereIParktDeo()
        }
    }
}
