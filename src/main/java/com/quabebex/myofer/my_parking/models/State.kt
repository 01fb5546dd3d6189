/*
 * Names the two modes, edit and view, as enum constants.
 */
package com.quabebex.myofer.my_parking.models

enum class State {

    edit,
    view
}
