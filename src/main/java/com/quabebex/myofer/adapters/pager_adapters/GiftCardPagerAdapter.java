/*
 * Supplies a fragment pager with three fixed gift-card pages, each paired by index with a tab
 * title, and lets callers find which position holds the buy page.
 */
package com.quabebex.myofer.adapters.pager_adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quabebex.myofer.fragments.gift_card_fragments.BuyGiftCardFragment;
import com.quabebex.myofer.fragments.gift_card_fragments.PurchasedGiftCardsFragment;
import com.quabebex.myofer.fragments.gift_card_fragments.ReceivedGiftCardsFragment;

public class GiftCardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are matched to FRAGMENTS by index, so reordering one array means reordering the other
     * the same way.
     */
    private final String[] TITLES = { "שובר שרכשתי", "שובר שקיבלתי", "קניית שובר" };

    private final Fragment[] FRAGMENTS = { new PurchasedGiftCardsFragment(),
            new ReceivedGiftCardsFragment(),
            new BuyGiftCardFragment()};

    public GiftCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        return FRAGMENTS.length;
    }

    /**
     * Scans the pages by type rather than a fixed index, so the answer follows any reordering of
     * FRAGMENTS; with the array as declared it returns 2, and -1 only if no BuyGiftCardFragment is
     * present.
     */
    public int getPositionOfBuyGiftCardFragment() {
        for (int i = 0; i < FRAGMENTS.length; i++) {
            if (getItem(i) instanceof BuyGiftCardFragment) return i;
        }
        return -1;
    }

}
