/*
 * Sizes an image view so that its height is always two thirds of its measured width.
 */
package com.quabebex.myofer.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width at a 3:2 ratio, e.g. 300 px wide gives 200 px high.
 */
public class ThreeByTwoImageView extends ImageView {

    public ThreeByTwoImageView(Context context) {
        super(context);
    }

    public ThreeByTwoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeByTwoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored, and integer division truncates, so a width of 100 px gives
        // 200 / 3 = 66 px high.
        setMeasuredDimension(width, width * 2 / 3);
    }
}
