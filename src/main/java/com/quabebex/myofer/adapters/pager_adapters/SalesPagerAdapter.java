/*
 * Turns a list of categories into the pages of a state-saving fragment pager. The constructor
 * builds two parallel lists, one of titles and one of fragments, by choosing a fragment class and
 * argument bundle from each category's action string. After that the pager reads its count, titles
 * and pages from those lists, while getCategoryId reads the original categories. scrollToTop sends
 * the request to every page that supports it.
 */
package com.quabebex.myofer.adapters.pager_adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quabebex.myofer.fragments.sales_fragments.BrandsFragment;
import com.quabebex.myofer.fragments.sales_fragments.InactiveFragment;
import com.quabebex.myofer.fragments.sales_fragments.RefundsFragment;
import com.quabebex.myofer.fragments.sales_fragments.SalesFragment;
import com.quabebex.myofer.models.Category;

import java.util.ArrayList;

public class SalesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Both lists are filled once, in the constructor, so later changes to the categories list do
     * not change the page count.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<Category> categories;


    public SalesPagerAdapter(FragmentManager fm, ArrayList<Category> categories) {
        // With this behaviour only the current page reaches the RESUMED state, and the pages on
        // either side stop at STARTED.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
        setTitlesAndFragments();
    }

    private void setTitlesAndFragments(){
        // If categories is null the loop throws at once and both lists stay empty, so the pager
        // shows no pages.
        try {
            for(int i = 0; i < categories.size(); i ++){
                titles.add(categories.get(i).getTitle());
                fragments.add(getFragmentType(categories.get(i)));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each action to a fragment class plus arguments: salesByCategory gets id, text and
     * title; brands and refunds get id and title; allBenefits gets the same SalesFragment with id
     * 0. Any other action throws here, and so does the adapter's constructor.
     */
    private Fragment getFragmentType(Category category){
        Fragment fragment;
        // An inactive category, or one with no action, gets an InactiveFragment with no arguments.
        if(category.isInactive() || category.getAction() == null){
            return new InactiveFragment();
        }

        final Bundle bundle = new Bundle();
        String action = category.getAction();

        // The switch compares strings by equals, so action values must match these cases exactly,
        // case included.
        switch (action){
            case "salesByCategory":
                fragment = new SalesFragment();
                bundle.putInt("categoryid",category.getCategoryid());
                bundle.putString("categoryText",category.getText());
                bundle.putString("categoryTitle",category.getTitle());
                fragment.setArguments(bundle);
                break;

            case "brands":
                fragment = new BrandsFragment();
                bundle.putInt("categoryid",category.getCategoryid());
                bundle.putString("categoryTitle",category.getTitle());
                fragment.setArguments(bundle);
                break;

            case "refunds":
                fragment = new RefundsFragment();
                bundle.putInt("categoryid",category.getCategoryid());
                bundle.putString("categoryTitle",category.getTitle());
                fragment.setArguments(bundle);
                break;

            case "allBenefits":
                fragment = new SalesFragment();
                // allBenefits passes 0 as categoryid in place of the category's own id.
                bundle.putInt("categoryid",0);
                bundle.putString("categoryText",category.getText());
                bundle.putString("categoryTitle",category.getTitle());
                fragment.setArguments(bundle);
                break;

            default:
                throw new RuntimeException("there is no type of fragment that matches the action " + category.getAction() + " make sure your using types correctly");
        }



        return fragment;
    }



    /**
     * The id comes from categories and not from the built lists, so it lines up with the page only
     * when every category produced a page.
     */
    public int getCategoryId(int position){
        return categories.get(position).getCategoryid();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void scrollToTop(){
        // Goes through every page, not just the visible one; pages other than SalesFragment and
        // BrandsFragment are skipped.
        for(Fragment fragment : fragments){
            if(fragment instanceof SalesFragment){
                ((SalesFragment) fragment).scrollToTop();
            }
            if(fragment instanceof BrandsFragment){
                ((BrandsFragment) fragment).scrollToTop();
            }
        }
    }

}
