/*
 * Declares an empty class with no members and no constructor parameters.
 */
package com.quabebex.myofer.my_parking.dialogs

class MyParkingBaseDialog
