/*
 * Binds the parking edit-text layout, whose root is a UIView holding a RelativeLayout, an
 * EditText, an error ImageView and an error TextView. bind finds the four children in that order
 * and builds the binding only when all of them exist. The root is also exposed publicly as
 * superview, so rootView and superview always refer to the same object. As in the other bindings,
 * inflate delegates to bind after optionally attaching to a parent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.UIView;

/**
 * UIView is the declared root type, so getRoot returns it without callers needing to cast.
 */
public final class ParkingEditTextBinding implements ViewBinding {
    @NonNull
    private final UIView rootView;

    @NonNull
    public final RelativeLayout containerRelativeLayout;

    @NonNull
    public final EditText parkingEditText;

    @NonNull
    public final ImageView parkingErrorIcon;

    @NonNull
    public final TextView parkingErrorTextView;

    /**
     * The same object as the private rootView, giving callers direct public access to the root.
     */
    @NonNull
    public final UIView superview;

    private ParkingEditTextBinding(@NonNull UIView rootView,
            @NonNull RelativeLayout containerRelativeLayout, @NonNull EditText parkingEditText,
            @NonNull ImageView parkingErrorIcon, @NonNull TextView parkingErrorTextView,
            @NonNull UIView superview) {
        this.rootView = rootView;
        this.containerRelativeLayout = containerRelativeLayout;
        this.parkingEditText = parkingEditText;
        this.parkingErrorIcon = parkingErrorIcon;
        this.parkingErrorTextView = parkingErrorTextView;
        this.superview = superview;
    }

    @Override
    @NonNull
    public UIView getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding manually below returns the inflated UIView rather than the
        // parent.
        View root = inflater.inflate(R.layout.parking_edit_text, parent, false);
        if (attachToParent) {
            // A true attach flag needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingEditTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A null lookup breaks out with id naming the missing view; only a complete set reaches
        // the constructor.
        missingId: {
            id = R.id.containerRelativeLayout;
            RelativeLayout containerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerRelativeLayout == null) {
                break missingId;
            }

            id = R.id.parkingEditText;
            EditText parkingEditText = ViewBindings.findChildViewById(rootView, id);
            if (parkingEditText == null) {
                break missingId;
            }

            id = R.id.parkingErrorIcon;
            ImageView parkingErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (parkingErrorIcon == null) {
                break missingId;
            }

            id = R.id.parkingErrorTextView;
            TextView parkingErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (parkingErrorTextView == null) {
                break missingId;
            }

            // No lookup is needed because superview is the root itself; the cast throws
            // ClassCastException if the root is not a UIView, before any binding is built.
            UIView superview = (UIView) rootView;

            return new ParkingEditTextBinding((UIView) rootView, containerRelativeLayout, parkingEditText,
                    parkingErrorIcon, parkingErrorTextView, superview);
        }
        // Names the first missing child, for example parkingErrorIcon when the container and
        // EditText were found but the icon was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
