/*
 * Defines the Room row for the parking record in whereipark_table. Its fixed default id makes
 * every new instance use the same primary key. The state property stores its enum in the Int
 * column aState.
 */
package com.quabebex.myofer.helpers.room.models.whereIPark

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quabebex.myofer.helpers.room.deo.BaseEntity

@Entity(tableName = "whereipark_table")
open class WhereIParkEntity (
    @PrimaryKey @ColumnInfo(name = "id") override var id: String = "whereipark"
) : BaseEntity()
{
    @ColumnInfo(name = "state")
    var aState: Int = 0

    // Setting the state persists the entity right away
    var state: WhereIPark.State
        get() = WhereIPark.State.value(aState)
        set(value) {
            aState = value.rawValue
            // Because save deletes all rows first, assigning state replaces the stored record with
            // this instance.
            WhereIPark.Builder(this).save()
        }

    @ColumnInfo(name = "floor")
    var floor: String = ""

    @ColumnInfo(name = "color")
    var color: String = ""

    @ColumnInfo(name = "number")
    var number: String = ""

    @ColumnInfo(name = "dateCreated")
    var dateCreated: Long = 0

    @ColumnInfo(name = "parkingDescription")
    var parkingDescription: String = ""
}
