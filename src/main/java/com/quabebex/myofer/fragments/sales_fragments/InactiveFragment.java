package com.quabebex.myofer.fragments.sales_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabebex.myofer.R;

/**
 * Page shown for an inactive category: only the empty-state view.
 */
public class InactiveFragment extends SalesBaseFragment {

    public InactiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inactive, container, false);
    }
}
