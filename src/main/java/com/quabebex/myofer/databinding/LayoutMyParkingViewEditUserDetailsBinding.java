/*
 * Binds the parking view/edit user-details layout, which exposes no child views, so the binding
 * holds only its ConstraintLayout root. inflate creates that root, optionally adds it to a parent,
 * and hands it to bind, which checks for null and casts.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabebex.myofer.R;

public final class LayoutMyParkingViewEditUserDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutMyParkingViewEditUserDetailsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyParkingViewEditUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMyParkingViewEditUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by hand just below so the
        // inflated root is returned.
        View root = inflater.inflate(R.layout.layout_my_parking_view_edit_user_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyParkingViewEditUserDetailsBinding bind(@NonNull View rootView) {
        // With no children to look up, a null root is the only failure checked; a root that is not
        // a ConstraintLayout still fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutMyParkingViewEditUserDetailsBinding((ConstraintLayout) rootView);
    }
}
