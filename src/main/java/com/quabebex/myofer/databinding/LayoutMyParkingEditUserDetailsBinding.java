/*
 * Wraps the parking user-details edit layout in a ViewBinding that exposes its button, six
 * ParkingEditText inputs, two ImageViews and three TextViews as final fields. Callers either
 * inflate the layout through inflate, which always ends in bind, or pass an already inflated root
 * straight to bind. bind resolves every child before the private constructor runs, so a binding it
 * returns never holds a null view. A missing child aborts the whole bind with a
 * NullPointerException that names its resource.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.my_parking.custom_views.ParkingButton;
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the views are fixed once the binding exists.
 */
public final class LayoutMyParkingEditUserDetailsBinding implements ViewBinding {
    /**
     * The inflated top-level view, handed back by getRoot so callers can place it in a window or
     * container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ParkingButton btnMainAction;

    @NonNull
    public final ParkingEditText etCarNumber;

    @NonNull
    public final ParkingEditText etCreditCard;

    @NonNull
    public final ParkingEditText etCvv;

    @NonNull
    public final ParkingEditText etIdentityNumber;

    @NonNull
    public final ParkingEditText etValidMonth;

    @NonNull
    public final ParkingEditText etValidYear;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imgShowInfo;

    @NonNull
    public final TextView tvShowInfo;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only stores views that bind has already checked for null; it performs no lookups or
     * validation of its own.
     */
    private LayoutMyParkingEditUserDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ParkingButton btnMainAction, @NonNull ParkingEditText etCarNumber,
            @NonNull ParkingEditText etCreditCard, @NonNull ParkingEditText etCvv,
            @NonNull ParkingEditText etIdentityNumber, @NonNull ParkingEditText etValidMonth,
            @NonNull ParkingEditText etValidYear, @NonNull ImageView imageView5,
            @NonNull ImageView imgShowInfo, @NonNull TextView tvShowInfo, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnMainAction = btnMainAction;
        this.etCarNumber = etCarNumber;
        this.etCreditCard = etCreditCard;
        this.etCvv = etCvv;
        this.etIdentityNumber = etIdentityNumber;
        this.etValidMonth = etValidMonth;
        this.etValidYear = etValidYear;
        this.imageView5 = imageView5;
        this.imgShowInfo = imgShowInfo;
        this.tvShowInfo = tvShowInfo;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyParkingEditUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root receives no layout params, so the caller must supply
        // them when adding it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMyParkingEditUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; the attach flag is always false
        // here so that the inflated root, not the parent, is what comes back, and the add happens
        // below.
        View root = inflater.inflate(R.layout.layout_my_parking_edit_user_details, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here with a NullPointerException, so
            // the two arguments must agree.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyParkingEditUserDetailsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labeled block is the success path: any failed lookup breaks out of it with id still
        // holding the resource that was missing, and the lines after the block turn that into an
        // error.
        missingId: {
            id = R.id.btnMainAction;
            // findChildViewById searches the root's descendants and its generic result is assigned
            // to the declared type, so a view of another class under this id fails with
            // ClassCastException rather than yielding null.
            ParkingButton btnMainAction = ViewBindings.findChildViewById(rootView, id);
            if (btnMainAction == null) {
                break missingId;
            }

            id = R.id.etCarNumber;
            ParkingEditText etCarNumber = ViewBindings.findChildViewById(rootView, id);
            if (etCarNumber == null) {
                break missingId;
            }

            id = R.id.etCreditCard;
            ParkingEditText etCreditCard = ViewBindings.findChildViewById(rootView, id);
            if (etCreditCard == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first gap: if etCvv is missing while the
            // earlier views exist, the error names etCvv and the later ids are never checked.
            id = R.id.etCvv;
            ParkingEditText etCvv = ViewBindings.findChildViewById(rootView, id);
            if (etCvv == null) {
                break missingId;
            }

            id = R.id.etIdentityNumber;
            ParkingEditText etIdentityNumber = ViewBindings.findChildViewById(rootView, id);
            if (etIdentityNumber == null) {
                break missingId;
            }

            id = R.id.etValidMonth;
            ParkingEditText etValidMonth = ViewBindings.findChildViewById(rootView, id);
            if (etValidMonth == null) {
                break missingId;
            }

            id = R.id.etValidYear;
            ParkingEditText etValidYear = ViewBindings.findChildViewById(rootView, id);
            if (etValidYear == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imgShowInfo;
            ImageView imgShowInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgShowInfo == null) {
                break missingId;
            }

            id = R.id.tvShowInfo;
            TextView tvShowInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvShowInfo == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, even after all lookups succeeded.
            return new LayoutMyParkingEditUserDetailsBinding((ConstraintLayout) rootView, btnMainAction,
                    etCarNumber, etCreditCard, etCvv, etIdentityNumber, etValidMonth, etValidYear, imageView5,
                    imgShowInfo, tvShowInfo, tvSubTitle, tvTitle);
        }
        // getResourceName turns the stored integer id into its package-qualified name, so the
        // message shows the view's name instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
