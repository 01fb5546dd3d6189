/*
 * Shows the user's private area as swipeable pages supplied by UserPagerAdapter, with a tab strip
 * bound to the pager. The screen opens on the last page.
 */
package com.quabebex.myofer.activities;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;

public class PrivateAreaActivity extends BaseActivity {

    private UserPagerAdapter adapter;
    private ViewPager pager;
    private PagerSlidingTabStrip privateAreaTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_area);
        initView();
    }

    private void initView() {
        try {
            privateAreaTabs = (PagerSlidingTabStrip) findViewById(R.id.privateAreaTabs);
            pager = (ViewPager) findViewById(R.id.pager);
            adapter = new UserPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The tab strip is bound only after the pager has its adapter, because it builds its
            // tabs from the pager's pages.
            privateAreaTabs.setViewPager(pager);
            // Selects the last page; with 3 pages this is index 2.
            pager.setCurrentItem(adapter.getCount() - 1);
            privateAreaTabs.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist), Typeface.NORMAL);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
