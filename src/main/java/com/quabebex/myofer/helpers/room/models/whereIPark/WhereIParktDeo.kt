/*
 * Binds BaseDao to whereipark_table so its raw queries target the parking table; Room generates
 * the implementation.
 */
package com.quabebex.myofer.helpers.room.models.whereIPark

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.quabebex.myofer.helpers.room.deo.BaseDao

@Dao
abstract class WhereIParktDeo (
    roomDatabase: RoomDatabase
) : BaseDao<WhereIParkEntity>(
    tableName = "whereipark_table",
    roomDatabase = roomDatabase
)
