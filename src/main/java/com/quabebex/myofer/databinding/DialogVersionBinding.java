/*
 * Binds the dialog_version layout, exposing its RelativeLayout root and seven required children as
 * final fields. Control runs one way: inflate creates the tree, bind checks the children and
 * constructs the object. A lookup that fails throws before any instance exists, so a binding never
 * holds a null field.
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

public final class DialogVersionBinding implements ViewBinding {
    /**
     * The root of the bound tree, set only through the constructor and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RelativeLayout btnUpdate;

    @NonNull
    public final RelativeLayout dialogBG;

    @NonNull
    public final RelativeLayout dialogLayout;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final TextView tvMessage;

    /**
     * Reachable only from bind, which calls it once every child lookup has returned a view.
     */
    private DialogVersionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull RelativeLayout btnUpdate, @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
            @NonNull ImageView img, @NonNull TextView tvButton, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnUpdate = btnUpdate;
        this.dialogBG = dialogBG;
        this.dialogLayout = dialogLayout;
        this.img = img;
        this.tvButton = tvButton;
        this.tvMessage = tvMessage;
    }

    /**
     * Returns the RelativeLayout that bind received, not a new view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching; the root's layout_*
     * attributes then get no parent-based params.
     */
    @NonNull
    public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent requires a non-null parent, since addView is called on it directly. Inflation
     * itself never attaches, so the tree reaches bind the same way whether or not it is added.
     */
    @NonNull
    public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of checks is btnClose first and tvMessage last; if btnClose and tvButton are both
     * absent, only btnClose is named in the exception.
     */
    @NonNull
    public static DialogVersionBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // Breaking out of this label skips the return and lands on the error lines, with id
        // already holding the ID of the view that was not found.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnUpdate;
            RelativeLayout btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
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

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tvButton;
            TextView tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned a view; the cast fails if the root is
            // not a RelativeLayout.
            return new DialogVersionBinding((RelativeLayout) rootView, btnClose, btnUpdate, dialogBG, dialogLayout,
                    img, tvButton, tvMessage);
        }
        // Resources.getResourceName throws Resources.NotFoundException if the ID is unknown, which
        // would replace the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
