/*
 * Binds the layout activity_parking_payment: an included action bar, a ParkingCategories view and
 * a ViewPager. bind finds them by id in that order and wraps the bar in
 * ActionBarLogoAndMoreBinding. It throws a NullPointerException naming the first id it cannot
 * find, and casts the root to LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.quabebex.myofer.R;
import com.quabebex.myofer.my_parking.helpers.ParkingCategories.ParkingCategories;

public final class ActivityParkingPaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarLogoAndMoreBinding actionBar;

    @NonNull
    public final ParkingCategories tlParkingCategories;

    /**
     * Only the pager view is bound; this class sets no adapter or pages on it.
     */
    @NonNull
    public final ViewPager vpParking;

    private ActivityParkingPaymentBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarLogoAndMoreBinding actionBar,
            @NonNull ParkingCategories tlParkingCategories, @NonNull ViewPager vpParking) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.tlParkingCategories = tlParkingCategories;
        this.vpParking = vpParking;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParkingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParkingPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching; attaching happens below only when requested, and then
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_parking_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParkingPaymentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.actionBar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            ActionBarLogoAndMoreBinding binding_actionBar = ActionBarLogoAndMoreBinding.bind(actionBar);

            id = R.id.tlParkingCategories;
            // A view with this id that is not a ParkingCategories throws ClassCastException at
            // this assignment.
            ParkingCategories tlParkingCategories = ViewBindings.findChildViewById(rootView, id);
            if (tlParkingCategories == null) {
                break missingId;
            }

            id = R.id.vpParking;
            // If vpParking is missing, the two earlier lookups succeed and the message names
            // vpParking's id.
            ViewPager vpParking = ViewBindings.findChildViewById(rootView, id);
            if (vpParking == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root type throws ClassCastException.
            return new ActivityParkingPaymentBinding((LinearLayout) rootView, binding_actionBar,
                    tlParkingCategories, vpParking);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
