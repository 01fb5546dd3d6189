/*
 * Wraps one inflated sale item, a LinearLayout root holding a ThreeByTwoImageView and a text view.
 * Both inflate overloads send the root to bind. bind looks up the image and then the title, and
 * throws a NullPointerException naming the first one missing. When both are found it returns a
 * binding holding them with the root.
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
import com.quabebex.myofer.custom_views.ThreeByTwoImageView;

public final class ItemStoreSaleBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreeByTwoImageView imgSale;

  @NonNull
  public final TextView tvShortTitle;

  private ItemStoreSaleBinding(@NonNull LinearLayout rootView,
      @NonNull ThreeByTwoImageView imgSale, @NonNull TextView tvShortTitle) {
    this.rootView = rootView;
    this.imgSale = imgSale;
    this.tvShortTitle = tvShortTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ItemStoreSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; a true attachToParent adds the root afterwards and needs a non-null
   * parent for addView.
   */
  @NonNull
  public static ItemStoreSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming a missing child, or ClassCastException if the root is
   * not a LinearLayout.
   */
  @NonNull
  public static ItemStoreSaleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break leaves id on the lookup that failed. If imgSale is found but tvShortTitle is not, id
    // is R.id.tvShortTitle when the exception is built.
    missingId: {
      id = R.id.imgSale;
      ThreeByTwoImageView imgSale = ViewBindings.findChildViewById(rootView, id);
      if (imgSale == null) {
        break missingId;
      }

      id = R.id.tvShortTitle;
      TextView tvShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new ItemStoreSaleBinding((LinearLayout) rootView, imgSale, tvShortTitle);
    }
    // getResourceName gives the readable name of the missing view's id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
