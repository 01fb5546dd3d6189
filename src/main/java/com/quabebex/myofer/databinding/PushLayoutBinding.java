/*
 * Binds the push layout, a RelativeLayout root with two ImageViews and a TextView. bind looks up
 * image, img_logo and text in that order and constructs the binding only when all three are
 * present. The first absent one ends the search and becomes the named resource in a
 * NullPointerException. inflate always finishes in bind, so both entry points share that check.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class PushLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final TextView text;

    private PushLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull ImageView imgLogo, @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.imgLogo = imgLogo;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PushLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the optional addView below does, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.push_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The resource id is img_logo while the field is imgLogo; since the error uses the
            // resource name, a missing logo is reported as img_logo.
            id = R.id.img_logo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; another root type throws ClassCastException
            // after all three lookups succeed.
            return new PushLayoutBinding((RelativeLayout) rootView, image, imgLogo, text);
        }
        // Only reachable through a break, so id holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
