/*
 * Shows the gift-card pages in a ViewPager backed by GiftCardPagerAdapter and bound to a
 * PagerSlidingTabStrip with a custom font, opening on the last page. The root view is cached, so
 * this setup runs once per fragment instance. goToBuyGiftCard jumps to the buy page when the
 * adapter reports one.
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
import com.quabebex.myofer.adapters.pager_adapters.GiftCardPagerAdapter;

public class GiftCardFragment extends Fragment
{
    private View rootView = null;

    private PagerSlidingTabStrip giftCardsTabs;
    private ViewPager pager;

    private GiftCardPagerAdapter adapter;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_gift_card, container, false);
            initView(rootView);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Set before onCreateView runs and needed by initView to load the tab font.
        this.context = context;
    }

    private void initView(View rootView)
    {
        try
        {
            giftCardsTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.giftCardsTabs);
            pager = (ViewPager) rootView.findViewById(R.id.pager);

            adapter = new GiftCardPagerAdapter(getChildFragmentManager());

            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            giftCardsTabs.setViewPager(pager);
            giftCardsTabs.setTypeface(ResourcesCompat.getFont(context, R.font.alchemist),Typeface.NORMAL);

            // Opens on the last page; with three pages that is index 2.
            pager.setCurrentItem(adapter.getCount() - 1);
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }

    }

    public void goToBuyGiftCard()
    {
        // Needs the view to be created first, because adapter and pager are assigned only in
        // initView; -1 means no buy page, and the pager then stays put.
        int positionOfGiftCardFragment = adapter.getPositionOfBuyGiftCardFragment();

        if (positionOfGiftCardFragment != -1)
            pager.setCurrentItem(positionOfGiftCardFragment);
    }
}
