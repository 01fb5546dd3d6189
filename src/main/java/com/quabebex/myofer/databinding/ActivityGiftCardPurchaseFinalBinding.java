/*
 * Wraps the gift card purchase final screen's view tree so callers reach its views through typed
 * fields instead of repeated id lookups. An instance comes either from inflate, which inflates the
 * layout and passes its root to bind, or from bind called directly on an existing root. bind looks
 * up each required view by id in a fixed order and only then calls the private constructor. The
 * fields are final and set once, so a binding stays tied to the one tree it was built from. If any
 * required view is absent, no binding is returned and a NullPointerException naming the missing id
 * is thrown.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityGiftCardPurchaseFinalBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the supplied root to RelativeLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the action bar rather than a plain view; it is built from the view
   * found under the action_bar id.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final RelativeLayout btnBuyMore;

  @NonNull
  public final RelativeLayout btnFinish;

  @NonNull
  public final RelativeLayout btnGoToWhatsapp;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View btnIndicator;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ImageView imgButton2;

  @NonNull
  public final ImageView imgButtonBottom;

  @NonNull
  public final ImageView imgWhatsapp;

  @NonNull
  public final RelativeLayout layoutWhatsapp;

  @NonNull
  public final TextView tvBuyMoreTitle;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that every instance comes from bind, which has already checked each of these
   * arguments for null.
   */
  private ActivityGiftCardPurchaseFinalBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull RelativeLayout btnBuyMore,
      @NonNull RelativeLayout btnFinish, @NonNull RelativeLayout btnGoToWhatsapp,
      @NonNull View btnIndicator, @NonNull RelativeLayout footer, @NonNull ImageView imgButton,
      @NonNull ImageView imgButton2, @NonNull ImageView imgButtonBottom,
      @NonNull ImageView imgWhatsapp, @NonNull RelativeLayout layoutWhatsapp,
      @NonNull TextView tvBuyMoreTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBuyMore = btnBuyMore;
    this.btnFinish = btnFinish;
    this.btnGoToWhatsapp = btnGoToWhatsapp;
    this.btnIndicator = btnIndicator;
    this.footer = footer;
    this.imgButton = imgButton;
    this.imgButton2 = imgButton2;
    this.imgButtonBottom = imgButtonBottom;
    this.imgWhatsapp = imgWhatsapp;
    this.layoutWhatsapp = layoutWhatsapp;
    this.tvBuyMoreTitle = tvBuyMoreTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftCardPurchaseFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no parent yet and the caller must
    // place it, for example by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftCardPurchaseFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while a non-null parent still supplies layout
    // parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_gift_card_purchase_final, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftCardPurchaseFinalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break out of this labelled block leaves id on the
    // view that failed; if btnFinish is missing, btnGoToWhatsapp is never searched and the error
    // names btnFinish.
    missingId: {
      id = R.id.action_bar;
      View action_bar = ViewBindings.findChildViewById(rootView, id);
      if (action_bar == null) {
        break missingId;
      }
      // The nested action bar binding is built as soon as its view is found, before the remaining
      // checks run.
      ActionBarOnlyLogoBinding actionBarBinding = ActionBarOnlyLogoBinding.bind(action_bar);

      id = R.id.btnBuyMore;
      RelativeLayout btnBuyMore = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyMore == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      RelativeLayout btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnGoToWhatsapp;
      RelativeLayout btnGoToWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToWhatsapp == null) {
        break missingId;
      }

      id = R.id.btnIndicator;
      View btnIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnIndicator == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.imgButton2;
      ImageView imgButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imgButton2 == null) {
        break missingId;
      }

      id = R.id.imgButtonBottom;
      ImageView imgButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonBottom == null) {
        break missingId;
      }

      id = R.id.imgWhatsapp;
      ImageView imgWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (imgWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutWhatsapp;
      RelativeLayout layoutWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvBuyMoreTitle;
      TextView tvBuyMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyMoreTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityGiftCardPurchaseFinalBinding((RelativeLayout) rootView, actionBarBinding,
          btnBuyMore, btnFinish, btnGoToWhatsapp, btnIndicator, footer, imgButton, imgButton2,
          imgButtonBottom, imgWhatsapp, layoutWhatsapp, tvBuyMoreTitle, tvName);
    }
    // Reached only through a break; turns the numeric id into its full resource name so the
    // exception message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
