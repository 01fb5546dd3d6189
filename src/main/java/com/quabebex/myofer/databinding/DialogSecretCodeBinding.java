/*
 * Gives typed access to the root and eleven child views of the dialog_secret_code layout, so
 * callers read fields instead of repeating ID lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind finds every child, stops at the first one that is absent, and only
 * when all are found creates the object through the private constructor. Every field is final and
 * set once, so a binding stays tied to the views of the single tree it was built from.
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

public final class DialogSecretCodeBinding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot; typed as RelativeLayout because bind casts
     * the view it receives to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCloseDialog;

    @NonNull
    public final RelativeLayout btnOk;

    @NonNull
    public final RelativeLayout dialogBG;

    @NonNull
    public final RelativeLayout dialogLayout;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView imgSignIn;

    @NonNull
    public final TextView lblButtonMessage;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private, so the only way to get an instance is through bind, after each argument has been
     * found non-null.
     */
    private DialogSecretCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseDialog,
            @NonNull RelativeLayout btnOk, @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
            @NonNull EditText etCode, @NonNull ImageView img, @NonNull ImageView imgSignIn,
            @NonNull TextView lblButtonMessage, @NonNull TextView tvError, @NonNull TextView tvLink,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnCloseDialog = btnCloseDialog;
        this.btnOk = btnOk;
        this.dialogBG = dialogBG;
        this.dialogLayout = dialogLayout;
        this.etCode = etCode;
        this.img = img;
        this.imgSignIn = imgSignIn;
        this.lblButtonMessage = lblButtonMessage;
        this.tvError = tvError;
        this.tvLink = tvLink;
        this.tvMessage = tvMessage;
    }

    /**
     * Returns the very view that was handed to bind, so changes made through it or through any
     * child field act on the same tree.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater cannot build parent-specific layout params for the root,
     * and nothing gets attached.
     */
    @NonNull
    public static DialogSecretCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and addView is called separately, so both cases
     * end in the same bind call; the parent still supplies layout params when it is present.
     * attachToParent true with a null parent fails with NullPointerException at addView.
     */
    @NonNull
    public static DialogSecretCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_secret_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked in field order, so when several are absent, the first in that order is
     * the one reported. A root that is not a RelativeLayout fails with ClassCastException at the
     * final cast, but only after every child lookup has succeeded.
     */
    @NonNull
    public static DialogSecretCodeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // Each miss leaves the labeled block with id still holding the failed ID; a full match
        // returns from inside the block, so the lines after it run only on a miss.
        missingId: {
            id = R.id.btnCloseDialog;
            ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseDialog == null) {
                break missingId;
            }

            id = R.id.btnOk;
            RelativeLayout btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.dialogBG;
            RelativeLayout dialogBG = ViewBindings.findChildViewById(rootView, id);
            if (dialogBG == null) {
                break missingId;
            }

            id = R.id.dialogLayout;
            RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogLayout == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.imgSignIn;
            ImageView imgSignIn = ViewBindings.findChildViewById(rootView, id);
            if (imgSignIn == null) {
                break missingId;
            }

            id = R.id.lblButtonMessage;
            TextView lblButtonMessage = ViewBindings.findChildViewById(rootView, id);
            if (lblButtonMessage == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new DialogSecretCodeBinding((RelativeLayout) rootView, btnCloseDialog, btnOk, dialogBG,
                    dialogLayout, etCode, img, imgSignIn, lblButtonMessage, tvError, tvLink, tvMessage);
        }
        // Turns the numeric ID into its full resource name, for example a name ending in
        // :id/etCode when the EditText is absent, so the message names the view rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
