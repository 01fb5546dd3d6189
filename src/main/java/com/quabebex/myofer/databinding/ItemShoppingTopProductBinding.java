/*
 * Wraps one inflated top-product layout with a LinearLayout root and exposes ten required child
 * views. These include a pager, its page indicator, forward and backward buttons, a countdown
 * counter and a guideline. Both inflate overloads load the layout and call bind. bind finds each
 * child by id in a fixed order and stops at the first missing one, reporting its resource name in
 * a NullPointerException. A binding is built only when all ten lookups succeed, and its fields
 * never change afterwards.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.ClickableViewPager;
import com.quabebex.myofer.custom_views.ThreeByTwoImageView;
import com.tsuryo.androidcountdown.Counter;

import me.relex.circleindicator.CircleIndicator;

public final class ItemShoppingTopProductBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object bind also stores in rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageButton btnBackwards;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final Counter counter;

  @NonNull
  public final CardView cvProduct;

  @NonNull
  public final Guideline gdH15;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ThreeByTwoImageView imgProduct;

  /**
   * Same LinearLayout as rootView_, because bind passes the cast root for both slots.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ClickableViewPager vp;

  /**
   * Private, so every instance comes from bind with all children already found.
   */
  private ItemShoppingTopProductBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageButton btnBackwards, @NonNull ImageButton btnForward,
      @NonNull CircleIndicator circleIndicator, @NonNull Counter counter,
      @NonNull CardView cvProduct, @NonNull Guideline gdH15, @NonNull ImageView imgLogo,
      @NonNull ThreeByTwoImageView imgProduct, @NonNull LinearLayout rootView,
      @NonNull TextView tvDescription, @NonNull ClickableViewPager vp) {
    this.rootView_ = rootView_;
    this.btnBackwards = btnBackwards;
    this.btnForward = btnForward;
    this.circleIndicator = circleIndicator;
    this.counter = counter;
    this.cvProduct = cvProduct;
    this.gdH15 = gdH15;
    this.imgLogo = imgLogo;
    this.imgProduct = imgProduct;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * No parent is given, so the root has no container layout params and stays detached.
   */
  @NonNull
  public static ItemShoppingTopProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and then added by hand when attachToParent is true. That
   * case needs a non-null parent, or addView throws.
   */
  @NonNull
  public static ItemShoppingTopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shopping_top_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first missing id, or ClassCastException if the root is
   * not a LinearLayout.
   */
  @NonNull
  public static ItemShoppingTopProductBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the throw, with id left on the lookup that failed. If
    // btnBackwards and btnForward are found but circleIndicator is not, id holds
    // R.id.circleIndicator when the exception is built.
    missingId: {
      id = R.id.btnBackwards;
      // findChildViewById is generic, so a view that has this id but a different class fails here
      // with ClassCastException instead of taking the missing-view path.
      ImageButton btnBackwards = ViewBindings.findChildViewById(rootView, id);
      if (btnBackwards == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.counter;
      Counter counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.cvProduct;
      CardView cvProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvProduct == null) {
        break missingId;
      }

      id = R.id.gdH15;
      Guideline gdH15 = ViewBindings.findChildViewById(rootView, id);
      if (gdH15 == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ThreeByTwoImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      // Cast before tvDescription and vp are checked, so a wrongly typed root is reported ahead of
      // either of those being missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.vp;
      ClickableViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The first cast root fills rootView_ for getRoot, and the local rootView_ fills the public
      // rootView; swapping them would still compile, because both are LinearLayout.
      return new ItemShoppingTopProductBinding((LinearLayout) rootView, btnBackwards, btnForward,
          circleIndicator, counter, cvProduct, gdH15, imgLogo, imgProduct, rootView_, tvDescription,
          vp);
    }
    // The numeric id is resolved through the root's resources so the message carries the readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
