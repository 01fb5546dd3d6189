/*
 * Supplies a fragment pager with five fixed pages for the user area, each paired by index with a
 * tab title. The pages are held as ScrollingFragment so that scrollToTop can call the current page
 * without checking its type. getItem casts each one back to Fragment, and the position helpers
 * find pages by type.
 */
package com.quabebex.myofer.adapters.pager_adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quabebex.myofer.fragments.private_area_fragmnets.MyFavoritesFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.NotificationFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.QuestionsFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.RedeemedSaleFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.UserProfileFragment;

public class UserPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"הטבות שמימשתי", "בואו נכיר", "עדכן פרטים", "מה חדש?", "ההעדפות שלי"};
    /**
     * getItem casts every element to Fragment, so each ScrollingFragment placed here must also
     * extend Fragment.
     */
    private final ScrollingFragment[] FRAGMENTS = {new RedeemedSaleFragment(), new QuestionsFragment(), new UserProfileFragment(), new  NotificationFragment(), new MyFavoritesFragment()};

    public UserPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) FRAGMENTS[position];
    }

    /**
     * Returns the same title as getPageTitle, but typed as String.
     */
    public String getItemName(int position) {
        return TITLES[position];
    }


    @Override
    public int getCount() {
        return FRAGMENTS.length;
    }

    /**
     * With the arrays as declared, this helper returns 1, getPositionOfUserProfileFragment returns
     * 2 and getPositionOfMyFavoritesFragment returns 4; each returns -1 only when its type is
     * absent.
     */
    public int getPositionOfQuestionsFragment() {
        for (int i = 0; i < FRAGMENTS.length; i++) {
            if (getItem(i) instanceof QuestionsFragment) return i;
        }
        return -1;
    }

    public int getPositionOfUserProfileFragment() {
        for (int i = 0; i < FRAGMENTS.length; i++) {
            if (getItem(i) instanceof UserProfileFragment) return i;
        }
        return -1;
    }

    public int getPositionOfMyFavoritesFragment() {
        for (int i = 0; i < FRAGMENTS.length; i++) {
            if (getItem(i) instanceof MyFavoritesFragment) return i;
        }
        return -1;
    }

    /**
     * Any exception, such as a position outside 0 to 4, is printed and ignored, so the call never
     * throws to its caller.
     */
    public void scrollToTop(int currentFragmentPos){
        try {
            FRAGMENTS[currentFragmentPos].scrollToTop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pages in FRAGMENTS implement this so scrollToTop can be sent to whichever page is current.
     */
    public interface ScrollingFragment {
        void scrollToTop();
    }
}
