/*
 * Wraps one inflated store detail item with a LinearLayout root and seven required children: a
 * button, two images, a phone layout and three text views. Both inflate overloads pass the root to
 * bind. bind looks up the children in a fixed order and stops at the first missing one, which it
 * names in a NullPointerException. Only when all seven are found does it build the binding, whose
 * fields are then fixed.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemStoreNativeBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToSale;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgStore;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final TextView tvFloor;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStoreName;

  /**
   * Private, so every instance comes from bind with all seven children already found.
   */
  private ItemStoreNativeBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoToSale,
      @NonNull ImageView imgPhone, @NonNull ImageView imgStore,
      @NonNull RelativeLayout layoutPhone, @NonNull TextView tvFloor, @NonNull TextView tvPhone,
      @NonNull TextView tvStoreName) {
    this.rootView = rootView;
    this.btnGoToSale = btnGoToSale;
    this.imgPhone = imgPhone;
    this.imgStore = imgStore;
    this.layoutPhone = layoutPhone;
    this.tvFloor = tvFloor;
    this.tvPhone = tvPhone;
    this.tvStoreName = tvStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching; when attachToParent is true the root is added afterwards, so
   * parent must then be non-null.
   */
  @NonNull
  public static ItemStoreNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id, or ClassCastException if the root is not
   * a LinearLayout.
   */
  @NonNull
  public static ItemStoreNativeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // id is reassigned before each lookup, so when a break reaches the throw it names exactly the
    // view not found. If btnGoToSale through layoutPhone are present but tvFloor is not, id is
    // R.id.tvFloor.
    missingId: {
      id = R.id.btnGoToSale;
      Button btnGoToSale = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSale == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgStore;
      ImageView imgStore = ViewBindings.findChildViewById(rootView, id);
      if (imgStore == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tvFloor;
      TextView tvFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvFloor == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStoreName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      // The cast of the root happens only here, after every child lookup, so missing children are
      // reported before a wrong root type.
      return new ItemStoreNativeBinding((LinearLayout) rootView, btnGoToSale, imgPhone, imgStore,
          layoutPhone, tvFloor, tvPhone, tvStoreName);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
