/*
 * Binds the mall-on-benefit row layout, exposing its root as itemView plus two text views for the
 * mall name and address. inflate builds R.layout.item_mall_on_benefit and passes the root to bind.
 * bind looks up the two text views and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemMallOnBenefitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind casts the root into this field instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final TextView tvMallAddress;

  @NonNull
  public final TextView tvMallName;

  private ItemMallOnBenefitBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull TextView tvMallAddress,
      @NonNull TextView tvMallName) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.tvMallAddress = tvMallAddress;
    this.tvMallName = tvMallName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallOnBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallOnBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, and addView below attaches it
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mall_on_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallOnBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself with no id lookup, so it cannot be absent and does not set id.
      // Every later break comes after id is assigned, so the error message stays correct.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.tvMallAddress;
      TextView tvMallAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMallAddress == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout twice, once here and once above, so rootView and
      // itemView hold the same instance.
      return new ItemMallOnBenefitBinding((RelativeLayout) rootView, itemView, tvMallAddress,
          tvMallName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
