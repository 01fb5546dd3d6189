/*
 * Names the tab bar's start side, each with a raw integer.
 */
package com.bradalix.uitabbarsdk.UITabBar

enum class UITabBarStartFrom(var rawValue: Int) {
    left(0),
    right(1);
    companion object {
        /**
         * An unknown key, e.g. 2, throws NoSuchElementException.
         */
        fun value(forKey: Int) = UITabBarStartFrom.values().first { it.rawValue == forKey }
    }
}
