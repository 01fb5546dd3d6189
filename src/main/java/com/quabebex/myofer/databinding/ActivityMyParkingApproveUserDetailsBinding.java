/*
 * Binds the layout activity_my_parking_approve_user_details, whose only required child is an
 * included action bar. bind finds that child by id and wraps it in its own
 * ActionBarLogoAndMoreBinding, so callers reach the bar's views through actionBar. A missing bar
 * raises a NullPointerException naming the id.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityMyParkingApproveUserDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a View; the bar's root view is actionBar.getRoot().
     */
    @NonNull
    public final ActionBarLogoAndMoreBinding actionBar;

    private ActivityMyParkingApproveUserDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarLogoAndMoreBinding actionBar) {
        this.rootView = rootView;
        this.actionBar = actionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyParkingApproveUserDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyParkingApproveUserDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching and attaches separately, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_parking_approve_user_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyParkingApproveUserDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.actionBar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // Any check of the bar's inner views happens inside ActionBarLogoAndMoreBinding.bind,
            // not in this block.
            ActionBarLogoAndMoreBinding binding_actionBar = ActionBarLogoAndMoreBinding.bind(actionBar);

            // Casts the root to LinearLayout; a root of another type throws ClassCastException.
            return new ActivityMyParkingApproveUserDetailsBinding((LinearLayout) rootView,
                    binding_actionBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
