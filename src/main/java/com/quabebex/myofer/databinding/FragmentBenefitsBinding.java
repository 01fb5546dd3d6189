/*
 * Binds the fragment_benefits layout, exposing a RelativeLayout root, a ViewPager, a Material
 * TabLayout and three views under the SalesForYou names. inflate creates the tree and passes it to
 * bind. bind finds the five children in field order and builds the object only if all exist;
 * otherwise it throws a NullPointerException naming the first one that is absent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabebex.myofer.R;

public final class FragmentBenefitsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any widget under this ID passes; the other fields require their
     * exact class or a subclass.
     */
    @NonNull
    public final View btnCloseSalesForYou;

    @NonNull
    public final ImageView btnSalesForYou;

    @NonNull
    public final RelativeLayout layoutSalesForYou;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayoutCategories;

    /**
     * Private; bind calls it only after all five lookups have returned views.
     */
    private FragmentBenefitsBinding(@NonNull RelativeLayout rootView, @NonNull View btnCloseSalesForYou,
            @NonNull ImageView btnSalesForYou, @NonNull RelativeLayout layoutSalesForYou, @NonNull ViewPager pager,
            @NonNull TabLayout tabLayoutCategories) {
        this.rootView = rootView;
        this.btnCloseSalesForYou = btnCloseSalesForYou;
        this.btnSalesForYou = btnSalesForYou;
        this.layoutSalesForYou = layoutSalesForYou;
        this.pager = pager;
        this.tabLayoutCategories = tabLayoutCategories;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static FragmentBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; addView does so on request, which needs a non-null
     * parent.
     */
    @NonNull
    public static FragmentBenefitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_benefits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked from btnCloseSalesForYou to tabLayoutCategories; a missing pager is
     * reported only if the three before it were found. A root of a type other than RelativeLayout
     * makes the final cast throw.
     */
    @NonNull
    public static FragmentBenefitsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // A miss leaves this block with id set; a full match returns from inside it, so the error
        // lines run only after a break.
        missingId: {
            id = R.id.btnCloseSalesForYou;
            View btnCloseSalesForYou = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSalesForYou == null) {
                break missingId;
            }

            id = R.id.btnSalesForYou;
            ImageView btnSalesForYou = ViewBindings.findChildViewById(rootView, id);
            if (btnSalesForYou == null) {
                break missingId;
            }

            id = R.id.layoutSalesForYou;
            RelativeLayout layoutSalesForYou = ViewBindings.findChildViewById(rootView, id);
            if (layoutSalesForYou == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabLayoutCategories;
            // The type comes from the Material components library; a view of another class under
            // this ID fails the assignment with ClassCastException.
            TabLayout tabLayoutCategories = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutCategories == null) {
                break missingId;
            }

            return new FragmentBenefitsBinding((RelativeLayout) rootView, btnCloseSalesForYou, btnSalesForYou,
                    layoutSalesForYou, pager, tabLayoutCategories);
        }
        // Converts the ID to a name such as one ending in :id/tabLayoutCategories for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
