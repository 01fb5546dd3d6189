/*
 * Smoothly scrolls a RecyclerView or ListView to a position by posting the scroll to a Handler
 * bound to the calling thread's Looper, so it runs on a later pass of that thread's message queue
 * rather than at once; a null view is skipped.
 */
package com.quabebex.myofer.helpers.ui;

import android.os.Handler;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RVScroller {

    public void scrollTo(final RecyclerView rv, final int position) {
        if(rv != null) {
            Handler mH = new Handler();
            mH.post(new Runnable() {
                @Override
                public void run() {
                    // The layout manager must be a LinearLayoutManager; any other type fails this
                    // cast when the posted task runs.
                    final LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    lm.smoothScrollToPosition(rv, new RecyclerView.State(), position);
                }
            });
        }
    }

    public void scrollTo(final ListView lv, final int position) {
        if(lv != null) {
            Handler mH = new Handler();
            mH.post(new Runnable() {
                @Override
                public void run() {
                    lv.smoothScrollToPosition(position);
                }
            });
        }
    }
}
