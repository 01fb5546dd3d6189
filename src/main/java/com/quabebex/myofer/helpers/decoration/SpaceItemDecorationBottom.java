package com.quabebex.myofer.helpers.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space below every row of a grid with the given number of columns, except the last row.
 */
public class SpaceItemDecorationBottom extends RecyclerView.ItemDecoration {
    private final int space;
    private final int columns;

    public SpaceItemDecorationBottom(int space, int columns) {
        this.space = space;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int row = parent.getChildLayoutPosition(view) / columns;
        int lastRow = (state.getItemCount() - 1) / columns;
        if (row < lastRow) {
            outRect.bottom = space;
        }
    }
}
