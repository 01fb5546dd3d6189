/*
 * Base for entities handled by BaseDao, requiring a String id.
 */
package com.quabebex.myofer.helpers.room.deo

abstract class BaseEntity
{
    abstract var id: String
}
