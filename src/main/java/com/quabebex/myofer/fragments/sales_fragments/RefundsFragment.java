package com.quabebex.myofer.fragments.sales_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabebex.myofer.R;

/**
 * Page for the refunds category. Its content is all in the layout.
 */
public class RefundsFragment extends SalesBaseFragment {

    public RefundsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refunds, container, false);
    }
}
