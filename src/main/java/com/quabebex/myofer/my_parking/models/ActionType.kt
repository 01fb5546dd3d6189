/*
 * Marks whether a registration row belongs to the subscribe or the unsubscribe flow.
 */
package com.quabebex.myofer.my_parking.models

enum class ActionType {
    subscribe,
    unsubscribe
}
