/*
 * Holds typed references to the ten views of the dialog_parking_registration_to_service layout,
 * whose root is a ConstraintLayout. Among those views are three ParkingInfoTextView instances from
 * the my_parking custom views and two Button views. The inflate overloads build the tree and pass
 * the root to bind. bind finds each child by id in field order, throws on the first one absent,
 * and otherwise builds an instance through the private constructor. The public final fields then
 * all point into the tree returned by getRoot.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.my_parking.custom_views.ParkingInfoTextView;

public final class DialogParkingRegistrationToServiceBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  /**
   * linearLayout and linearLayout2 must be LinearLayout views or subclasses. Otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * The three ParkingInfoTextView fields need the layout to declare that exact class or a subclass
   * at those ids. Any other view type there makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final ParkingInfoTextView parkingInfoTextView2;

  @NonNull
  public final ParkingInfoTextView parkingInfoTextView3;

  @NonNull
  public final ParkingInfoTextView parkingInfoTextView4;

  /**
   * toAllSalesBtn and toParkingBtn are typed as Button, so the views at those ids must be Button
   * or a subclass.
   */
  @NonNull
  public final Button toAllSalesBtn;

  @NonNull
  public final Button toParkingBtn;

  /**
   * Private, so bind is the only source of instances, and each of the ten references has already
   * passed its null check.
   */
  private DialogParkingRegistrationToServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull ImageView imageView2,
      @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull ParkingInfoTextView parkingInfoTextView2,
      @NonNull ParkingInfoTextView parkingInfoTextView3,
      @NonNull ParkingInfoTextView parkingInfoTextView4, @NonNull Button toAllSalesBtn,
      @NonNull Button toParkingBtn) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.parkingInfoTextView2 = parkingInfoTextView2;
    this.parkingInfoTextView3 = parkingInfoTextView3;
    this.parkingInfoTextView4 = parkingInfoTextView4;
    this.toAllSalesBtn = toAllSalesBtn;
    this.toParkingBtn = toParkingBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParkingRegistrationToServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParkingRegistrationToServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation builds every view in the layout, including the ParkingInfoTextView instances.
    // Passing false means inflate does not attach, and the addView below does it when asked. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_parking_registration_to_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParkingRegistrationToServiceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Ten lookups run in field order, and the first absent view ends the block. For example, with
    // parkingInfoTextView3 and toParkingBtn both missing, the seven lookups before
    // parkingInfoTextView3 succeed, the break happens there, and the message names
    // parkingInfoTextView3.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.parkingInfoTextView2;
      ParkingInfoTextView parkingInfoTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTextView2 == null) {
        break missingId;
      }

      id = R.id.parkingInfoTextView3;
      ParkingInfoTextView parkingInfoTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTextView3 == null) {
        break missingId;
      }

      id = R.id.parkingInfoTextView4;
      ParkingInfoTextView parkingInfoTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfoTextView4 == null) {
        break missingId;
      }

      id = R.id.toAllSalesBtn;
      Button toAllSalesBtn = ViewBindings.findChildViewById(rootView, id);
      if (toAllSalesBtn == null) {
        break missingId;
      }

      id = R.id.toParkingBtn;
      Button toParkingBtn = ViewBindings.findChildViewById(rootView, id);
      if (toParkingBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. This is checked
      // only after all ten children were found.
      return new DialogParkingRegistrationToServiceBinding((ConstraintLayout) rootView,
          btnCloseDialog, imageView2, imageView4, linearLayout, linearLayout2,
          parkingInfoTextView2, parkingInfoTextView3, parkingInfoTextView4, toAllSalesBtn,
          toParkingBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view by resource name, such as
    // com.quabebex.myofer:id/toAllSalesBtn, rather than by its int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
