/*
 * Shrinks every ViewPager page to 95% of its size except the page whose position lies in [0, 1),
 * which stays at full scale.
 */
package com.quabebex.myofer.helpers.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float mScale = 0.95f;

    @Override
    public void transformPage(View view, float position) {
        if (position >= 1) {
            view.setScaleY(mScale);
            view.setScaleX(mScale);
        } else if (position < 0) {
            view.setScaleY(mScale);
            view.setScaleX(mScale);
        } else {
            view.setScaleY(1);
            view.setScaleX(1);
        }
    }
}
