/*
 * Binds the item_view_parking_registration_terms_and_info layout: a ConstraintLayout root whose
 * required descendants are an ImageView, two LinearLayouts and a TextView. inflate builds the
 * view, and bind resolves those four IDs in order, constructing the binding only when none is
 * missing.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemViewParkingRegistrationTermsAndInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgShowInfo;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout moreInfoLayout;

  @NonNull
  public final TextView tvShowInfo;

  /**
   * This constructor is private and bind is its only caller, so the four fields are non-null in
   * any instance.
   */
  private ItemViewParkingRegistrationTermsAndInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgShowInfo, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout moreInfoLayout, @NonNull TextView tvShowInfo) {
    this.rootView = rootView;
    this.imgShowInfo = imgShowInfo;
    this.linearLayout7 = linearLayout7;
    this.moreInfoLayout = moreInfoLayout;
    this.tvShowInfo = tvShowInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewParkingRegistrationTermsAndInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root to parent afterwards when asked. With
   * attachToParent true and parent null, addView throws.
   */
  @NonNull
  public static ItemViewParkingRegistrationTermsAndInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_parking_registration_terms_and_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewParkingRegistrationTermsAndInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block with id still holding the failing ID. A
    // success falls through to the return, so the throw below runs only on a miss.
    missingId: {
      id = R.id.imgShowInfo;
      ImageView imgShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgShowInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.moreInfoLayout;
      LinearLayout moreInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvShowInfo;
      TextView tvShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInfo == null) {
        break missingId;
      }

      // The root is cast without a check, so a view passed to bind that has these four descendants
      // but is not a ConstraintLayout fails here.
      return new ItemViewParkingRegistrationTermsAndInfoBinding((ConstraintLayout) rootView,
          imgShowInfo, linearLayout7, moreInfoLayout, tvShowInfo);
    }
    // For example, a layout without moreInfoLayout passes the first two lookups and reports the
    // resource name of R.id.moreInfoLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
