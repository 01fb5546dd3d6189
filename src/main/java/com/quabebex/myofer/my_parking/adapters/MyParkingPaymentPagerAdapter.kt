/*
 * Feeds the payment view pager its fragments and tab titles straight from a fixed array of pages,
 * indexed by position.
 */
package com.quabebex.myofer.my_parking.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.quabebex.myofer.my_parking.activities.MyParkingBaseActivity

class MyParkingPaymentPagerAdapter(
    fm: FragmentManager,
    private val pages: Array<MyParkingBaseActivity.Page>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
  /**
   * Returns the fragment instance already stored in the page, so the adapter never builds
   * fragments itself.
   */
  override fun getItem(position: Int): Fragment = pages[position].fragment

  override fun getPageTitle(position: Int): CharSequence = pages[position].title

  override fun getCount(): Int = pages.size
}
