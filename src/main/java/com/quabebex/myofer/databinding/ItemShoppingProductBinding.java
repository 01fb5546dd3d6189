/*
 * Wraps one inflated product card layout, whose root is a CardView, and exposes seven required
 * child views as final fields. Both inflate overloads load the layout and pass its root to bind.
 * bind looks up each child by id in a fixed order and builds an instance only when every lookup
 * succeeds. The first id with no matching view is turned into its resource name and thrown in a
 * NullPointerException, so callers get either a fully populated binding or none. Every field is
 * final and set once in the constructor.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.ThreeByTwoImageView;

public final class ItemShoppingProductBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same cast root object here and in the public rootView
   * field.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ThreeByTwoImageView imgOutOfSale;

  @NonNull
  public final ThreeByTwoImageView imgProduct;

  @NonNull
  public final View indicator;

  @NonNull
  public final RelativeLayout rlImageProduct;

  /**
   * Same CardView object as rootView_, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RelativeLayout viewCell;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private ItemShoppingProductBinding(@NonNull CardView rootView_, @NonNull ImageView imgLogo,
      @NonNull ThreeByTwoImageView imgOutOfSale, @NonNull ThreeByTwoImageView imgProduct,
      @NonNull View indicator, @NonNull RelativeLayout rlImageProduct, @NonNull CardView rootView,
      @NonNull TextView tvDescription, @NonNull RelativeLayout viewCell) {
    this.rootView_ = rootView_;
    this.imgLogo = imgLogo;
    this.imgOutOfSale = imgOutOfSale;
    this.imgProduct = imgProduct;
    this.indicator = indicator;
    this.rlImageProduct = rlImageProduct;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.viewCell = viewCell;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemShoppingProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added only afterwards, so a parent
   * can still supply layout params while this flag alone decides attachment. When attachToParent
   * is true, parent must be non-null or the addView call throws.
   */
  @NonNull
  public static ItemShoppingProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shopping_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException when the root
   * is not a CardView.
   */
  @NonNull
  public static ItemShoppingProductBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the view that was not found, and control
    // falls to the throw below; only a complete set of lookups reaches the return. For example, if
    // imgLogo is found but imgOutOfSale is not, id stays R.id.imgOutOfSale and the message names
    // that resource.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgOutOfSale;
      ThreeByTwoImageView imgOutOfSale = ViewBindings.findChildViewById(rootView, id);
      if (imgOutOfSale == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ThreeByTwoImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rlImageProduct;
      RelativeLayout rlImageProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlImageProduct == null) {
        break missingId;
      }

      // The cast runs before tvDescription and viewCell are looked up, so a root of the wrong type
      // fails with ClassCastException before either of those could be reported missing.
      CardView rootView_ = (CardView) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.view_cell;
      RelativeLayout viewCell = ViewBindings.findChildViewById(rootView, id);
      if (viewCell == null) {
        break missingId;
      }

      // Argument order must match the constructor: the first CardView fills rootView_ for getRoot,
      // and the local rootView_ fills the public rootView field.
      return new ItemShoppingProductBinding((CardView) rootView, imgLogo, imgOutOfSale, imgProduct,
          indicator, rlImageProduct, rootView_, tvDescription, viewCell);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
