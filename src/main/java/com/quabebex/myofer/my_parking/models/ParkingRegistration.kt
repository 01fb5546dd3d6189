/*
 * Describes one registration row by its type, state and action. A new row defaults to a header in
 * view state for subscribe.
 */
package com.quabebex.myofer.my_parking.models

class ParkingRegistration {
    internal var type: Type = Type.header
    internal var state: State = State.view
    internal var action: ActionType = ActionType.subscribe

    /**
     * Left empty so that list helpers can be added to it as extension functions.
     */
    companion object;

    /**
     * Every setter changes one shared instance, and create returns that same instance. Setters
     * called after create still change the returned object.
     */
    class Builder(var parkingRegistration: ParkingRegistration = ParkingRegistration()) {
        fun type(value: Type) = apply { parkingRegistration.type = value }
        fun state(value: State) = apply { parkingRegistration.state = value }
        fun action(value: ActionType) = apply { parkingRegistration.action = value }
        fun create(): ParkingRegistration {
            return parkingRegistration
        }
    }

}
