package com.telderio.location.api;

import com.telderio.location.layout.Layout;
import com.zenvinex.base.layout.LayoutStructure;

/**
 * Through LocationClient.getLayout, these callbacks run on the looper of the thread that first
 * requested a layout. Progress is a fraction from 0 to 1.
 */
public interface LayoutListener {

    /**
     * Notify layout structure available.
     *
     * @param layout must be valid
     */
    void onLayoutAvailable(LayoutStructure layout);

    /**
     * Notify layout error triggered.
     *
     * @param status must be valid with error.
     */
    void onLayoutError(Status status);

    /**
     * Notify that layout request was fulfilled.
     *
     * @param request must be valid identifying request
     */
    void onLayoutLoaded(Layout.Request request);

    /**
     * Notify progress on currently streaming layout.
     *
     * @param state between 0 (start) and 1 (full stream)
     */
    void onLayoutProgress(double state);
}
