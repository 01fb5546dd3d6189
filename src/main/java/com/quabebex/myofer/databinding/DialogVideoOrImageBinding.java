/*
 * Binds the dialog_video_or_image layout: a RelativeLayout root, a close ImageView, four TextViews
 * and an inner RelativeLayout. inflate builds the tree and calls bind; bind looks up each of the
 * six children and calls the private constructor only if all are present. A missing child ends the
 * process with a NullPointerException that names its resource.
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

public final class DialogVideoOrImageBinding implements ViewBinding {
    /**
     * Private root, returned as-is by getRoot; bind casts the supplied view to RelativeLayout to
     * fill it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCloseDialog;

    /**
     * Declared as TextView, so the view under this ID must be a TextView or a subclass; any other
     * type fails with ClassCastException during the assignment in bind.
     */
    @NonNull
    public final TextView btnImageCamera;

    @NonNull
    public final TextView btnImageGallery;

    @NonNull
    public final TextView btnVideoCamera;

    @NonNull
    public final TextView btnVideoGallery;

    @NonNull
    public final RelativeLayout dialogLayout;

    /**
     * Private; bind is the only caller, and it passes only views it has already found.
     */
    private DialogVideoOrImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseDialog,
            @NonNull TextView btnImageCamera, @NonNull TextView btnImageGallery, @NonNull TextView btnVideoCamera,
            @NonNull TextView btnVideoGallery, @NonNull RelativeLayout dialogLayout) {
        this.rootView = rootView;
        this.btnCloseDialog = btnCloseDialog;
        this.btnImageCamera = btnImageCamera;
        this.btnImageGallery = btnImageGallery;
        this.btnVideoCamera = btnVideoCamera;
        this.btnVideoGallery = btnVideoGallery;
        this.dialogLayout = dialogLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means no layout params from a parent and no attaching.
     */
    @NonNull
    public static DialogVideoOrImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only on request, so bind sees the
     * same tree either way. A true flag with a null parent throws NullPointerException.
     */
    @NonNull
    public static DialogVideoOrImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_video_or_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The six lookups run in field order, so the first absent view in that order decides the
     * reported ID. A root of any type other than RelativeLayout makes the cast at the end throw.
     */
    @NonNull
    public static DialogVideoOrImageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // A miss exits this block with id set to the failed lookup; success returns from inside,
        // so control can reach the error lines only through a break.
        missingId: {
            id = R.id.btnCloseDialog;
            ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseDialog == null) {
                break missingId;
            }

            id = R.id.btnImageCamera;
            TextView btnImageCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnImageCamera == null) {
                break missingId;
            }

            id = R.id.btnImageGallery;
            TextView btnImageGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnImageGallery == null) {
                break missingId;
            }

            id = R.id.btnVideoCamera;
            TextView btnVideoCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoCamera == null) {
                break missingId;
            }

            id = R.id.btnVideoGallery;
            TextView btnVideoGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoGallery == null) {
                break missingId;
            }

            id = R.id.dialogLayout;
            RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogLayout == null) {
                break missingId;
            }

            return new DialogVideoOrImageBinding((RelativeLayout) rootView, btnCloseDialog, btnImageCamera,
                    btnImageGallery, btnVideoCamera, btnVideoGallery, dialogLayout);
        }
        // The ID number becomes a readable name such as one ending in :id/btnVideoGallery, which
        // is added to the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
