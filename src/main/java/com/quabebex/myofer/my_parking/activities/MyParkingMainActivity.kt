/*
 * Hosts the parking screens as a tabbed pager. onCreate inflates the layout, then initialize
 * builds the pager adapter from the base activity's pages and reads the requested page from the
 * ALIntent pool. It then configures the ParkingCategories tab strip and, on a zero-delay post,
 * moves the pager to that page. Selecting a tab switches the strip and reports the tab's label to
 * analytics. The show extension launches this activity with the chosen page stored in an ALIntent.
 */
package com.quabebex.myofer.my_parking.activities

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALIntent.ALIntent
import com.quabebex.myofer.my_parking.adapters.MyParkingPaymentPagerAdapter
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.parking_category_stipe
import com.quabebex.myofer.my_parking.helpers.ParkingCategories.ParkingCategories
import com.quabebex.myofer.my_parking.helpers.ParkingCategories.textView

class MyParkingMainActivity : MyParkingBaseActivity() {

    companion object {}
    private lateinit var vpParking: ViewPager
    private lateinit var tlParkingCategories: ParkingCategories
    private lateinit var parkingPaymentPagerAdapter: MyParkingPaymentPagerAdapter
    /**
     * Defaults to myDetails and is replaced in initialize by the page passed through the launching
     * ALIntent.
     */
    private var page = Page.myDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking_payment)

        initialize()
    }

    private fun initialize() {
        vpParking = findViewById(R.id.vpParking)
        tlParkingCategories = findViewById(R.id.tlParkingCategories)

        val pages = this.pages
        parkingPaymentPagerAdapter = MyParkingPaymentPagerAdapter(supportFragmentManager, pages)
        vpParking.adapter = parkingPaymentPagerAdapter
        // Starts on the last page, but the posted jump at the end of initialize overwrites this.
        vpParking.currentItem = parkingPaymentPagerAdapter.count - 1

        // Inside this initializer, intent still means the activity's launch Intent, because the
        // local val is not yet in scope. A missing "value" extra reads pool index 0.
        val intent = ALIntent.pool[intent.getIntExtra("value", 0)]
        // A null pool entry or a missing "selectedPage" key falls back to myDetails, while a
        // stored value of another type makes the cast throw ClassCastException.
        page = intent?.map?.get("selectedPage") as Page? ?: Page.myDetails

        tlParkingCategories.builder
            .pager(vpParking)
            .scroll(ParkingCategories.Builder.ScrollDirection.horizontal)
            .x(tlParkingCategories.width)
            .selectedListener(onTabSelect())
            .mode(0)
            .backgroundColor(resources.getColor(R.color.white))
            .indicatorColor(resources.getColor(R.color.medium_blue))
            .tabTextColors(resources.getColor(R.color.gray_dark), resources.getColor(R.color.gray_dark))
            .tabTextColors(resources.getColor(R.color.medium_blue), resources.getColor(R.color.medium_blue))
            .apply { scrollToFirst() }

        // Jump to the requested page once the pager has been laid out
        Handler().postDelayed({
            // indexOf returns -1 when page is not among pages.
            vpParking.currentItem = this.pages.toList().indexOf(page)
        }, 0)
    }

    /**
     * Only selection does work; reselecting or unselecting a tab is ignored.
     */
    private fun onTabSelect(): TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = didSelect(tab)

        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }
    /**
     * Switches the strip to the tapped tab first, then looks up that tab's label view by position
     * and sends its text as the analytics category.
     */
    private fun didSelect(tab: TabLayout.Tab) {
        tlParkingCategories.switch(tab)
        FirebaseAnalytics.Click.parking_category_stipe(tlParkingCategories.textView(tab.position).text.toString())
    }

}

/**
 * Stores selectedPage under "selectedPage", which initialize reads back. When finish is true, the
 * calling activity is finished after the new one is started.
 */
fun MyParkingMainActivity.Companion.show(overActivity: Activity, selectedPage: MyParkingBaseActivity.Page = MyParkingBaseActivity.Page.myDetails, finish: Boolean = false) {
    val intent = ALIntent(overActivity, MyParkingMainActivity::class.java)
    intent.put("selectedPage", selectedPage)
    overActivity.startActivity(intent)
    if (finish) { overActivity.finish() }
}
