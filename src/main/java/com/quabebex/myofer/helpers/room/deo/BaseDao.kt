/*
 * Supplies generic Room operations for one table, whose name is passed in so raw SQL can target
 * it. Room generates the annotated abstract methods. The concrete helpers build SimpleSQLiteQuery
 * strings and send them through the protected raw-query methods get and deleteAll.
 */
package com.quabebex.myofer.helpers.room.deo

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.RoomDatabase

abstract class BaseDao<T : BaseEntity>(
    private val tableName: String,
    private val roomDatabase: RoomDatabase
) {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun add(entity: T)

    /**
     * A conflicting row is left untouched, and the call then returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entity: T): Long

    /**
     * Unlike the single-entity insert, the list form replaces conflicting rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entities: List<T>): LongArray

    @Update
    abstract fun update(entity: T)

    @Update
    abstract fun update(entities: List<T>)

    @Delete
    abstract fun delete(entity: T)

    @Delete
    abstract fun delete(entities: List<T>)

    @RawQuery
    protected abstract fun get(query: SupportSQLiteQuery): List<T>

    @RawQuery
    protected abstract fun deleteAll(query: SupportSQLiteQuery): Int

    fun getAll(): List<T> = get(query = SimpleSQLiteQuery("SELECT * FROM $tableName"))

    fun get(byId: Int): T? = get(byIds = listOf(byId))?.firstOrNull()

    fun get(byIds: List<Int>): List<T>? {
        // Quoted, comma-separated ids for the IN clause
        val ids = StringBuilder()

        var count = 0
        while (count < byIds.size) {
            if (count != 0) {
                ids.append(",")
            }
            // Each id is quoted to match the String id column, e.g. [3, 5] becomes '3','5'.
            ids.append("'").append(byIds[count]).append("'")
            count++
        }

        return get(query = SimpleSQLiteQuery("SELECT * FROM $tableName WHERE id IN ($ids);"))
    }

    fun deleteAll() {
        val query = SimpleSQLiteQuery("DELETE FROM $tableName")
        deleteAll(query)
    }
}
