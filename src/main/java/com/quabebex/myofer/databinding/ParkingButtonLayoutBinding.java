/*
 * Binds the parking button layout, a LinearLayout root holding one TextView. With a single child
 * to find, bind checks it directly instead of tracking an id across several lookups, and throws a
 * NullPointerException naming the resource when it is absent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ParkingButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvButtonText;

    private ParkingButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvButtonText) {
        this.rootView = rootView;
        this.tvButtonText = tvButtonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the addView call below, so the returned root is the inflated
        // LinearLayout itself; a true attach flag with a null parent fails there.
        View root = inflater.inflate(R.layout.parking_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingButtonLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        TextView tvButtonText = ViewBindings.findChildViewById(rootView, R.id.tvButtonText);
        if (tvButtonText == null) {
            // The resource name, not the integer id, goes into the message so a missing
            // tvButtonText is identifiable.
            missingId = rootView.getResources().getResourceName(R.id.tvButtonText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a LinearLayout; another root type throws
        // ClassCastException.
        return new ParkingButtonLayoutBinding((LinearLayout) rootView, tvButtonText);
    }
}
