/*
 * Callback that receives a tab item with its fragment and returns a Boolean.
 */
package com.bradalix.uitabbarsdk.UITabBar

import androidx.fragment.app.Fragment

import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem

interface UITabBarDelegate {

    fun shouldSelect(tabBarItem: UITabBarItem, fragment: Fragment): Boolean

}
