/*
 * Binds the pink mall name row layout to its single text view, using the same tvMallName field
 * name as the plain mall name binding. inflate builds R.layout.item_mall_name_pink and passes the
 * root to bind. bind either returns the binding or throws a NullPointerException naming the absent
 * id.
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

public final class ItemMallNamePinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMallName;

  private ItemMallNamePinkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMallName) {
    this.rootView = rootView;
    this.tvMallName = tvMallName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallNamePinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallNamePinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, not parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mall_name_pink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallNamePinkBinding bind(@NonNull View rootView) {
    int id;
    // If tvMallName is absent, the break skips construction and id still holds its value for the
    // error message below.
    missingId: {
      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ItemMallNamePinkBinding((LinearLayout) rootView, tvMallName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
