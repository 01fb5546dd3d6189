package com.quabebex.myofer.helpers.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Used for loading footer
 */
public class LoadingFooter extends RecyclerView.ViewHolder {

    /**
     * Return a new instance of this class with the given view.
     *
     * @param view The view to be used.
     */
    public LoadingFooter(View view) {
        // Holds no state of its own; the given view is the whole footer row.
        super(view);
    }
}
