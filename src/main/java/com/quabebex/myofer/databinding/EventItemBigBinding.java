/*
 * Binds the event_item_big layout, whose root is a CardView holding a ConstraintLayout, an image
 * and four TextViews. inflate creates the tree and passes it to bind, which finds the six children
 * in a fixed order and throws on the first absent one. Only when all are found does it cast the
 * root and call the private constructor, so every public field is non-null and belongs to the same
 * card.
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

public final class EventItemBigBinding implements ViewBinding {
    /**
     * The CardView at the top of the tree; distinct from rootLayout, which is a child found by ID
     * inside it.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnDetails;

    @NonNull
    public final ImageView imgEvent;

    /**
     * An ordinary child of the card, found by its ID; it is not the root that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvMoreText;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; instances come only from bind, once every lookup has succeeded.
     */
    private EventItemBigBinding(@NonNull CardView rootView, @NonNull TextView btnDetails, @NonNull ImageView imgEvent,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView tvDescription, @NonNull TextView tvMoreText,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnDetails = btnDetails;
        this.imgEvent = imgEvent;
        this.rootLayout = rootLayout;
        this.tvDescription = tvDescription;
        this.tvMoreText = tvMoreText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * A null parent gives the card no parent-derived layout params and leaves it detached.
     */
    @NonNull
    public static EventItemBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; addView does so when asked, so parent must be non-null whenever
     * attachToParent is true.
     */
    @NonNull
    public static EventItemBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_item_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from btnDetails to tvTitle; the first absent view in that order is the one
     * named. A root that is not a CardView makes the final cast throw ClassCastException.
     */
    @NonNull
    public static EventItemBigBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // A break here skips the return below, leaving id set to the lookup that failed, for the
        // error lines after the block.
        missingId: {
            id = R.id.btnDetails;
            TextView btnDetails = ViewBindings.findChildViewById(rootView, id);
            if (btnDetails == null) {
                break missingId;
            }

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

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvMoreText;
            TextView tvMoreText = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new EventItemBigBinding((CardView) rootView, btnDetails, imgEvent, rootLayout, tvDescription,
                    tvMoreText, tvTitle);
        }
        // Converts the ID to its resource name, for example one ending in :id/tvMoreText, and adds
        // it to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
