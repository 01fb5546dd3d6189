/*
 * Binds the footer layout, a RelativeLayout root holding one required ProgressBar. inflate creates
 * the tree and bind checks for the ProgressBar before building the object, throwing a
 * NullPointerException that names the ID if it is absent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only child looked up; its absence is the sole way bind can fail before the cast.
     */
    @NonNull
    public final ProgressBar progressBar2;

    private FooterBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar2) {
        this.rootView = rootView;
        this.progressBar2 = progressBar2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, the reported ID can only be progressBar2's; a root that is not a
     * RelativeLayout fails at the cast.
     */
    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            return new FooterBinding((RelativeLayout) rootView, progressBar2);
        }
        // Gives the message a name ending in :id/progressBar2 rather than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
