/*
 * Mutable holder pairing a string id, a fragment, its tab item and an index.
 */
package com.bradalix.uitabbarsdk.UITabBar

import androidx.fragment.app.Fragment

import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem

class UITabBarPoolObjc (var id: String, var page: Fragment, var item: UITabBarItem, var index: Int) {

}
