/*
 * Binds the event_item layout by its CardView root alone, since no child views are looked up.
 * inflate creates the tree and bind wraps it.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quabebex.myofer.R;

public final class EventItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    private EventItemBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no child lookups to dereference rootView, an explicit check makes a null argument fail
     * with NullPointerException whose message is rootView, rather than passing null into the
     * constructor. Any non-CardView root fails at the cast.
     */
    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EventItemBinding((CardView) rootView);
    }
}
