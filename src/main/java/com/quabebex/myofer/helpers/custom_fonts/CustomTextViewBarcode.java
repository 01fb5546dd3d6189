/*
 * TextView that sets its typeface to the bundled alchemist font in every constructor, whether
 * built in code or inflated from XML.
 */
package com.quabebex.myofer.helpers.custom_fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.quabebex.myofer.R;

/**
 * TextView for sale and coupon codes, drawn in the app's font.
 */
public class CustomTextViewBarcode extends TextView {

    public CustomTextViewBarcode(Context context) {
        super(context);
        init();
    }

    public CustomTextViewBarcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewBarcode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any set through XML
     * attributes or styles.
     */
    private void init() {
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.alchemist));
    }
}
