/*
 * Binds the fragment_my_parking_details layout: a ConstraintLayout root with a ParkingButton, an
 * ImageView and an ALRecyclerView. The inflate overloads create the view tree and pass it to bind,
 * which resolves the three IDs and constructs the binding only when all are found.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView;
import com.quabebex.myofer.my_parking.custom_views.ParkingButton;

/**
 * A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout} layout
 * file R.layout.fragment_my_parking_details.<br>
 * R.layout.fragment_my_parking_details.xml
 */
public final class FragmentMyParkingDetailsBinding implements ViewBinding {
  /**
   * The root view of this binding, i.e. the view inflated from
   * {@link androidx.constraintlayout.widget.ConstraintLayout} R.layout.fragment_my_parking_details.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The view matching the <code>{@link com.quabebex.myofer.my_parking.custom_views.ParkingButton}
   * R.id.actionBtn</code> view.
   */
  public final ParkingButton actionBtn;

  /**
   * The view matching the <code>{@link android.widget.ImageView} R.id.imageView8</code> view.
   */
  public final ImageView imageView8;

  /**
   * The view matching the
   * <code>{@link com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView} R.id.recyclerView</code>
   * view.
   */
  public final ALRecyclerView recyclerView;

  /**
   * Private; reached only from bind once all three views are resolved.
   */
  private FragmentMyParkingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParkingButton actionBtn, @NonNull ImageView imageView8,
      @NonNull ALRecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.imageView8 = imageView8;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyParkingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyParkingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not the parent. Attaching
    // happens in the next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_parking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyParkingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run actionBtn, imageView8, recyclerView in that order. The first one that returns
    // null breaks out with id left at its ID.
    missingId: {
      id = R.id.actionBtn;
      ParkingButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Assigned as ALRecyclerView, so the view under this ID must be that class or a subclass, or
      // the assignment throws ClassCastException.
      ALRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new FragmentMyParkingDetailsBinding((ConstraintLayout) rootView, actionBtn, imageView8,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
