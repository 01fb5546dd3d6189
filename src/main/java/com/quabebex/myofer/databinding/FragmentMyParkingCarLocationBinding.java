/*
 * Binds the fragment_my_parking_car_location layout, whose ConstraintLayout root holds four
 * ParkingEditText fields, a ParkingButton and two TextViews. inflate builds the tree from the
 * layout resource and passes it to bind. bind resolves the seven child IDs one by one and
 * constructs the binding only if all are present; otherwise it throws, naming the first missing
 * ID. The resulting fields are final references into that single tree.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.my_parking.custom_views.ParkingButton;
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText;

/**
 * A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout} layout
 * file R.layout.fragment_my_parking_car_location.<br>
 * R.layout.fragment_my_parking_car_location.xml
 */
public final class FragmentMyParkingCarLocationBinding implements ViewBinding {
  /**
   * The root view of this binding, i.e. the view inflated from
   * {@link androidx.constraintlayout.widget.ConstraintLayout} R.layout.fragment_my_parking_car_location.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The view matching the <code>{@link com.quabebex.myofer.my_parking.custom_views.ParkingButton}
   * R.id.btnSend</code> view.
   */
  public final ParkingButton btnSend;

  /**
   * The view matching the
   * <code>{@link com.quabebex.myofer.my_parking.custom_views.ParkingEditText} R.id.etColor</code>
   * view.
   */
  public final ParkingEditText etColor;

  /**
   * The view matching the
   * <code>{@link com.quabebex.myofer.my_parking.custom_views.ParkingEditText} R.id.etDescription</code>
   * view.
   */
  public final ParkingEditText etDescription;

  /**
   * The view matching the
   * <code>{@link com.quabebex.myofer.my_parking.custom_views.ParkingEditText} R.id.etFloor</code>
   * view.
   */
  public final ParkingEditText etFloor;

  /**
   * The view matching the
   * <code>{@link com.quabebex.myofer.my_parking.custom_views.ParkingEditText} R.id.etNumber</code>
   * view.
   */
  public final ParkingEditText etNumber;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.tvSubTitle</code> view.
   */
  public final TextView tvSubTitle;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.tvTitle</code> view.
   */
  public final TextView tvTitle;

  private FragmentMyParkingCarLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParkingButton btnSend, @NonNull ParkingEditText etColor,
      @NonNull ParkingEditText etDescription, @NonNull ParkingEditText etFloor,
      @NonNull ParkingEditText etNumber, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etColor = etColor;
    this.etDescription = etDescription;
    this.etFloor = etFloor;
    this.etNumber = etNumber;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, narrower than the View that ViewBinding declares, so callers get
    // the layout type without casting.
    return rootView;
  }

  @NonNull
  public static FragmentMyParkingCarLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyParkingCarLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_parking_car_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; inflate(inflater) never reaches this line because it passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyParkingCarLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names exactly the view that was
    // not found.
    missingId: {
      id = R.id.btnSend;
      // The assignment checks the found view against ParkingButton, so a layout that declares a
      // different view class under this ID throws ClassCastException here.
      ParkingButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etColor;
      ParkingEditText etColor = ViewBindings.findChildViewById(rootView, id);
      if (etColor == null) {
        break missingId;
      }

      id = R.id.etDescription;
      ParkingEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etFloor;
      ParkingEditText etFloor = ViewBindings.findChildViewById(rootView, id);
      if (etFloor == null) {
        break missingId;
      }

      id = R.id.etNumber;
      ParkingEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's. Four arguments share the ParkingEditText
      // type, so swapping two of them would still compile but wire the wrong fields.
      return new FragmentMyParkingCarLocationBinding((ConstraintLayout) rootView, btnSend, etColor,
          etDescription, etFloor, etNumber, tvSubTitle, tvTitle);
    }
    // The message uses the resource name, for example one ending in id/etFloor, rather than the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
