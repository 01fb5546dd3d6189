package com.quabebex.myofer.helpers;

import android.content.res.Resources;

/**
 * Screen measures used to size grid items.
 */
public class AppUtils {

    private static AppUtils instance = null;

    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Width of the display in pixels, in its current orientation.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
