/*
 * Pads one horizontal side of each RecyclerView item, alternating by adapter position parity. With
 * a header, position 0 gets no offset and the sides flip, so even positions pad right and odd ones
 * pad left.
 */
package com.quabebex.myofer.helpers.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SalesSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final boolean gotHeader;

    public SalesSpacesItemDecoration(int space, boolean gotHeader) {
        mSpace = space;
        this.gotHeader = gotHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (gotHeader) {
            if (parent.getChildAdapterPosition(view) != 0) {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = mSpace;
                } else {
                    outRect.left = mSpace;
                }
            }
        } else {
            // Without a header, position 0 pads left and 1 pads right; an unbound view's -1 gives
            // -1 % 2 == -1 in Java, so it pads right.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = mSpace;
            } else {
                outRect.right = mSpace;
            }
        }
    }
}
