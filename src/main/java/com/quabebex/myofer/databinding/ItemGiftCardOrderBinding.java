/*
 * Binds the gift card order row layout to typed view references. inflate builds the tree from
 * R.layout.item_gift_card_order and hands its root to bind, which looks up nine child views by id
 * and stores them in final fields. A caller may also skip inflation and call bind on a tree it
 * already holds, such as a recycled row. bind either returns a fully populated object or throws,
 * so every public field is non-null once an instance exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemGiftCardOrderBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to CardView only after all nine lookups
   * succeed, so a tree rooted in another view type fails there with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnDetails;

  @NonNull
  public final RelativeLayout btnSendAgain;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgSendAgain;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvToName;

  /**
   * Private, so instances come only from bind, which passes in views it has already found in the
   * tree.
   */
  private ItemGiftCardOrderBinding(@NonNull CardView rootView, @NonNull TextView btnDetails,
      @NonNull RelativeLayout btnSendAgain, @NonNull ImageView imgLogo,
      @NonNull ImageView imgSendAgain, @NonNull LinearLayout layoutInfo,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvDate, @NonNull TextView tvInfo,
      @NonNull TextView tvToName) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.btnSendAgain = btnSendAgain;
    this.imgLogo = imgLogo;
    this.imgSendAgain = imgSendAgain;
    this.layoutInfo = layoutInfo;
    this.rootLayout = rootLayout;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvToName = tvToName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftCardOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while still
    // returning the layout's own root rather than parent. Attaching separately below keeps that
    // root as the view handed to bind. parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_gift_card_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup. A break therefore leaves id holding the
    // first absent view, and the code after the block reports it. Lookups run in field order and
    // stop at the first failure.
    missingId: {
      id = R.id.btnDetails;
      TextView btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btnSendAgain;
      RelativeLayout btnSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAgain == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgSendAgain;
      ImageView imgSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (imgSendAgain == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvToName;
      TextView tvToName = ViewBindings.findChildViewById(rootView, id);
      if (tvToName == null) {
        break missingId;
      }

      return new ItemGiftCardOrderBinding((CardView) rootView, btnDetails, btnSendAgain, imgLogo,
          imgSendAgain, layoutInfo, rootLayout, tvDate, tvInfo, tvToName);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if the date
    // view is absent the message ends in id/tvDate, so it names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
