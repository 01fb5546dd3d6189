package com.quabebex.myofer.fragments.sales_fragments;

import androidx.fragment.app.Fragment;

import com.quabebex.myofer.models.Mall;

/**
 * Common base of the pages in the sales pager. The main activity pushes a mall change to every
 * page through updateMall; pages with nothing to reload keep this empty default.
 */
public class SalesBaseFragment extends Fragment {

    public void updateMall(Mall mall) {
    }
}
