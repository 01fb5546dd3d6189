/*
 * Holds one PopularSalesPageAdapter reference behind a plain setter and getter, with no other
 * state.
 */
package com.quabebex.myofer.custom_views;

import com.quabebex.myofer.adapters.PopularSalesPageAdapter;

public class PopularSales {

    private PopularSalesPageAdapter adapter;

    public void setAdapter(PopularSalesPageAdapter adapter) {
        this.adapter = adapter;
    }

    public PopularSalesPageAdapter getAdapter(){
        return adapter;
    }
}
