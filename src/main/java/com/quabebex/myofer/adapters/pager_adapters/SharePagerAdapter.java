/*
 * Hands a pager three fixed pages, each fragment created once when the adapter is built. The title
 * and the fragment for a position both come from arrays indexed by that position, and the page
 * count follows the fragment array.
 */
package com.quabebex.myofer.adapters.pager_adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quabebex.myofer.fragments.share_fragments.ProductsFragment;
import com.quabebex.myofer.fragments.share_fragments.RedeemedProductsFragment;
import com.quabebex.myofer.fragments.share_fragments.ShareAndErnTutorial;

/**
 * Share-and-earn pages. TITLES[i] labels FRAGMENTS[i], so both arrays keep the same order. The
 * screens open on the last page, the products store.
 */
public class SharePagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"מוצרים שמימשתי", "איך זה עובד?", "חנות"};

    /**
     * getItem returns these same instances on every call rather than making new ones.
     */
    private final Fragment[] FRAGMENTS = {new RedeemedProductsFragment(),
            new ShareAndErnTutorial(),
            new ProductsFragment()};

    public SharePagerAdapter(FragmentManager fm) {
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
        // The pager asks only for positions 0 to 2, so the array lookups above stay in range.
        return FRAGMENTS.length;
    }
}
