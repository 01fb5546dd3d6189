/*
 * Callback taking a ScrollViewExt with its new and old x, y scroll values.
 */
package com.quabebex.myofer.helpers.ui;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);
}
