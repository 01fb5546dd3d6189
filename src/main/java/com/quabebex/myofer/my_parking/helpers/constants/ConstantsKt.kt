/*
 * String companion helpers that give a masked card text ending in the given digits, plus two fixed
 * Hebrew labels. decodeCard and encodeCard return the same form.
 */
@file:JvmName("ConstantsKt")

package com.quabebex.myofer.my_parking.helpers.constants

fun String.Companion.decodeCard(digits: String): String = "xxxx-xxxx-xxxx-$digits"
fun String.Companion.encodeCard(digits: String): String = "xxxx-xxxx-xxxx-$digits"

val String.Companion.creditCardTxt : String
    get() = "כרטיס האשראי שלי"

val String.Companion.licenseplateTxt : String
    get() = "מספר הרכב שלי"
