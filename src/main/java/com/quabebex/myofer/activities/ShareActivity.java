/*
 * Shows share pages in a ViewPager that is linked to a sliding tab strip using the app font, and
 * opens on the last page.
 */
package com.quabebex.myofer.activities;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.pager_adapters.SharePagerAdapter;

public class ShareActivity extends BaseActivity {

    private ViewPager pager;
    private PagerSlidingTabStrip shareTabs;
    private SharePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
    }

    private void initView() {
        try {
            shareTabs = (PagerSlidingTabStrip) findViewById(R.id.shareTabs);
            pager = (ViewPager) findViewById(R.id.pager);
            adapter = new SharePagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            shareTabs.setViewPager(pager);
            shareTabs.setTypeface(ResourcesCompat.getFont(this,R.font.alchemist),Typeface.NORMAL);
            // getCount()-1 selects the last page.
            pager.setCurrentItem(adapter.getCount()-1);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
