/*
 * Binds the favourites dialog layout, exposing two ImageViews, a Button, two nested
 * RelativeLayouts and two TextViews alongside the RelativeLayout root. inflate always routes
 * through bind, which looks up each of the seven children in turn. The binding is built only once
 * all seven are found; the first missing one produces a NullPointerException naming that resource.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

/**
 * Fixed after construction: each field is final and assigned once by the private constructor from
 * bind's results.
 */
public final class MyFavoritesDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCloseDialog;

    @NonNull
    public final Button btnGotoFavorites;

    @NonNull
    public final RelativeLayout dialogBG;

    @NonNull
    public final RelativeLayout dialogLayout;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvNextTime;

    private MyFavoritesDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseDialog,
            @NonNull Button btnGotoFavorites, @NonNull RelativeLayout dialogBG,
            @NonNull RelativeLayout dialogLayout, @NonNull ImageView img, @NonNull TextView tvMessage,
            @NonNull TextView tvNextTime) {
        this.rootView = rootView;
        this.btnCloseDialog = btnCloseDialog;
        this.btnGotoFavorites = btnGotoFavorites;
        this.dialogBG = dialogBG;
        this.dialogLayout = dialogLayout;
        this.img = img;
        this.tvMessage = tvMessage;
        this.tvNextTime = tvNextTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyFavoritesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root receives no layout params, so the caller must supply
        // them when adding it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyFavoritesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater itself, so the returned view is always the
        // dialog's own root.
        View root = inflater.inflate(R.layout.my_favorites_dialog_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise addView is
            // called on null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyFavoritesDialogLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any null lookup breaks out of this block with id set to that view's resource, skipping
        // the constructor and reaching the error below.
        missingId: {
            id = R.id.btnCloseDialog;
            ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseDialog == null) {
                break missingId;
            }

            id = R.id.btnGotoFavorites;
            Button btnGotoFavorites = ViewBindings.findChildViewById(rootView, id);
            if (btnGotoFavorites == null) {
                break missingId;
            }

            id = R.id.dialogBG;
            // dialogBG and dialogLayout are searched among the root's descendants only, so they
            // must be children inside the root rather than the root itself, even though they share
            // its RelativeLayout type.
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

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvNextTime;
            TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNextTime == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; another root type throws
            // ClassCastException after all lookups have passed.
            return new MyFavoritesDialogLayoutBinding((RelativeLayout) rootView, btnCloseDialog, btnGotoFavorites,
                    dialogBG, dialogLayout, img, tvMessage, tvNextTime);
        }
        // Reached only through a break, so id is the last lookup attempted, which is the one that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
