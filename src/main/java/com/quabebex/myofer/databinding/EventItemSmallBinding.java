/*
 * Binds the event_item_small layout: a CardView root with an image, a ConstraintLayout and a title
 * TextView. inflate builds the tree and calls bind, which looks up the three children in turn and
 * creates the binding only when none is absent; otherwise it throws a NullPointerException naming
 * the missing resource.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class EventItemSmallBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imgEvent;

    /**
     * A ConstraintLayout found by ID inside the card; it is not the CardView root that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, reached only from bind after all three views are found.
     */
    private EventItemSmallBinding(@NonNull CardView rootView, @NonNull ImageView imgEvent,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgEvent = imgEvent;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * No parent means no parent-derived layout params and no attaching.
     */
    @NonNull
    public static EventItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static EventItemSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_item_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * imgEvent is checked first and tvTitle last, so with both absent the message names imgEvent.
     * The CardView cast throws for any other root type.
     */
    @NonNull
    public static EventItemSmallBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // Any miss breaks out here with id already set; a complete match returns within the block.
        missingId: {
            id = R.id.imgEvent;
            ImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
            if (imgEvent == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new EventItemSmallBinding((CardView) rootView, imgEvent, rootLayout, tvTitle);
        }
        // Produces the full resource name for the message, for example one ending in :id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
