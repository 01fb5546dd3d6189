/*
 * Binds the fragment_purchased_gift_cards layout: a RelativeLayout root with seven required
 * children, namely two LinearLayouts, an ImageView, a RecyclerView, a SwipeRefreshLayout and two
 * TextViews. Instances are only created through bind; the two inflate overloads inflate the
 * layout, optionally attach it, and delegate to it. bind checks the ids one after another in a
 * fixed order. The first missing one ends construction with a NullPointerException naming it, so
 * no partly filled instance can exist. The public fields are final and set once by the private
 * constructor.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentPurchasedGiftCardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnGoToBuyCoupon;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imgEmptyMessage;

  /**
   * Handed to callers exactly as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvGiftCards;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyMessageSubtitle;

  @NonNull
  public final TextView tvEmptyMessageTitle;

  private FragmentPurchasedGiftCardsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnGoToBuyCoupon, @NonNull LinearLayout emptyView,
      @NonNull ImageView imgEmptyMessage, @NonNull RecyclerView rvGiftCards,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmptyMessageSubtitle,
      @NonNull TextView tvEmptyMessageTitle) {
    this.rootView = rootView;
    this.btnGoToBuyCoupon = btnGoToBuyCoupon;
    this.emptyView = emptyView;
    this.imgEmptyMessage = imgEmptyMessage;
    this.rvGiftCards = rvGiftCards;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyMessageSubtitle = tvEmptyMessageSubtitle;
    this.tvEmptyMessageTitle = tvEmptyMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasedGiftCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither attached nor given parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasedGiftCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but attachToRoot false, so parent is used only to produce
    // fitting layout params and attaching happens through addView. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_purchased_gift_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasedGiftCardsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnGoToBuyCoupon;
      // Each lookup returns null instead of throwing when no view under rootView has the id; the
      // null test then jumps to the error path with id still set to that id.
      LinearLayout btnGoToBuyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToBuyCoupon == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imgEmptyMessage;
      ImageView imgEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyMessage == null) {
        break missingId;
      }

      id = R.id.rvGiftCards;
      RecyclerView rvGiftCards = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftCards == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessageSubtitle;
      TextView tvEmptyMessageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessageSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessageTitle;
      TextView tvEmptyMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessageTitle == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point. The cast demands that the inflated root be
      // a RelativeLayout, otherwise it throws ClassCastException.
      return new FragmentPurchasedGiftCardsBinding((RelativeLayout) rootView, btnGoToBuyCoupon,
          emptyView, imgEmptyMessage, rvGiftCards, swipeRefreshLayout, tvEmptyMessageSubtitle,
          tvEmptyMessageTitle);
    }
    // Suppose btnGoToBuyCoupon and emptyView are present but imgEmptyMessage is absent. Then id
    // equals R.id.imgEmptyMessage here, the message ends with that resource's name, and the later
    // views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
