/*
 * Shows the pages of a SharePagerAdapter in a ViewPager with a PagerSlidingTabStrip bound to it.
 * The view is built once in onCreateView and then reused. initView attaches the adapter, binds the
 * strip, sets its font and opens on the last page.
 */
package com.quabebex.myofer.fragments.main_fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.pager_adapters.SharePagerAdapter;

public class ShareFragment extends Fragment {

    /**
     * Kept so repeated onCreateView calls return the same hierarchy without rebuilding the
     * adapter.
     */
    private View rootView = null;
    private Context context;
    private PagerSlidingTabStrip shareTabs;
    private ViewPager pager;
    private SharePagerAdapter adapter;

    public ShareFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_share, container, false);
            initView(rootView);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Loads the font with the context saved in onAttach, which runs before onCreateView. Only
     * IllegalStateException is caught; it is printed and the remaining steps are skipped.
     */
    private void initView(View inflatedView) {
        try {
            shareTabs = inflatedView.findViewById(R.id.shareTabs);
            pager = inflatedView.findViewById(R.id.pager);
            adapter = new SharePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Bind the tabs to the ViewPager
            shareTabs.setViewPager(pager);
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alchemist);
            shareTabs.setTypeface(typeface, Typeface.NORMAL);
            // Opens the last page, adapter.getCount() - 1, which is index 2 when there are three
            // pages.
            pager.setCurrentItem(adapter.getCount() - 1);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
