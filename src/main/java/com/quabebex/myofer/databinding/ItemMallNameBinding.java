/*
 * Binds the mall name row layout to a typed reference to its single text view. inflate builds
 * R.layout.item_mall_name and passes the root to bind, which finds tvMallName by id. bind either
 * returns the binding or throws a NullPointerException naming the absent id.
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

public final class ItemMallNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMallName;

  private ItemMallNameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMallName) {
    this.rootView = rootView;
    this.tvMallName = tvMallName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which is what
    // bind needs. Attachment happens afterwards only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_mall_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallNameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the code after the block can name the view when the break is
    // taken.
    missingId: {
      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree rooted in another view type fails here with
      // ClassCastException.
      return new ItemMallNameBinding((LinearLayout) rootView, tvMallName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
