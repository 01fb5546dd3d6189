/*
 * Supplies a UITabBarPager with its item count and the fragment for each position.
 */
package unnamed

import androidx.fragment.app.Fragment

interface UITabBarPagerDelegate {
    fun numberOfItems():Int
    fun fragmentForItemAt(pager:UITabBarPager,position:Int):Fragment
}
