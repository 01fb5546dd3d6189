/*
 * Binds the fragment_benefit_mall_list layout: a RelativeLayout root and one required ListView.
 * inflate builds the tree, and bind checks for the ListView, then constructs the binding or throws
 * a NullPointerException naming the missing ID.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentBenefitMallListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The one child this binding exposes; bind fails unless a ListView or a subclass is found
     * under this ID.
     */
    @NonNull
    public final ListView lvMalls;

    private FragmentBenefitMallListBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvMalls) {
        this.rootView = rootView;
        this.lvMalls = lvMalls;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is neither attached nor given parent layout params.
     */
    @NonNull
    public static FragmentBenefitMallListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is required whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static FragmentBenefitMallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_benefit_mall_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only lvMalls is checked, so it is the only ID an error can name. The RelativeLayout cast
     * throws for other root types.
     */
    @NonNull
    public static FragmentBenefitMallListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.lvMalls;
            ListView lvMalls = ViewBindings.findChildViewById(rootView, id);
            if (lvMalls == null) {
                break missingId;
            }

            return new FragmentBenefitMallListBinding((RelativeLayout) rootView, lvMalls);
        }
        // Turns the ID into a name ending in :id/lvMalls for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
