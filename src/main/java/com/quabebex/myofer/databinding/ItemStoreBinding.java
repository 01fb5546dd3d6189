/*
 * Wraps one inflated store product card, a CardView root with five required children: two images,
 * an indicator view and two text views. Both inflate overloads pass the root to bind. bind checks
 * each id in order and throws a NullPointerException naming the first one it cannot find. It
 * builds the binding only when every view is present, and stores the root in both rootView_ and
 * rootView.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemStoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final View indicator;

  /**
   * Same CardView as rootView_, filled from the local cast in bind.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPriceInPoints;

  /**
   * Private, so construction goes through bind, which guarantees every argument was found.
   */
  private ItemStoreBinding(@NonNull CardView rootView_, @NonNull ImageView imgLogo,
      @NonNull ImageView imgProduct, @NonNull View indicator, @NonNull CardView rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvPriceInPoints) {
    this.rootView_ = rootView_;
    this.imgLogo = imgLogo;
    this.imgProduct = imgProduct;
    this.indicator = indicator;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvPriceInPoints = tvPriceInPoints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; otherwise addView throws. Inflation
   * itself never attaches.
   */
  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Any break reaches the throw with id on the failing lookup. If imgLogo, imgProduct and
    // indicator are found but tvDescription is not, the message names R.id.tvDescription.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // This cast runs before the two text lookups, so a root that is not a CardView throws
      // ClassCastException before either could be reported missing.
      CardView rootView_ = (CardView) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPriceInPoints;
      TextView tvPriceInPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInPoints == null) {
        break missingId;
      }

      // The first CardView fills rootView_ for getRoot, and the local rootView_ fills the public
      // rootView field.
      return new ItemStoreBinding((CardView) rootView, imgLogo, imgProduct, indicator, rootView_,
          tvDescription, tvPriceInPoints);
    }
    // The id is resolved through the root's resources to get a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
